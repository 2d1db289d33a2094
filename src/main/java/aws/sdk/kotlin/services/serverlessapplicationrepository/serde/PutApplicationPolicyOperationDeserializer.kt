/*
 * Turns the HTTP response of the PutApplicationPolicy call into either a
 * PutApplicationPolicyResponse or a thrown exception. On a success status, the JSON body fills a
 * response builder field by field, and each policy statement is decoded by the statement document
 * deserializer. On a failure status, the restJson1 error envelope is parsed first, and its error
 * code picks which typed exception deserializer runs. Error metadata is then attached to the
 * exception before it is thrown.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ApplicationPolicyStatement
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.PutApplicationPolicyResponse
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ServerlessApplicationRepositoryException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public class PutApplicationPolicyOperationDeserializer : HttpDeserializer.NonStreaming<PutApplicationPolicyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PutApplicationPolicyResponse {
        // The error helper returns Nothing, so a non-success status never reaches the builder
        // below.
        if (!call.response.status.isSuccess()) throwPutApplicationPolicyError(context, call, payload)

        val builder = PutApplicationPolicyResponse.Builder()
        if (payload != null) {
            deserializePutApplicationPolicyOperationBody(builder, payload)
        }
        // This runs whether or not a body was present, so a call with a null payload still goes
        // through the same steps before build.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwPutApplicationPolicyError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing  {
    // The payload has already been read into bytes, so the call is copied with a response that
    // carries those bytes again. The per-code deserializers and the metadata step below then get a
    // readable body.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw ServerlessApplicationRepositoryException("Failed to parse response as 'restJson1' error", ex)
            .also { setAseErrorMetadata(it, wrappedCall.response, null) }
    }

    // For example, the code "NotFoundException" is handed to NotFoundExceptionDeserializer. Any
    // unlisted code falls back to the generic service exception, which carries the parsed message.
    val ex = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> ServerlessApplicationRepositoryException(errorDetails.message)
    }

    // attach error metadata
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)

    // Typed exceptions and the fallback are all thrown from here, after the metadata has been
    // attached.
    throw ex
}

internal fun deserializePutApplicationPolicyOperationBody(builder: PutApplicationPolicyResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    val STATEMENTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("statements"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(STATEMENTS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Fields are read in whatever order they arrive until findNextFieldIndex returns null.
        // Keys this descriptor does not know are skipped, so extra response fields do not cause a
        // failure.
        loop@while(true) {
            when(findNextFieldIndex()) {
                STATEMENTS_DESCRIPTOR.index -> builder.statements = deserializer.deserializeList(STATEMENTS_DESCRIPTOR) {
                    val col0 = mutableListOf<ApplicationPolicyStatement>()
                    while (hasNextElement()) {
                        // A JSON null inside the statements array is rejected as an invalid
                        // response, rather than being stored as a null list element.
                        val el0 = if (nextHasValue()) {
                            deserializeApplicationPolicyStatementDocument(deserializer)
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'Statements'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                // A null index means the object has no more fields, which ends the loop.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
