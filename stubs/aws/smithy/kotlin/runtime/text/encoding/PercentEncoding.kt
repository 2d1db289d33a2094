// Stand-in (stubs/) for the runtime's percent-encodings: UTF-8 bytes, each outside the kept set
// written as %XX.
package aws.smithy.kotlin.runtime.text.encoding

class PercentEncoding private constructor(private val keptBeyondUnreserved: String) {
    fun encode(decoded: String): String = buildString {
        for (byte in decoded.encodeToByteArray()) {
            val c = (byte.toInt() and 0xff).toChar()
            if (c in 'A'..'Z' || c in 'a'..'z' || c in '0'..'9' || c in "-._~" || c in keptBeyondUnreserved) {
                append(c)
            } else {
                append('%').append("%02X".format(c.code))
            }
        }
    }

    companion object {
        /** Keeps only unreserved characters, so '/' and ':' are escaped. */
        val SmithyLabel = PercentEncoding("")

        /** Also keeps the sub-delimiters, ':' and '@'. */
        val Path = PercentEncoding("!$&'()*+,;=:@")
    }
}
