// Stand-in (stubs/) for the runtime's request builder and its URL builder. toString() of the URL
// gives the encoded path and query, such as /applications/a%2Fb/versions?maxItems=10.
package aws.smithy.kotlin.runtime.http.request

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class HttpRequestBuilder {
    var method: HttpMethod = HttpMethod.GET
    val url: UrlBuilder = UrlBuilder()
    val headers: Headers = Headers()
    var body: HttpBody = HttpBody.Empty
}

fun HttpRequestBuilder.url(block: UrlBuilder.() -> Unit) {
    url.block()
}

class UrlBuilder {
    val path = PathBuilder()
    val parameters = ParametersBuilder()

    override fun toString(): String = path.encoded + parameters
}

class PathBuilder {
    private val segments = mutableListOf<String>()

    var encoded: String
        get() = segments.joinToString("/", prefix = "/")
        set(value) {
            segments.clear()
            segments += value.removePrefix("/").split('/')
        }

    /** Segments are added already encoded. */
    fun encodedSegments(block: MutableList<String>.() -> Unit) {
        segments.block()
    }
}

class ParametersBuilder {
    private val encoded = mutableListOf<String>()

    /** Names and values are added decoded and stored encoded with [encoding]. */
    fun decodedParameters(encoding: PercentEncoding, block: Decoded.() -> Unit) {
        Decoded(encoding).block()
    }

    inner class Decoded(private val encoding: PercentEncoding) {
        fun add(name: String, value: String) {
            encoded += encoding.encode(name) + "=" + encoding.encode(value)
        }
    }

    override fun toString(): String = if (encoded.isEmpty()) "" else encoded.joinToString("&", prefix = "?")
}
