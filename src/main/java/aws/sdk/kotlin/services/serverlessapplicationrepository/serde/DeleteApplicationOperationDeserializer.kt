package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.DeleteApplicationResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * DeleteApplication has no response body, so a successful call yields an empty response and the
 * payload is read only to build an error.
 */
class DeleteApplicationOperationDeserializer: HttpDeserializer.NonStreaming<DeleteApplicationResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteApplicationResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwDeleteApplicationError(context, call, payload)
        val builder = DeleteApplicationResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}
