/*
 * Builds the HTTP GET request that lists an application's dependencies. The id fills the path
 * applications/{applicationId}/dependencies, and the optional paging and version values become
 * query parameters.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ListApplicationDependenciesRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class ListApplicationDependenciesOperationSerializer : HttpSerializer.NonStreaming<ListApplicationDependenciesRequest> {
    override fun serialize(context: ExecutionContext, input: ListApplicationDependenciesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET

        builder.url {
            // A null applicationId throws IllegalArgumentException before the path is built.
            require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("applications"))
                // The id goes through label encoding, unlike the fixed words around it, which use
                // path encoding.
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("dependencies"))
            }
            // Each parameter is added only when it is non-null, with values given decoded and then
            // encoded by label rules. For example, maxItems 10 with nextToken and semanticVersion
            // null gives just maxItems=10.
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                if (input.maxItems != null) {
                    add("maxItems", input.maxItems.toString())
                }
                if (input.nextToken != null) {
                    add("nextToken", input.nextToken)
                }
                if (input.semanticVersion != null) {
                    add("semanticVersion", input.semanticVersion)
                }
            }
        }

        return builder
    }
}
