package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateCloudFormationTemplateResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Turns a CreateCloudFormationTemplate HTTP call into its response model, or throws the matching
 * service exception for a non-success status.
 */
class CreateCloudFormationTemplateOperationDeserializer: HttpDeserializer.NonStreaming<CreateCloudFormationTemplateResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateCloudFormationTemplateResponse {
        val response = call.response
        // Must run before any body parsing: an error payload has a different shape, and this call
        // never returns normally.
        if (!response.status.isSuccess()) throwCreateCloudFormationTemplateError(context, call, payload)
        val builder = CreateCloudFormationTemplateResponse.Builder()
        // A null payload yields a response with every field unset rather than an error.
        if (payload != null) {
            deserializeCreateCloudFormationTemplateOperationBody(builder, payload)
        }
        // Runs after parsing so defaults are filled in even for fields the body omitted.
        builder.correctErrors()
        return builder.build()
    }
}
