// Stand-in (stubs/) for the runtime's base service exception, which carries the error metadata
// that awsprotocol.setAseErrorMetadata records.
package aws.smithy.kotlin.runtime

import aws.smithy.kotlin.runtime.http.HttpResponse

open class ServiceException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause) {
    val errorMetadata = ErrorMetadata()

    class ErrorMetadata {
        var code: String? = null
        var message: String? = null
        var response: HttpResponse? = null
    }
}
