/*
 * Builds the PUT request that creates an application version. The application id and semantic
 * version go into the URL path, and the four optional template and source fields go into a JSON
 * body. serialize sets the method and path first, then calls
 * serializeCreateApplicationVersionOperationBody for the body bytes. It adds a JSON content type
 * only when the body is non-empty.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateApplicationVersionRequest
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

internal class CreateApplicationVersionOperationSerializer : HttpSerializer.NonStreaming<CreateApplicationVersionRequest> {
    override fun serialize(context: ExecutionContext, input: CreateApplicationVersionRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        builder.url {
            // Both path labels are checked before any segment is added. A null in either throws
            // IllegalArgumentException, and no request is produced.
            if (input.applicationId == null) throw IllegalArgumentException("applicationId is bound to the URI and must not be null")
            if (input.semanticVersion == null) throw IllegalArgumentException("semanticVersion is bound to the URI and must not be null")
            // For applicationId "app1" and semanticVersion "1.0.0", the path becomes
            // applications/app1/versions/1.0.0. The fixed words use Path encoding, and the
            // caller-supplied labels use SmithyLabel encoding.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("applications"))
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("versions"))
                add(PercentEncoding.SmithyLabel.encode(input.semanticVersion))
            }
        }

        val payload = serializeCreateApplicationVersionOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing leaves any Content-Type already on the builder untouched and only fills
            // it in when absent.
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * Only the four body fields are written here. applicationId and semanticVersion travel in the path
 * instead.
 */
internal fun serializeCreateApplicationVersionOperationBody(context: ExecutionContext, input: CreateApplicationVersionRequest): ByteArray {
    val serializer = JsonSerializer()
    val SOURCECODEARCHIVEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceCodeArchiveUrl"))
    val SOURCECODEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceCodeUrl"))
    val TEMPLATEBODY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("templateBody"))
    val TEMPLATEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("templateUrl"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SOURCECODEARCHIVEURL_DESCRIPTOR)
        field(SOURCECODEURL_DESCRIPTOR)
        field(TEMPLATEBODY_DESCRIPTOR)
        field(TEMPLATEURL_DESCRIPTOR)
    }
    // Each property is written only when non-null, so unset fields are left out of the JSON rather
    // than sent as null.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
                input.sourceCodeArchiveUrl?.let { field(SOURCECODEARCHIVEURL_DESCRIPTOR, it) }
                input.sourceCodeUrl?.let { field(SOURCECODEURL_DESCRIPTOR, it) }
                input.templateBody?.let { field(TEMPLATEBODY_DESCRIPTOR, it) }
                input.templateUrl?.let { field(TEMPLATEURL_DESCRIPTOR, it) }
    }

    // Returns the finished JSON as bytes, which serialize wraps with HttpBody.fromBytes.
    return serializer.toByteArray()
}
