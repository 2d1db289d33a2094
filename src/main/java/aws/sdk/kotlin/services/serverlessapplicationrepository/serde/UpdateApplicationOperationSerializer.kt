/*
 * Builds the PATCH request for updating an application. The applicationId is placed in the URL
 * path as applications/{applicationId}. The optional fields are written to a JSON body, and
 * Content-Type is set when that body is not empty.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.UpdateApplicationRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class UpdateApplicationOperationSerializer : HttpSerializer.NonStreaming<UpdateApplicationRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateApplicationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PATCH
        builder.url {
            // Fails with IllegalArgumentException before any path segment or body is built, since
            // the id has no other place in the request.
            require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
            path.encodedSegments {
                // The literal segment uses path encoding, while the id below uses label encoding.
                add(PercentEncoding.Path.encode("applications"))
                // SmithyLabel encoding escapes the id as a single path segment, so a '/' inside it
                // cannot add extra segments.
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
            }
        }
        // The body is always produced from bytes, and fields that are null are left out of it.
        val serializedPayload: ByteArray = serializeUpdateApplicationOperationBody(context, input)
        builder.body = HttpBody.fromBytes(serializedPayload)

        // setMissing keeps any Content-Type already set on the builder and adds application/json
        // only when none is present.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * Writes six optional fields. The applicationId is not written here, because it travels only in
 * the path.
 */
internal fun serializeUpdateApplicationOperationBody(context: ExecutionContext, input: UpdateApplicationRequest): ByteArray {
    val serializer = JsonSerializer()
    val AUTHOR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("author"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val HOMEPAGEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("homePageUrl"))
    val LABELS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("labels"))
    val READMEBODY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("readmeBody"))
    val READMEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("readmeUrl"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AUTHOR_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(HOMEPAGEURL_DESCRIPTOR)
        field(LABELS_DESCRIPTOR)
        field(READMEBODY_DESCRIPTOR)
        field(READMEURL_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.author?.let { field(AUTHOR_DESCRIPTOR, it) }
        input.description?.let { field(DESCRIPTION_DESCRIPTOR, it) }
        input.homePageUrl?.let { field(HOMEPAGEURL_DESCRIPTOR, it) }
        // Only null is left out. A non-null empty list still goes through listField and is written
        // as an empty JSON array.
        if (input.labels != null) {
            listField(LABELS_DESCRIPTOR) {
                for (el0 in input.labels) {
                    serializeString(el0)
                }
            }
        }
        input.readmeBody?.let { field(READMEBODY_DESCRIPTOR, it) }
        input.readmeUrl?.let { field(READMEURL_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
