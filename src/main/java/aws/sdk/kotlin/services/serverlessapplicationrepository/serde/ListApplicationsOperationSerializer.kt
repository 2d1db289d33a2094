/*
 * Turns a list-applications request into an HTTP GET on a fixed path, with the optional page size
 * and continuation token carried as query parameters and no body written.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ListApplicationsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class ListApplicationsOperationSerializer : HttpSerializer.NonStreaming<ListApplicationsRequest> {
    override fun serialize(context: ExecutionContext, input: ListApplicationsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            path.encoded = "/applications"
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // Each parameter is added only when its input is non-null, so an empty request
                // yields the bare path; maxItems is sent as decimal text, so 50 becomes
                // maxItems=50.
                input.maxItems?.let { add("maxItems", it.toString()) }
                input.nextToken?.let { add("nextToken", it) }
            }
        }
        return builder
    }
}
