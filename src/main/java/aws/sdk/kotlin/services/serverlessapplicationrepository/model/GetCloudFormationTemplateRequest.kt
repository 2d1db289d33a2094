/*
 * Names an application and a template by id. Both start null in the Builder and stay null unless
 * set, since nothing fills defaults.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class GetCloudFormationTemplateRequest private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val templateId: String? = builder.templateId

    class Builder {
        var applicationId: String? = null
        var templateId: String? = null

        fun build(): GetCloudFormationTemplateRequest = GetCloudFormationTemplateRequest(this)
    }
}
