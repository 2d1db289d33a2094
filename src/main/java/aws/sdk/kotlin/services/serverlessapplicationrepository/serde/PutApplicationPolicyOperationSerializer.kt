package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.PutApplicationPolicyRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class PutApplicationPolicyOperationSerializer() : HttpSerializer.NonStreaming<PutApplicationPolicyRequest> {
    override fun serialize(context: ExecutionContext, input: PutApplicationPolicyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT

        val urlBuilder = builder.url
        // applicationId is a path label, so a null value fails here before any part of the URL is
        // built.
        requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
        urlBuilder.path.encodedSegments {
            add(PercentEncoding.Path.encode("applications"))
            // The id is encoded as one label segment, giving a path of the form
            // applications/{id}/policy.
            add(PercentEncoding.SmithyLabel.encode(input.applicationId))
            add(PercentEncoding.Path.encode("policy"))
        }
        val payload = serializePutApplicationPolicyOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // setMissing keeps any Content-Type a caller has already set.
        if (builder.body !is HttpBody.Empty) builder.headers.setMissing("Content-Type", "application/json")
        return builder
    }
}
