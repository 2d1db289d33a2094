package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.UpdateApplicationRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

/**
 * Builds PATCH /applications/{applicationId} with a JSON body.
 */
internal class UpdateApplicationOperationSerializer : HttpSerializer.NonStreaming<UpdateApplicationRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateApplicationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PATCH
        builder.url {
            // The id is a path label, so a null id is rejected with IllegalArgumentException
            // before any request is built.
            require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.path.encode("applications"))
                // smithyLabel encoding escapes the id as a single path segment, so a '/' inside it
                // cannot add extra segments.
                add(PercentEncoding.smithyLabel.encode(input.applicationId))
            }
        }
        val serializedPayload: ByteArray = serializeUpdateApplicationOperationBody(context, input)
        builder.body = HttpBody.fromBytes(serializedPayload)

        // Content-Type is only set when there is a body. setMissing keeps any value that was
        // already set.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
