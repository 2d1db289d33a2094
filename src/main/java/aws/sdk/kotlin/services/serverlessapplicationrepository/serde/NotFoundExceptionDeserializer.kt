package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.NotFoundException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class NotFoundExceptionDeserializer : HttpDeserializer.NonStreaming<NotFoundException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): NotFoundException {
        val response = call.response
        val builder = NotFoundException.Builder()
        // With no payload nothing is parsed. errorCode and message stay unset, and the exception
        // is still built rather than failing.
        if (payload != null) {
            deserializeNotFoundExceptionError(builder, payload)
        }
        return builder.correctErrors().build()
    }
}
