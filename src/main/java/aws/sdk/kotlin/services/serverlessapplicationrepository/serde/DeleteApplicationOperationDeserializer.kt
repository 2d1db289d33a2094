/*
 * Turns the HTTP reply to a DeleteApplication call into an empty response object, or into a thrown
 * exception. A success status yields a response with no fields read from the body. A failing
 * status goes to the error function, which parses the restJson1 error details, maps the code to a
 * per-code exception, and attaches error metadata before throwing.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.DeleteApplicationResponse
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ServerlessApplicationRepositoryException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeleteApplicationOperationDeserializer: HttpDeserializer.NonStreaming<DeleteApplicationResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteApplicationResponse {
        // The error function returns Nothing. On success the payload is never read, because the
        // response has no body fields.
        if (!call.response.status.isSuccess()) throwDeleteApplicationError(context, call, payload)
        val builder = DeleteApplicationResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * ConflictException is in the code list here, and each known code builds its exception directly
 * from the wrapped call.
 */
internal fun throwDeleteApplicationError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        // If the error cannot be parsed, the thrown exception keeps the parse failure as its cause
        // and carries metadata with null details.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val exception = ServerlessApplicationRepositoryException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(exception, wrappedCall.response, null)
        throw exception
    }

    // Any code not listed here gives the generic service exception with the server's message.
    val exception = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> ServerlessApplicationRepositoryException(errorDetails.message)
    }
    // The metadata from the wrapped response and the parsed details is attached to both known-code
    // and generic exceptions before the throw.
    setAseErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}
