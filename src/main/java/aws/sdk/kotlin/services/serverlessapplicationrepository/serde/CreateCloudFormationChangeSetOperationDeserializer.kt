/*
 * Turns the HTTP response of the change-set creation call into either a
 * CreateCloudFormationChangeSetResponse or a thrown exception. The deserializer class checks the
 * status first. A non-success status hands control to throwCreateCloudFormationChangeSetError,
 * which never returns, so the body parser only runs for success responses. On success, the JSON
 * body fills a response builder field by field, and correctErrors runs on the builder before
 * build. On the error path, the error code is read from the headers and payload and routed to a
 * per-code exception deserializer, with a generic service exception as the fallback.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateCloudFormationChangeSetResponse
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ServerlessApplicationRepositoryException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class CreateCloudFormationChangeSetOperationDeserializer : HttpDeserializer.NonStreaming<CreateCloudFormationChangeSetResponse> {
    /**
     * A null payload skips body parsing entirely, so the response is built from a builder with no
     * fields assigned.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateCloudFormationChangeSetResponse {
        // The error function's return type is Nothing, so execution never continues past this
        // branch on a non-success status.
        if (!call.response.status.isSuccess()) {
            throwCreateCloudFormationChangeSetError(context, call, payload)
        }

        val builder = CreateCloudFormationChangeSetResponse.Builder()

        if (payload != null) {
            deserializeCreateCloudFormationChangeSetOperationBody(builder, payload)
        }

        // This is called after the body is parsed and before build, so it runs on every field
        // value the payload set.
        builder.correctErrors()

        return builder.build()
    }
}

/**
 * Always throws. wrappedCall is a copy of the call whose response is rebuilt from payload via
 * withPayload, and it is that copy, not the original call, that the per-code deserializers and the
 * metadata receive.
 */
internal fun throwCreateCloudFormationChangeSetError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the error headers or body cannot be parsed, a generic service exception is thrown with
    // the parse failure as its cause, and its metadata gets null error details because none were
    // obtained.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw ServerlessApplicationRepositoryException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }

    // Codes are matched as exact strings. Each branch attaches the parsed error details as
    // metadata before throwing, and a code that matches no branch falls through to the generic
    // exception below.
    when (errorDetails.code) {
        "BadRequestException" -> {
            throw BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload).also { err ->
                setAseErrorMetadata(err, wrappedResponse, errorDetails)
            }
        }
        "ForbiddenException" -> {
            throw ForbiddenExceptionDeserializer().deserialize(context, wrappedCall, payload).also { err ->
                setAseErrorMetadata(err, wrappedResponse, errorDetails)
            }
        }
        "InternalServerErrorException" -> {
            throw InternalServerErrorExceptionDeserializer().deserialize(context, wrappedCall, payload).also { err ->
                setAseErrorMetadata(err, wrappedResponse, errorDetails)
            }
        }
        "TooManyRequestsException" -> {
            throw TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload).also { err ->
                setAseErrorMetadata(err, wrappedResponse, errorDetails)
            }
        }
    }
    // For example, a code of "ConflictException" matches no branch and ends here as a
    // ServerlessApplicationRepositoryException carrying the parsed message.
    throw ServerlessApplicationRepositoryException(errorDetails.message).also { err ->
        setAseErrorMetadata(err, wrappedResponse, errorDetails)
    }
}

/**
 * Only the four string members named in the descriptor are assigned, and each value read
 * overwrites what the builder held for that member.
 */
internal fun deserializeCreateCloudFormationChangeSetOperationBody(builder: CreateCloudFormationChangeSetResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val APPLICATIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("applicationId"))
    val CHANGESETID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("changeSetId"))
    val SEMANTICVERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("semanticVersion"))
    val STACKID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("stackId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPLICATIONID_DESCRIPTOR)
        field(CHANGESETID_DESCRIPTOR)
        field(SEMANTICVERSION_DESCRIPTOR)
        field(STACKID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Fields are read until findNextFieldIndex returns null at the end of the object. Keys not
        // in the descriptor are skipped with skipValue, so extra fields in the response do not
        // stop parsing.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                APPLICATIONID_DESCRIPTOR.index -> builder.applicationId = deserializeString()
                CHANGESETID_DESCRIPTOR.index -> builder.changeSetId = deserializeString()
                SEMANTICVERSION_DESCRIPTOR.index -> builder.semanticVersion = deserializeString()
                STACKID_DESCRIPTOR.index -> builder.stackId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
