/*
 * Holds one dependency reference as two nullable strings set on a Builder. The document
 * deserializer calls correctErrors before build, which turns a missing id or version into an empty
 * string, so deserialized instances hold no nulls here.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class ApplicationDependencySummary private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val semanticVersion: String? = builder.semanticVersion

    class Builder {
        var applicationId: String? = null
        var semanticVersion: String? = null

        fun build(): ApplicationDependencySummary = ApplicationDependencySummary(this)

        internal fun correctErrors(): Builder {
            if (applicationId == null) applicationId = ""
            if (semanticVersion == null) semanticVersion = ""
            return this
        }
    }
}
