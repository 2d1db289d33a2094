/*
 * Builds the GET request that lists an application's versions. The application id becomes a
 * percent-encoded path segment between two fixed segments, and the optional page size and page
 * token become query parameters. A null applicationId stops serialization before any path is set.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ListApplicationVersionsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class ListApplicationVersionsOperationSerializer : HttpSerializer.NonStreaming<ListApplicationVersionsRequest> {
    override fun serialize(context: ExecutionContext, input: ListApplicationVersionsRequest): HttpRequestBuilder = HttpRequestBuilder().apply {
        method = HttpMethod.GET
        url {
            // Throws IllegalArgumentException when applicationId is null, so no request is ever
            // built with an empty label segment.
            requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("applications"))
                // The id uses the label encoding rules, while the fixed literal segments use the
                // plain path rules.
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("versions"))
            }
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // Each parameter is added only when it is set, so unset values add no query keys;
                // for example, maxItems 10 yields maxItems=10.
                if (input.maxItems != null) {
                    add("maxItems", input.maxItems.toString())
                }
                if (input.nextToken != null) {
                    add("nextToken", input.nextToken)
                }
            }
        }
    }
}
