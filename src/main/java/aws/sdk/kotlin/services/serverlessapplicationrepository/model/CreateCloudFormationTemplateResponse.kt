/*
 * Holds six strings plus a Status, each taken from the Builder when build runs. Because status is
 * a Status, a state other than PREPARING, ACTIVE or EXPIRED can appear as Status.Unknown carrying
 * the raw string. Its correctErrors adds no defaults, so absent fields stay null.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class CreateCloudFormationTemplateResponse private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val creationTime: String? = builder.creationTime
    val expirationTime: String? = builder.expirationTime
    val semanticVersion: String? = builder.semanticVersion
    val status: Status? = builder.status
    val templateId: String? = builder.templateId
    val templateUrl: String? = builder.templateUrl

    class Builder {
        var applicationId: String? = null
        var creationTime: String? = null
        var expirationTime: String? = null
        var semanticVersion: String? = null
        var status: Status? = null
        var templateId: String? = null
        var templateUrl: String? = null

        fun build(): CreateCloudFormationTemplateResponse = CreateCloudFormationTemplateResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
