/*
 * Turns the HTTP response of listing an application's dependencies into a response object, or
 * throws. A success status sends the payload to the body function, which reads the dependencies
 * list and nextToken into a builder. Any other status goes to the throw function. That function
 * reads the restJson1 error code, picks a per-code exception deserializer, attaches error metadata
 * and throws.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ApplicationDependencySummary
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ListApplicationDependenciesResponse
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

internal class ListApplicationDependenciesOperationDeserializer : HttpDeserializer.NonStreaming<ListApplicationDependenciesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListApplicationDependenciesResponse {
        // The throw function returns Nothing, so for a non-success status no builder is ever
        // created.
        if (!call.response.status.isSuccess()) { throwListApplicationDependenciesError(context, call, payload) }
        val builder = ListApplicationDependenciesResponse.Builder()
        // A null payload leaves dependencies and nextToken unset.
        payload?.let { deserializeListApplicationDependenciesOperationBody(builder, it) }

        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwListApplicationDependenciesError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The copied call carries a response whose body is the given payload, and that copy is what
    // the per-code deserializers and the metadata step receive.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        // Reads the error code and message from the response headers and the payload.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error itself cannot be parsed, the parse failure becomes the cause of a generic
        // service exception, which is thrown with metadata but no error details.
        val exception = ServerlessApplicationRepositoryException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(exception, wrappedCall.response, null)
        throw exception
    }

    // The branch is chosen by the parsed code: "NotFoundException" yields the result of the
    // NotFoundException deserializer, while an unknown code such as "Foo" yields a generic service
    // exception that holds only the parsed message.
    val exception = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> ServerlessApplicationRepositoryException(errorDetails.message)
    }
    // Metadata is set on the exception from every branch before it is thrown.
    setAseErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}

internal fun deserializeListApplicationDependenciesOperationBody(builder: ListApplicationDependenciesResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val DEPENDENCIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("dependencies"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DEPENDENCIES_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // Each element is read in order as an ApplicationDependencySummary into a fresh
                // list.
                DEPENDENCIES_DESCRIPTOR.index -> builder.dependencies =
                    deserializer.deserializeList(DEPENDENCIES_DESCRIPTOR) {
                        val col0 = mutableListOf<ApplicationDependencySummary>()
                        while (hasNextElement()) {
                            // A JSON null inside the dependencies array throws
                            // DeserializationException and fails the whole response rather than
                            // being dropped.
                            val el0 = if (nextHasValue()) deserializeApplicationDependencySummaryDocument(deserializer) else throw DeserializationException("Invalid server response, missing required field from 'Dependencies'.")
                            col0.add(el0)
                        }
                        col0
                    }
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // A null index means the object has no more fields, and keys that match no
                // descriptor fall through to skipValue.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
