/*
 * Turns the HTTP response of an update-application call into an UpdateApplicationResponse or a
 * thrown exception. The deserializer checks the status code first. A failure goes to
 * throwUpdateApplicationError, which never returns. It reads the restJson1 error details, picks an
 * exception by error code, attaches metadata and throws. A success is read from the JSON body,
 * field by field, into a response builder. The builder is then passed through correctErrors and
 * built.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ServerlessApplicationRepositoryException
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.UpdateApplicationResponse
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

internal class UpdateApplicationOperationDeserializer : HttpDeserializer.NonStreaming<UpdateApplicationResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateApplicationResponse {
        // throwUpdateApplicationError returns Nothing, so the lines below run only for a success
        // status.
        if (!call.response.status.isSuccess()) throwUpdateApplicationError(context, call, payload)
        val builder = UpdateApplicationResponse.Builder()
        // With a null payload no field is read and every builder property stays unset, yet
        // correctErrors and build still run.
        payload?.let { deserializeUpdateApplicationOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwUpdateApplicationError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload bytes are already read, so they are paired with the response and put into a
    // copied call that every error deserializer below receives.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the error body or headers cannot be parsed, a generic service exception is thrown with
    // the parse failure as cause and null error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = ServerlessApplicationRepositoryException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }

    // The code picks the exception type. For example, "ConflictException" is read by
    // ConflictExceptionDeserializer. Any code not listed, including an empty one, gives a generic
    // exception carrying only the parsed message.
    val ex = when(errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> ServerlessApplicationRepositoryException(errorDetails.message)
    }

    // Metadata is attached to whichever exception was chosen, including the generic fallback,
    // using the wrapped response and the parsed details.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)

    throw ex
}

/**
 * Reads one JSON object into the builder. The descriptors are rebuilt on each call, and a key that
 * is not registered below is skipped. A key that appears twice is assigned twice, so the last
 * value wins.
 */
internal fun deserializeUpdateApplicationOperationBody(builder: UpdateApplicationResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    val APPLICATIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("applicationId"))
    val AUTHOR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("author"))
    val CREATIONTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("creationTime"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val HOMEPAGEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("homePageUrl"))
    val ISVERIFIEDAUTHOR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("isVerifiedAuthor"))

    val LABELS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("labels"))

    val LICENSEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("licenseUrl"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val READMEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("readmeUrl"))
    val SPDXLICENSEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("spdxLicenseId"))
    val VERIFIEDAUTHORURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("verifiedAuthorUrl"))


    val VERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("version"))

    // The when below matches on each descriptor's index, so a field must be registered here to be
    // recognized.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPLICATIONID_DESCRIPTOR)
        field(AUTHOR_DESCRIPTOR)
        field(CREATIONTIME_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(HOMEPAGEURL_DESCRIPTOR)
        field(ISVERIFIEDAUTHOR_DESCRIPTOR)
        field(LABELS_DESCRIPTOR)
        field(LICENSEURL_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(READMEURL_DESCRIPTOR)
        field(SPDXLICENSEID_DESCRIPTOR)
        field(VERIFIEDAUTHORURL_DESCRIPTOR)
        field(VERSION_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop ends only when findNextFieldIndex returns null, which means the object has no
        // more keys.
        loop@while(true) {
            when(findNextFieldIndex()) {
                APPLICATIONID_DESCRIPTOR.index -> builder.applicationId = deserializeString()
                AUTHOR_DESCRIPTOR.index -> builder.author = deserializeString()
                CREATIONTIME_DESCRIPTOR.index -> builder.creationTime = deserializeString()
                DESCRIPTION_DESCRIPTOR.index -> builder.description = deserializeString()
                HOMEPAGEURL_DESCRIPTOR.index -> builder.homePageUrl = deserializeString()
                // The JSON key isVerifiedAuthor is stored in the builder property verifiedAuthor.
                ISVERIFIEDAUTHOR_DESCRIPTOR.index -> builder.verifiedAuthor = deserializeBoolean()

                // A JSON null element inside labels is rejected. For example, ["a", null] throws a
                // DeserializationException instead of adding null.
                LABELS_DESCRIPTOR.index -> builder.labels = buildList {
                    deserializer.deserializeList(LABELS_DESCRIPTOR) {
                        while (hasNextElement()) {
                            val el0 = if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'Labels'.") else deserializeString()
                            add(el0)
                        }
                    }

                }

                LICENSEURL_DESCRIPTOR.index -> builder.licenseUrl = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                READMEURL_DESCRIPTOR.index -> builder.readmeUrl = deserializeString()
                SPDXLICENSEID_DESCRIPTOR.index -> builder.spdxLicenseId = deserializeString()
                VERIFIEDAUTHORURL_DESCRIPTOR.index -> builder.verifiedAuthorUrl = deserializeString()

                // The nested version object is read by deserializeVersionDocument, which works on
                // the same deserializer and so continues at the current position.
                VERSION_DESCRIPTOR.index -> builder.version = deserializeVersionDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
