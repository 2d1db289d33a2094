/*
 * Builds the HTTP request for PutApplicationPolicy: a PUT to applications/{applicationId}/policy
 * with a JSON body holding the policy statements. The URL and method are set first, and then the
 * body is serialized, with each statement written by the statement document serializer.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.PutApplicationPolicyRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class PutApplicationPolicyOperationSerializer : HttpSerializer.NonStreaming<PutApplicationPolicyRequest> {
    override fun serialize(context: ExecutionContext, input: PutApplicationPolicyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT

        // A null applicationId fails here with IllegalArgumentException before any URL segment is
        // added. The smart cast then lets the label encoding below take the non-null value.
        requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            add(PercentEncoding.Path.encode("applications"))
            // The id is encoded as a single label segment, kept between the fixed "applications"
            // and "policy" segments.
            add(PercentEncoding.SmithyLabel.encode(input.applicationId))
            add(PercentEncoding.Path.encode("policy"))
        }
        val payload = serializePutApplicationPolicyOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // setMissing leaves any Content-Type that is already set in place, and an empty body gets
        // no Content-Type at all.
        if (builder.body !is HttpBody.Empty) builder.headers.setMissing("Content-Type", "application/json")
        return builder
    }
}

internal fun serializePutApplicationPolicyOperationBody(context: ExecutionContext, input: PutApplicationPolicyRequest): ByteArray {
    val serializer = JsonSerializer()
    val STATEMENTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("statements"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(STATEMENTS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // When statements is null, the key is left out and the body is {}. An empty list instead
        // writes "statements": [].
        if (input.statements != null) {
            listField(STATEMENTS_DESCRIPTOR) {
                for (el0 in input.statements) {
                    serializeSdkSerializable(el0.asSdkSerializable(::serializeApplicationPolicyStatementDocument))
                }
            }
        }
    }
    return serializer.toByteArray()
}
