package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ListApplicationVersionsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ListApplicationVersionsOperationDeserializer : HttpDeserializer.NonStreaming<ListApplicationVersionsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListApplicationVersionsResponse {
        // Error statuses are routed to the throwing handler before any body parsing. That handler
        // never returns.
        if (!call.response.status.isSuccess()) { throwListApplicationVersionsError(context, call, payload) }
        val builder = ListApplicationVersionsResponse.Builder()
        // A null payload skips parsing and builds from the empty builder.
        payload?.let { deserializeListApplicationVersionsOperationBody(builder, it) }

        builder.correctErrors()
        return builder.build()
    }
}
