package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ListApplicationDependenciesResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ListApplicationDependenciesOperationDeserializer : HttpDeserializer.NonStreaming<ListApplicationDependenciesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListApplicationDependenciesResponse {
        // A non-success status never reaches body parsing, because the error path returns Nothing
        // and always throws.
        if (!call.response.status.isSuccess()) { throwListApplicationDependenciesError(context, call, payload) }
        val builder = ListApplicationDependenciesResponse.Builder()
        // An empty payload yields a response with no fields set, apart from what correctErrors
        // adjusts.
        payload?.let { deserializeListApplicationDependenciesOperationBody(builder, it) }

        builder.correctErrors()
        return builder.build()
    }
}
