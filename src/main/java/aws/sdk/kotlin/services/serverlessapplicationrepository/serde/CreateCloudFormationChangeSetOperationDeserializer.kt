package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateCloudFormationChangeSetResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class CreateCloudFormationChangeSetOperationDeserializer : HttpDeserializer.NonStreaming<CreateCloudFormationChangeSetResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateCloudFormationChangeSetResponse {
        val response = call.response

        // A non-success status never reaches the builder, because the error path always throws.
        if (!response.status.isSuccess()) {
            throwCreateCloudFormationChangeSetError(context, call, payload)
        }

        val builder = CreateCloudFormationChangeSetResponse.Builder()

        // A null payload leaves every response field unset instead of failing.
        if (payload != null) {
            deserializeCreateCloudFormationChangeSetOperationBody(builder, payload)
        }

        builder.correctErrors()

        return builder.build()
    }
}
