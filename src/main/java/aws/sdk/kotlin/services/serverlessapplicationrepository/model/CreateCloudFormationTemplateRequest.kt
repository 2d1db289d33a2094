/*
 * Carries an application id and a semantic version set on a Builder that has no defaulting step,
 * so unset values reach the request as null.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class CreateCloudFormationTemplateRequest private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val semanticVersion: String? = builder.semanticVersion

    class Builder {
        var applicationId: String? = null
        var semanticVersion: String? = null

        fun build(): CreateCloudFormationTemplateRequest = CreateCloudFormationTemplateRequest(this)
    }
}
