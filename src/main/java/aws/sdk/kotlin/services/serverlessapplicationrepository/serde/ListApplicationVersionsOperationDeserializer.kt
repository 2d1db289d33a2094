/*
 * Turns the HTTP response of listing an application's versions into a response object, or throws.
 * On success, the body function reads nextToken and the versions list into a builder, which is
 * then corrected and built. On any other status, the throw function parses the restJson1 error and
 * maps its code to one of five exception deserializers or to a generic service exception. It then
 * attaches error metadata and throws.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ListApplicationVersionsResponse
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ServerlessApplicationRepositoryException
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.VersionSummary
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

internal class ListApplicationVersionsOperationDeserializer : HttpDeserializer.NonStreaming<ListApplicationVersionsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListApplicationVersionsResponse {
        // Because the throw function never returns, the lines below run only for success statuses.
        if (!call.response.status.isSuccess()) { throwListApplicationVersionsError(context, call, payload) }
        val builder = ListApplicationVersionsResponse.Builder()
        // Without a payload, nextToken and versions stay unset before correctErrors runs.
        payload?.let { deserializeListApplicationVersionsOperationBody(builder, it) }

        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwListApplicationVersionsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Every exception below is built from this copied call, whose response body is the given
    // payload.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // Error parsing reads the original response headers together with the payload.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A parse failure is wrapped as the cause of a generic exception and thrown with null
        // error details, so the code dispatch below is never reached.
        val cause = ServerlessApplicationRepositoryException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(cause, wrappedCall.response, null)
        throw cause
    }

    // Unlisted codes keep only the parsed message.
    val ex = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> ServerlessApplicationRepositoryException(errorDetails.message)
    }

    // The parsed error details and the wrapped response are attached to whichever exception the
    // dispatch produced.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeListApplicationVersionsOperationBody(builder: ListApplicationVersionsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // findNextFieldIndex matches JSON keys to these descriptors by serial name, so the order of
    // fields in the body does not matter.
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val VERSIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("versions"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NEXTTOKEN_DESCRIPTOR)
        field(VERSIONS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // A fresh list is built, in element order, each time the versions key is read, so
                // a repeated key replaces the earlier list.
                VERSIONS_DESCRIPTOR.index -> builder.versions = deserializer.deserializeList(VERSIONS_DESCRIPTOR) {
                    val col0 = mutableListOf<VersionSummary>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            deserializeVersionSummaryDocument(deserializer)
                        } else {
                            // A JSON null element rejects the whole response rather than being
                            // dropped.
                            throw DeserializationException("Invalid server response, missing required field from 'Versions'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                // The loop ends when no field remains, and unknown keys are skipped rather than
                // rejected.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
