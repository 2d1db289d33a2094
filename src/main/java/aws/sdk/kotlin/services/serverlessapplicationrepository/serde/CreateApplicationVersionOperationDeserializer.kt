/*
 * Turns the HTTP reply of the create-application-version call into either a
 * CreateApplicationVersionResponse or a thrown exception. The deserializer class checks the status
 * first. A non-success status goes to throwCreateApplicationVersionError, which reads the
 * restJson1 error code and picks a matching exception deserializer. A success body goes to
 * deserializeCreateApplicationVersionOperationBody, which fills a response builder from the JSON
 * object. The builder is then passed through correctErrors and built.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.Capability
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateApplicationVersionResponse
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ServerlessApplicationRepositoryException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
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

internal class CreateApplicationVersionOperationDeserializer : HttpDeserializer.NonStreaming<CreateApplicationVersionResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateApplicationVersionResponse {
        // throwCreateApplicationVersionError returns Nothing, so the lines below only run for
        // success statuses.
        if (!call.response.status.isSuccess()) throwCreateApplicationVersionError(context, call, payload)
        val builder = CreateApplicationVersionResponse.Builder()
        // A null payload skips body parsing, and the builder is built with only what it started
        // with.
        payload?.let { deserializeCreateApplicationVersionOperationBody(builder, it) }
        // Runs after the body has been read, so it sees every field the payload set, and before
        // build.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwCreateApplicationVersionError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The body bytes have already been read, so they are attached to the response again and the
    // per-error deserializers below receive them through wrappedCall.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the error headers or body cannot be parsed, a generic service exception wraps the cause.
    // Its metadata is set from the response with no error details, and it is thrown in place of
    // any specific error.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = ServerlessApplicationRepositoryException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedCall.response, null)
        throw e
    }
    // Chooses the exception by error code. For example, "ConflictException" goes to
    // ConflictExceptionDeserializer, while an unlisted code falls to a generic exception that
    // carries only the parsed message.
    val exception = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> ServerlessApplicationRepositoryException(message = errorDetails.message)
    }
    // Metadata is attached to whichever exception the when produced, including the generic
    // fallback.
    setAseErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}

internal fun deserializeCreateApplicationVersionOperationBody(builder: CreateApplicationVersionResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The descriptors are rebuilt on each call. Each one only names a JSON key and its kind for
    // the lookup below.
    val APPLICATIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("applicationId"))
    val CREATIONTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("creationTime"))
    val PARAMETERDEFINITIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("parameterDefinitions"))
    val REQUIREDCAPABILITIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("requiredCapabilities"))
    val RESOURCESSUPPORTED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("resourcesSupported"))
    val SEMANTICVERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("semanticVersion"))
    val SOURCECODEARCHIVEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceCodeArchiveUrl"))
    val SOURCECODEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceCodeUrl"))
    val TEMPLATEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("templateUrl"))
    // findNextFieldIndex reports the index of whichever descriptor registered here matches the
    // next JSON key.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPLICATIONID_DESCRIPTOR)
        field(CREATIONTIME_DESCRIPTOR)
        field(PARAMETERDEFINITIONS_DESCRIPTOR)
        field(REQUIREDCAPABILITIES_DESCRIPTOR)
        field(RESOURCESSUPPORTED_DESCRIPTOR)
        field(SEMANTICVERSION_DESCRIPTOR)
        field(SOURCECODEARCHIVEURL_DESCRIPTOR)
        field(SOURCECODEURL_DESCRIPTOR)
        field(TEMPLATEURL_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            // Unregistered keys reach else and are skipped, so extra response fields are ignored.
            // A null index means the object has ended.
            when (findNextFieldIndex()) {
                APPLICATIONID_DESCRIPTOR.index -> builder.applicationId = deserializeString()
                CREATIONTIME_DESCRIPTOR.index -> builder.creationTime = deserializeString()
                PARAMETERDEFINITIONS_DESCRIPTOR.index -> builder.parameterDefinitions = buildList {
                    deserializer.deserializeList(PARAMETERDEFINITIONS_DESCRIPTOR) {
                        while (hasNextElement()) {
                            // A JSON null element fails the whole response instead of being
                            // dropped. For example, [{...}, null] throws at the second element.
                            val el0 = if (nextHasValue()) {
                                deserializeParameterDefinitionDocument(deserializer)
                            } else throw DeserializationException("Invalid server response, missing required field from 'ParameterDefinitions'.")
                            add(el0)
                        }
                    }
                }
                REQUIREDCAPABILITIES_DESCRIPTOR.index -> builder.requiredCapabilities = buildList {
                    deserializer.deserializeList(REQUIREDCAPABILITIES_DESCRIPTOR) {
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) {
                                // Each list string is mapped to a Capability through fromValue
                                // before it is added.
                                Capability.fromValue(deserializeString())
                            } else throw DeserializationException("Invalid server response, missing required field from 'RequiredCapabilities'.")
                            add(el0)
                        }
                    }
                }
                RESOURCESSUPPORTED_DESCRIPTOR.index -> builder.resourcesSupported = deserializeBoolean()
                SEMANTICVERSION_DESCRIPTOR.index -> builder.semanticVersion = deserializeString()
                SOURCECODEARCHIVEURL_DESCRIPTOR.index -> builder.sourceCodeArchiveUrl = deserializeString()
                SOURCECODEURL_DESCRIPTOR.index -> builder.sourceCodeUrl = deserializeString()
                TEMPLATEURL_DESCRIPTOR.index -> builder.templateUrl = deserializeString()
                // Leaves the labelled outer loop. A plain break here would not exit the while.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
