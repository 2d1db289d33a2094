package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.BadRequestException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class BadRequestExceptionDeserializer : HttpDeserializer.NonStreaming<BadRequestException> {
    /**
     * A null payload leaves every field unset. correctErrors still runs before build in every
     * case.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): BadRequestException {
        val builder = BadRequestException.Builder()
        payload?.let { deserializeBadRequestExceptionError(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
