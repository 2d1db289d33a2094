// Stand-in (stubs/) for the runtime's HTTP types that the serde code uses: the call, the response,
// its status, headers and body, and the request methods.
package aws.smithy.kotlin.runtime.http

import java.util.TreeMap

data class HttpCall(val response: HttpResponse)

data class HttpResponse(val status: HttpStatusCode, val headers: Headers = Headers(), val body: HttpBody = HttpBody.Empty)

data class HttpStatusCode(val value: Int)

fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

/**
 * This stub has only four methods. The runtime's enum also has DELETE and HEAD.
 */
enum class HttpMethod { GET, PUT, POST, PATCH }

sealed class HttpBody {
    open fun readAll(): ByteArray? = null

    object Empty : HttpBody()

    class Bytes(private val bytes: ByteArray) : HttpBody() {
        override fun readAll(): ByteArray = bytes
    }

    companion object {
        fun fromBytes(bytes: ByteArray?): HttpBody = if (bytes == null || bytes.isEmpty()) Empty else Bytes(bytes)
    }
}

/** Header names are looked up without regard to case. */
class Headers {
    private val values = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)

    operator fun get(name: String): String? = values[name]

    operator fun set(name: String, value: String) {
        values[name] = value
    }

    fun setMissing(name: String, value: String) {
        values.putIfAbsent(name, value)
    }
}
