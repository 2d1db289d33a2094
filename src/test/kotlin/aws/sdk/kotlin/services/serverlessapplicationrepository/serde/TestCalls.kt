/*
 * Shared helpers for the serde tests: one ExecutionContext passed to every serializer and
 * deserializer, read to hand a deserializer a canned response, and bodyText to read back the body
 * of a built request.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

val context = ExecutionContext()

/** Hands the deserializer a response as the client would: the call, and the body bytes read from it. */
fun <T> HttpDeserializer.NonStreaming<T>.read(status: Int, body: String?, errorType: String? = null): T {
    val headers = Headers().apply { if (errorType != null) set("X-Amzn-ErrorType", errorType) }
    val payload = body?.encodeToByteArray()
    // A null body gives a null payload and an Empty HttpBody, and the same bytes go into both the
    // response and the payload argument.
    return deserialize(context, HttpCall(HttpResponse(HttpStatusCode(status), headers, HttpBody.fromBytes(payload))), payload)
}

val HttpRequestBuilder.bodyText: String? get() = body.readAll()?.decodeToString()
