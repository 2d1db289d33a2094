package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.PutApplicationPolicyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class PutApplicationPolicyOperationDeserializer : HttpDeserializer.NonStreaming<PutApplicationPolicyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PutApplicationPolicyResponse {
        val response = call.response
        // The error path returns Nothing, so a non-success status never reaches the builder below.
        if (!response.status.isSuccess()) throwPutApplicationPolicyError(context, call, payload)

        val builder = PutApplicationPolicyResponse.Builder()
        // With no payload the response is built with statements left unset.
        if (payload != null) {
            deserializePutApplicationPolicyOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
