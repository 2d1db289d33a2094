package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.InternalServerErrorException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class InternalServerErrorExceptionDeserializer : HttpDeserializer.NonStreaming<InternalServerErrorException> {
    /**
     * A null payload leaves every field unset. correctErrors still runs before build in every
     * case.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InternalServerErrorException {
        val builder = InternalServerErrorException.Builder()
        payload?.let { deserializeInternalServerErrorExceptionError(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
