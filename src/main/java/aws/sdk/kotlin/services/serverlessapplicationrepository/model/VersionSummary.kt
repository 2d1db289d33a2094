/*
 * Holds the short form of a version. Its correctErrors turns a missing applicationId, creationTime
 * or semanticVersion into an empty string but leaves sourceCodeUrl null, so after it runs only
 * sourceCodeUrl can be null.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class VersionSummary private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val creationTime: String? = builder.creationTime
    val semanticVersion: String? = builder.semanticVersion
    val sourceCodeUrl: String? = builder.sourceCodeUrl

    class Builder {
        var applicationId: String? = null
        var creationTime: String? = null
        var semanticVersion: String? = null
        var sourceCodeUrl: String? = null

        fun build(): VersionSummary = VersionSummary(this)

        internal fun correctErrors(): Builder {
            if (applicationId == null) applicationId = ""
            if (creationTime == null) creationTime = ""
            if (semanticVersion == null) semanticVersion = ""
            return this
        }
    }
}
