/*
 * Builds the HTTP GET request that asks for one template of one application. After checking that
 * both URI-bound ids are present, it writes the percent-encoded path
 * applications/{applicationId}/templates/{templateId}, with no query string or body.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.GetCloudFormationTemplateRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetCloudFormationTemplateOperationSerializer : HttpSerializer.NonStreaming<GetCloudFormationTemplateRequest> {
    override fun serialize(context: ExecutionContext, input: GetCloudFormationTemplateRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET

        builder.url {
            // Both checks run before any segment is added, so a null id throws
            // IllegalArgumentException instead of producing a partial path.
            require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
            require(input.templateId != null) { "templateId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("applications"))
                // The fixed words use path encoding, while the caller's ids go through label
                // encoding.
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("templates"))
                add(PercentEncoding.SmithyLabel.encode(input.templateId))
            }
        }

        return builder
    }
}
