// Stand-in (stubs/) for the runtime's protocol helpers used on error responses.
package aws.smithy.kotlin.runtime.awsprotocol

import aws.smithy.kotlin.runtime.ServiceException
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpResponse

/** The error code and message read from an error response. */
data class ErrorDetails(val code: String?, val message: String?)

/** A copy of the response whose body is [payload]. */
fun HttpResponse.withPayload(payload: ByteArray?): HttpResponse = copy(body = HttpBody.fromBytes(payload))

fun setAseErrorMetadata(exception: ServiceException, response: HttpResponse, errorDetails: ErrorDetails?) {
    exception.errorMetadata.code = errorDetails?.code
    exception.errorMetadata.message = errorDetails?.message
    exception.errorMetadata.response = response
}
