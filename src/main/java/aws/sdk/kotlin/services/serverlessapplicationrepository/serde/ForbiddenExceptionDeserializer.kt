package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ForbiddenException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ForbiddenExceptionDeserializer : HttpDeserializer.NonStreaming<ForbiddenException> {
    /**
     * A null payload leaves every field unset. correctErrors still runs before build in every
     * case.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ForbiddenException {
        val builder = ForbiddenException.Builder()
        payload?.let { deserializeForbiddenExceptionError(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
