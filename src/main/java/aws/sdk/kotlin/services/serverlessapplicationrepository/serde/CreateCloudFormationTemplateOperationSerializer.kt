/*
 * Builds the HTTP request for a CreateCloudFormationTemplate call. It is a POST whose path carries
 * the application id, and whose JSON body carries only the semantic version. The body is produced
 * by the helper function, and the serializer wraps it and sets the content type.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateCloudFormationTemplateRequest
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

class CreateCloudFormationTemplateOperationSerializer: HttpSerializer.NonStreaming<CreateCloudFormationTemplateRequest> {
    override fun serialize(context: ExecutionContext, input: CreateCloudFormationTemplateRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // A null applicationId fails here with IllegalArgumentException, before any path
            // segment is added.
            requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("applications"))
                // The fixed segments use path encoding and the id uses label encoding. An id of
                // "app-1" gives the path /applications/app-1/templates.
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("templates"))
            }
        }
        val payload = serializeCreateCloudFormationTemplateOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // setMissing leaves any Content-Type that is already present, so it is set only when there
        // is a body and no header exists yet.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * applicationId is bound to the URL, so semanticVersion is the only field written to the body.
 */
internal fun serializeCreateCloudFormationTemplateOperationBody(context: ExecutionContext, input: CreateCloudFormationTemplateRequest): ByteArray {
    val serializer = JsonSerializer()
    val SEMANTICVERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("semanticVersion"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SEMANTICVERSION_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null semanticVersion is left out of the object instead of being written as JSON null.
        input.semanticVersion?.let { field(SEMANTICVERSION_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
