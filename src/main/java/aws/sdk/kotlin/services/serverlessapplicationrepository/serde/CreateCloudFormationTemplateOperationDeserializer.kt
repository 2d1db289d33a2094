/*
 * Turns the HTTP reply to a CreateCloudFormationTemplate call into a response object, or into a
 * thrown exception. The public deserializer checks the status first: a failing status goes to the
 * error function, which never returns, and a successful one has its JSON body read field by field
 * into a response builder. The error function reads the error code, picks a per-code exception
 * deserializer, and attaches protocol error metadata before throwing.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateCloudFormationTemplateResponse
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ServerlessApplicationRepositoryException
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.Status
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

class CreateCloudFormationTemplateOperationDeserializer: HttpDeserializer.NonStreaming<CreateCloudFormationTemplateResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateCloudFormationTemplateResponse {
        // The error function returns Nothing, so the builder code below runs only for a success
        // status.
        if (!call.response.status.isSuccess()) throwCreateCloudFormationTemplateError(context, call, payload)
        val builder = CreateCloudFormationTemplateResponse.Builder()
        // With a null payload no field is read and every response field stays unset.
        if (payload != null) {
            deserializeCreateCloudFormationTemplateOperationBody(builder, payload)
        }
        // correctErrors runs on every success path before build, including the null-payload case.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwCreateCloudFormationTemplateError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload bytes are attached to a copy of the response, and a copy of the call carries it.
    // The per-code deserializers and the metadata step therefore see a response that holds the
    // body.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        // If the error body or headers cannot be parsed, a generic service exception is thrown
        // with the parse failure as its cause and no error details in its metadata.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw ServerlessApplicationRepositoryException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }

    // Any code not in this list, including a missing code, gives null, and the generic exception
    // below uses the server's message.
    val deserializer = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer()
        "ForbiddenException" -> ForbiddenExceptionDeserializer()
        "NotFoundException" -> NotFoundExceptionDeserializer()
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer()
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer()
        else -> null
    }

    // Both branches end in the same throw, and the metadata from the wrapped response and the
    // parsed details is attached first.
    throw if (deserializer != null) {
        deserializer.deserialize(context, wrappedCall, payload)
    } else {
        ServerlessApplicationRepositoryException(errorDetails.message)
    }.also {
        setAseErrorMetadata(it, wrappedResponse, errorDetails)
    }
}

/**
 * Fills the builder from the JSON object in the payload. The field descriptors are rebuilt on
 * every call.
 */
internal fun deserializeCreateCloudFormationTemplateOperationBody(builder: CreateCloudFormationTemplateResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val APPLICATIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("applicationId"))
    val CREATIONTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("creationTime"))
    val EXPIRATIONTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("expirationTime"))
    val SEMANTICVERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("semanticVersion"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("status"))
    val TEMPLATEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("templateId"))
    val TEMPLATEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("templateUrl"))
    // findNextFieldIndex reports the index that each descriptor has within this object descriptor,
    // which is what the when branches below compare against.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPLICATIONID_DESCRIPTOR)
        field(CREATIONTIME_DESCRIPTOR)
        field(EXPIRATIONTIME_DESCRIPTOR)
        field(SEMANTICVERSION_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(TEMPLATEID_DESCRIPTOR)
        field(TEMPLATEURL_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop ends when findNextFieldIndex returns null at the end of the object, and unknown
        // keys are skipped. For {"templateId":"t1","extra":5}, templateId becomes "t1" and "extra"
        // is passed over.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                APPLICATIONID_DESCRIPTOR.index -> builder.applicationId = deserializeString()
                CREATIONTIME_DESCRIPTOR.index -> builder.creationTime = deserializeString()
                EXPIRATIONTIME_DESCRIPTOR.index -> builder.expirationTime = deserializeString()
                SEMANTICVERSION_DESCRIPTOR.index -> builder.semanticVersion = deserializeString()
                // status arrives as a JSON string and is converted with Status.fromValue.
                STATUS_DESCRIPTOR.index -> builder.status = deserializeString().let { Status.fromValue(it) }
                TEMPLATEID_DESCRIPTOR.index -> builder.templateId = deserializeString()
                TEMPLATEURL_DESCRIPTOR.index -> builder.templateUrl = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
