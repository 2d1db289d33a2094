// Does the part of the client that would call this library: builds a request and serializes it,
// then hands in a success response and an error response, as read off the wire.
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ConflictException
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateApplicationVersionRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.serde.CreateApplicationVersionOperationDeserializer
import aws.sdk.kotlin.services.serverlessapplicationrepository.serde.CreateApplicationVersionOperationSerializer
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.operation.ExecutionContext

fun main() {
    // A single empty execution context is shared by the serializer call and both deserializer
    // calls below.
    val context = ExecutionContext()
    // Only applicationId, semanticVersion and templateUrl are set; the other three request fields
    // stay null.
    val request = CreateApplicationVersionRequest.Builder().apply {
        applicationId = "arn:aws:serverlessrepo:us-east-1:123456789012:applications/hello-world"
        semanticVersion = "1.0.1"
        templateUrl = "https://example.com/template.yaml"
    }.build()
    val http = CreateApplicationVersionOperationSerializer().serialize(context, request)
    println("${http.method} ${http.url}")
    // The !! throws if readAll returns null, so this line assumes the serialized request has a
    // body.
    println(http.body.readAll()!!.decodeToString())

    val deserializer = CreateApplicationVersionOperationDeserializer()
    // The success body echoes the request's own values, so the printed version and application id
    // match what was sent.
    val created = """{"applicationId":"${request.applicationId}","semanticVersion":"${request.semanticVersion}",
        "templateUrl":"${request.templateUrl}","creationTime":"2026-12-12T10:00:00Z","resourcesSupported":true,
        "parameterDefinitions":[{"name":"Greeting","type":"String","defaultValue":"hello","referencedByResources":["HelloFunction"]}],
        "requiredCapabilities":["CAPABILITY_IAM","CAPABILITY_AUTO_EXPAND"]}""".encodeToByteArray()
    // Status 201 with no headers: the body bytes are passed as the separate third argument, and
    // the response itself is built without a body.
    val version = deserializer.deserialize(context, HttpCall(HttpResponse(HttpStatusCode(201))), created)
    println("read version ${version.semanticVersion} of ${version.applicationId}, created ${version.creationTime}")
    version.parameterDefinitions?.forEach { println("  parameter ${it.name}: ${it.type} = ${it.defaultValue}, used by ${it.referencedByResources}") }
    // Each Capability is printed by its string value, so known and Unknown entries print alike.
    println("  capabilities ${version.requiredCapabilities?.map { it.value }}")

    // Both the error type header and the errorCode field name ConflictException; the catch below
    // handles only that type, so any other exception propagates out of main.
    val headers = Headers().apply { set("X-Amzn-ErrorType", "ConflictException") }
    val conflict = """{"errorCode":"ConflictException","message":"Version ${request.semanticVersion} already exists"}""".encodeToByteArray()
    try {
        // Here the same bytes go both into the response body and into the third argument.
        deserializer.deserialize(context, HttpCall(HttpResponse(HttpStatusCode(409), headers, HttpBody.fromBytes(conflict))), conflict)
    } catch (e: ConflictException) {
        println("${e::class.simpleName}: errorCode=${e.errorCode}, message=${e.message}")
    }
}
