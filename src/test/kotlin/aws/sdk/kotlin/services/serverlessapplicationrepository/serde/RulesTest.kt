/*
 * Checks the Serverless Application Repository restJson1 serializers and deserializers against the
 * runtime in stubs: what lands in the path, query and body, which exception an error response
 * becomes, and how response bodies with nulls, unknown keys and missing members are read. Requests
 * are built with each request's Builder and serialized with the shared context. Responses go
 * through the read helper, which wraps a status, a body and an optional X-Amzn-ErrorType header
 * into an HttpCall. Assertions compare the URL string and body text of the built
 * HttpRequestBuilder.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ConflictException
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateApplicationVersionRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateCloudFormationChangeSetRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateCloudFormationTemplateRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.GetCloudFormationTemplateRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ListApplicationVersionsRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ListApplicationsRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ServerlessApplicationRepositoryException
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.UpdateApplicationRequest
import aws.smithy.kotlin.runtime.serde.DeserializationException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull
import kotlin.test.assertNull

class RulesTest {
    @Test
    fun requestPathQueryAndBodyRules() {
        // Each of these two requests sets only one identifier (applicationId, then templateId),
        // and serializing either must throw IllegalArgumentException instead of building a
        // request.
        assertFailsWith<IllegalArgumentException> {
            CreateApplicationVersionOperationSerializer().serialize(context, CreateApplicationVersionRequest.Builder().apply { applicationId = "app" }.build())
        }
        assertFailsWith<IllegalArgumentException> {
            GetCloudFormationTemplateOperationSerializer().serialize(context, GetCloudFormationTemplateRequest.Builder().apply { templateId = "tid" }.build())
        }

        // The label goes into a single path segment fully escaped: ':' becomes %3A, '/' becomes
        // %2F and the space becomes %20. PercentEncoding.Path would keep ':', so the expected URL
        // shows the label is not encoded with that set.
        val update = UpdateApplicationOperationSerializer().serialize(context, UpdateApplicationRequest.Builder().apply { applicationId = "arn:app/x y"; labels = emptyList() }.build())
        assertEquals("/applications/arn%3Aapp%2Fx%20y", update.url.toString())
        // An empty labels list is still written as [] rather than left out.
        assertEquals("""{"labels":[]}""", update.bodyText)

        // When no query parameter is added, ParametersBuilder renders nothing, so the URL is the
        // bare path with no '?'.
        assertEquals("/applications", ListApplicationsOperationSerializer().serialize(context, ListApplicationsRequest.Builder().build()).url.toString())
        val versions = ListApplicationVersionsOperationSerializer().serialize(context, ListApplicationVersionsRequest.Builder().apply { applicationId = "app"; nextToken = "a=b&c" }.build())
        // The query value is percent-encoded, so the '=' and '&' inside nextToken cannot split it
        // into a second parameter.
        assertEquals("/applications/app/versions?nextToken=a%3Db%26c", versions.url.toString())

        val template = CreateCloudFormationTemplateOperationSerializer().serialize(context, CreateCloudFormationTemplateRequest.Builder().apply { applicationId = "app" }.build())
        // A member bound to the path stays out of the body, and with nothing else set the body is
        // an empty JSON object rather than no body.
        assertEquals("{}", template.bodyText)
        val changeSet = CreateCloudFormationChangeSetOperationSerializer().serialize(context, CreateCloudFormationChangeSetRequest.Builder().apply { applicationId = "app"; stackName = "s" }.build())
        // Only stackName reaches the body, because applicationId already went into the path.
        assertEquals("""{"stackName":"s"}""", changeSet.bodyText)
    }

    @Test
    fun errorCodeMapping() {
        val conflict = assertFailsWith<ConflictException> {
            UpdateApplicationOperationDeserializer().read(409, """{"errorCode":"ConflictException","message":"busy"}""", "aws.serverlessrepo#ConflictException:http://internal/")
        }
        assertEquals("ConflictException", conflict.errorMetadata.code)
        assertEquals("busy", conflict.message)

        // ListApplications does not list TooManyRequestsException.
        val unlisted = assertFailsWith<ServerlessApplicationRepositoryException> {
            // The header names a type this operation does not map, so the base service exception
            // is thrown, and the code and message are still recorded on it.
            ListApplicationsOperationDeserializer().read(429, """{"errorCode":"TooManyRequestsException","message":"slow down"}""", "TooManyRequestsException")
        }
        assertEquals(ServerlessApplicationRepositoryException::class, unlisted::class)
        assertEquals("slow down", unlisted.message)
        assertEquals("TooManyRequestsException", unlisted.errorMetadata.code)

        val unreadable = assertFailsWith<ServerlessApplicationRepositoryException> {
            // With no error type header, the JSON reader fails on this body at its first token.
            // That failure must come out as the base exception with the fixed message, the parse
            // error as its cause, no code and the 502 response kept in errorMetadata.
            CreateCloudFormationChangeSetOperationDeserializer().read(502, "<html>Bad Gateway</html>")
        }
        assertEquals(ServerlessApplicationRepositoryException::class, unreadable::class)
        assertEquals("Failed to parse response as 'restJson1' error", unreadable.message)
        assertNotNull(unreadable.cause)
        assertNull(unreadable.errorMetadata.code)
        assertEquals(502, unreadable.errorMetadata.response!!.status.value)
    }

    @Test
    fun responseBodyRules() {
        assertFailsWith<DeserializationException> {
            // A null element in a list of structures must fail with DeserializationException
            // instead of being dropped or kept as null.
            ListApplicationsOperationDeserializer().read(200, """{"applications":[{"applicationId":"a"},null]}""")
        }
        assertFailsWith<DeserializationException> {
            // The same rule holds for a list of enum strings.
            UpdateApplicationOperationDeserializer().read(200, """{"version":{"requiredCapabilities":["CAPABILITY_IAM",null]}}""")
        }

        // JsonDeserializer skips members whose value is JSON null, so semanticVersion counts as
        // absent here. The unknown extra member is skipped whole, nested array and all, before
        // versions and nextToken are read.
        val versions = ListApplicationVersionsOperationDeserializer().read(200, """{"extra":{"nested":[1,{"x":null}]},"versions":[{"semanticVersion":null}],"nextToken":"n"}""")
        val summary = versions.versions!!.single()
        // Absent required strings come back as "", while the optional sourceCodeUrl stays null.
        assertEquals(listOf("", "", ""), listOf(summary.applicationId, summary.creationTime, summary.semanticVersion))
        assertNull(summary.sourceCodeUrl)
        assertEquals("n", versions.nextToken)

        // The unknown key inside version is skipped, and each absent required member takes its
        // empty default: "" for strings, an empty list for lists and false for the boolean.
        val version = UpdateApplicationOperationDeserializer().read(200, """{"version":{"unknown":true}}""").version!!
        assertEquals(listOf<Any?>("", emptyList<Any>(), emptyList<Any>(), false, ""),
            listOf(version.applicationId, version.parameterDefinitions, version.requiredCapabilities, version.resourcesSupported, version.templateUrl))
    }
}
