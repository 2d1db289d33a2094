/*
 * Assembles the input for creating an application version from a Builder whose six nullable fields
 * start as null. Unlike the response types, this Builder has no correctErrors, so any field left
 * unset reaches the request as null; the example sets three fields and leaves the rest null.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class CreateApplicationVersionRequest private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val semanticVersion: String? = builder.semanticVersion
    val sourceCodeArchiveUrl: String? = builder.sourceCodeArchiveUrl
    val sourceCodeUrl: String? = builder.sourceCodeUrl
    val templateBody: String? = builder.templateBody
    val templateUrl: String? = builder.templateUrl

    class Builder {
        var applicationId: String? = null
        var semanticVersion: String? = null
        var sourceCodeArchiveUrl: String? = null
        var sourceCodeUrl: String? = null
        var templateBody: String? = null
        var templateUrl: String? = null

        fun build(): CreateApplicationVersionRequest = CreateApplicationVersionRequest(this)
    }
}
