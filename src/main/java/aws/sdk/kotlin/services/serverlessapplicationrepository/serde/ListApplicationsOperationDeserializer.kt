package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ListApplicationsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ListApplicationsOperationDeserializer : HttpDeserializer.NonStreaming<ListApplicationsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListApplicationsResponse {
        val response = call.response
        // A non-success status never reaches the body parser, because the error path always
        // throws.
        if (!response.status.isSuccess()) throwListApplicationsError(context, call, payload)
        val builder = ListApplicationsResponse.Builder()
        // A missing body leaves every field unset instead of failing.
        if (payload != null) deserializeListApplicationsOperationBody(builder, payload)
        // This runs on every success path, including an empty body, before build.
        builder.correctErrors()
        return builder.build()
    }
}
