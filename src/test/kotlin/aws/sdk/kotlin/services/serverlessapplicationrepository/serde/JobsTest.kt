/*
 * Round-trip tests for the operation serializers and deserializers. Each test builds a request and
 * checks the HTTP method, URL, body and headers the serializer produces. It then feeds a JSON
 * response to the matching deserializer and checks the model it returns. Error cases pass a status
 * code, a body and an error type name to read, then check which exception comes back and what it
 * holds.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ApplicationPolicyStatement
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.BadRequestException
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.Capability
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateApplicationVersionRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateCloudFormationChangeSetRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateCloudFormationTemplateRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.GetCloudFormationTemplateRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ListApplicationDependenciesRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ListApplicationVersionsRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ListApplicationsRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.NotFoundException
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ParameterValue
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.PutApplicationPolicyRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.RollbackConfiguration
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.RollbackTrigger
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.Status
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.Tag
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.UpdateApplicationRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs

/**
 * Ten tests each cover one operation. The last test runs a single error body through nine
 * operation deserializers.
 */
class JobsTest {
    @Test
    fun listApplications() {
        // maxItems and nextToken go to the query string. The slash in "t/1" must come out
        // percent-encoded as t%2F1.
        val request = ListApplicationsOperationSerializer().serialize(context, ListApplicationsRequest.Builder().apply { maxItems = 10; nextToken = "t/1" }.build())
        assertEquals(HttpMethod.GET, request.method)
        assertEquals("/applications?maxItems=10&nextToken=t%2F1", request.url.toString())

        // The keys here are not in descriptor order: name and labels come before creationTime. The
        // assertions below therefore show that each value is matched by key.
        val response = ListApplicationsOperationDeserializer().read(200, """{"applications":[{"applicationId":"a1","author":"me","description":"d",
            "name":"hello","labels":["x","y"],"creationTime":"c","homePageUrl":"h","spdxLicenseId":"MIT"}],"nextToken":"n2"}""")
        // single() requires exactly one element in applications, so an extra or missing summary
        // fails here.
        val app = response.applications!!.single()
        assertEquals(listOf("a1", "me", "d", "hello", "c", "h", "MIT"), listOf(app.applicationId, app.author, app.description, app.name, app.creationTime, app.homePageUrl, app.spdxLicenseId))
        assertEquals(listOf("x", "y"), app.labels)
        assertEquals("n2", response.nextToken)
    }

    @Test
    fun listApplicationVersions() {
        // applicationId is a path label, so both the colon and the slash in "arn:app/v" are
        // escaped, giving arn%3Aapp%2Fv. An unescaped slash would add a path segment.
        val request = ListApplicationVersionsOperationSerializer().serialize(context, ListApplicationVersionsRequest.Builder().apply { applicationId = "arn:app/v"; maxItems = 5; nextToken = "tok" }.build())
        assertEquals(HttpMethod.GET, request.method)
        assertEquals("/applications/arn%3Aapp%2Fv/versions?maxItems=5&nextToken=tok", request.url.toString())

        val response = ListApplicationVersionsOperationDeserializer().read(200,
            """{"versions":[{"applicationId":"app","creationTime":"c","semanticVersion":"1.0.0","sourceCodeUrl":"s"}],"nextToken":"n"}""")
        val version = response.versions!!.single()
        assertEquals(listOf("app", "c", "1.0.0", "s"), listOf(version.applicationId, version.creationTime, version.semanticVersion, version.sourceCodeUrl))
        assertEquals("n", response.nextToken)
    }

    @Test
    fun listApplicationDependencies() {
        val request = ListApplicationDependenciesOperationSerializer().serialize(context,
            ListApplicationDependenciesRequest.Builder().apply { applicationId = "app"; maxItems = 2; nextToken = "t"; semanticVersion = "1.0.0" }.build())
        assertEquals(HttpMethod.GET, request.method)
        // All four request members are used: applicationId fills the path, and the three query
        // values follow in the order maxItems, nextToken, semanticVersion.
        assertEquals("/applications/app/dependencies?maxItems=2&nextToken=t&semanticVersion=1.0.0", request.url.toString())

        val response = ListApplicationDependenciesOperationDeserializer().read(200, """{"dependencies":[{"applicationId":"dep","semanticVersion":"2.0.0"}],"nextToken":"n"}""")
        val dependency = response.dependencies!!.single()
        assertEquals(listOf("dep", "2.0.0", "n"), listOf(dependency.applicationId, dependency.semanticVersion, response.nextToken))
    }

    @Test
    fun createApplicationVersion() {
        val request = CreateApplicationVersionOperationSerializer().serialize(context, CreateApplicationVersionRequest.Builder().apply {
            applicationId = "app"; semanticVersion = "1.0.0"; sourceCodeUrl = "https://src"; templateBody = "Resources: {}"
        }.build())
        assertEquals(HttpMethod.PUT, request.method)
        assertEquals("/applications/app/versions/1.0.0", request.url.toString())
        // applicationId and semanticVersion are both taken into the path, so only sourceCodeUrl
        // and templateBody remain in the JSON body.
        assertEquals("""{"sourceCodeUrl":"https://src","templateBody":"Resources: {}"}""", request.bodyText)
        assertEquals("application/json", request.headers["content-type"])

        // The response is read with status 201. The body mixes a boolean, integers, a nested
        // parameter object and string lists.
        val response = CreateApplicationVersionOperationDeserializer().read(201, """{"applicationId":"app","semanticVersion":"1.0.0","creationTime":"c",
            "resourcesSupported":true,"templateUrl":"t","sourceCodeUrl":"s","sourceCodeArchiveUrl":"z",
            "parameterDefinitions":[{"name":"Size","type":"Number","maxLength":8,"minValue":1,"noEcho":false,"allowedValues":["1","2"],"referencedByResources":["Fn"]}],
            "requiredCapabilities":["CAPABILITY_IAM","CAPABILITY_FUTURE"]}""")
        assertEquals(listOf("app", "1.0.0", "c", "t", "s", "z"), listOf(response.applicationId, response.semanticVersion, response.creationTime, response.templateUrl, response.sourceCodeUrl, response.sourceCodeArchiveUrl))
        assertEquals(true, response.resourcesSupported)
        val parameter = response.parameterDefinitions!!.single()
        // The parameter's integers, boolean and two string lists each come back with their own
        // types, compared as one list of Any?.
        assertEquals(listOf<Any?>("Size", "Number", 8, 1, false, listOf("1", "2"), listOf("Fn")),
            listOf(parameter.name, parameter.type, parameter.maxLength, parameter.minValue, parameter.noEcho, parameter.allowedValues, parameter.referencedByResources))
        // A capability string with no known constant is kept as Capability.Unknown holding the raw
        // text, so the read does not fail.
        assertEquals(listOf(Capability.CapabilityIam, Capability.Unknown("CAPABILITY_FUTURE")), response.requiredCapabilities)
    }

    @Test
    fun updateApplication() {
        val request = UpdateApplicationOperationSerializer().serialize(context, UpdateApplicationRequest.Builder().apply {
            applicationId = "app"; author = "me"; labels = listOf("a", "b"); readmeUrl = "r"
        }.build())
        assertEquals(HttpMethod.PATCH, request.method)
        assertEquals("/applications/app", request.url.toString())
        // For this PATCH, applicationId moves into the path, leaving author, labels and readmeUrl
        // in the body, with labels kept in list order.
        assertEquals("""{"author":"me","labels":["a","b"],"readmeUrl":"r"}""", request.bodyText)

        val response = UpdateApplicationOperationDeserializer().read(200, """{"applicationId":"app","author":"me","isVerifiedAuthor":true,"labels":["a"],
            "name":"hello","licenseUrl":"l","version":{"applicationId":"app","semanticVersion":"2.0.0","resourcesSupported":true,
            "parameterDefinitions":[{"name":"P","referencedByResources":["R"]}],"requiredCapabilities":["CAPABILITY_NAMED_IAM"]},"verifiedAuthorUrl":"v"}""")
        // The JSON key isVerifiedAuthor fills the property verifiedAuthor. The nested version
        // object is read as a full structure with its own parameter list and capabilities.
        assertEquals(listOf<Any?>("app", "me", true, listOf("a"), "hello", "l", "v"),
            listOf(response.applicationId, response.author, response.verifiedAuthor, response.labels, response.name, response.licenseUrl, response.verifiedAuthorUrl))
        val version = response.version!!
        assertEquals(listOf<Any?>("2.0.0", true, "P", listOf(Capability.CapabilityNamedIam)),
            listOf(version.semanticVersion, version.resourcesSupported, version.parameterDefinitions!!.single().name, version.requiredCapabilities))
    }

    @Test
    fun putApplicationPolicy() {
        // The builder sets principals before principalOrgIds. The body below still lists
        // principalOrgIDs first, showing that the serializer fixes member order.
        val statement = ApplicationPolicyStatement.Builder().apply { actions = listOf("Deploy"); principals = listOf("*"); principalOrgIds = listOf("o-1"); statementId = "s1" }.build()
        val request = PutApplicationPolicyOperationSerializer().serialize(context, PutApplicationPolicyRequest.Builder().apply { applicationId = "app"; statements = listOf(statement) }.build())
        assertEquals(HttpMethod.PUT, request.method)
        assertEquals("/applications/app/policy", request.url.toString())
        assertEquals("""{"statements":[{"actions":["Deploy"],"principalOrgIDs":["o-1"],"principals":["*"],"statementId":"s1"}]}""", request.bodyText)

        // Reading the key principalOrgIDs back fills principalOrgIds, so the name mapping holds in
        // both directions.
        val response = PutApplicationPolicyOperationDeserializer().read(200, """{"statements":[{"actions":["Deploy"],"principalOrgIDs":["o-1"],"principals":["*"],"statementId":"s1"}]}""")
        val read = response.statements!!.single()
        assertEquals(listOf<Any?>(listOf("Deploy"), listOf("o-1"), listOf("*"), "s1"), listOf(read.actions, read.principalOrgIds, read.principals, read.statementId))
    }

    @Test
    fun createCloudFormationChangeSet() {
        val request = CreateCloudFormationChangeSetOperationSerializer().serialize(context, CreateCloudFormationChangeSetRequest.Builder().apply {
            applicationId = "app"; stackName = "stack"; semanticVersion = "1.0.0"; capabilities = listOf("CAPABILITY_IAM")
            // parameterOverrides takes builder-made ParameterValue objects. Each one is written as
            // a nested object with name and value.
            parameterOverrides = listOf(ParameterValue.Builder().apply { name = "Size"; value = "2" }.build())
            rollbackConfiguration = RollbackConfiguration.Builder().apply {
                monitoringTimeInMinutes = 5
                rollbackTriggers = listOf(RollbackTrigger.Builder().apply { arn = "arn:alarm"; type = "AWS::CloudWatch::Alarm" }.build())
            }.build()
            tags = listOf(Tag.Builder().apply { key = "team"; value = "blue" }.build())
        }.build())
        assertEquals(HttpMethod.POST, request.method)
        assertEquals("/applications/app/changesets", request.url.toString())
        // The expected body nests two levels: rollbackConfiguration holds an integer and an array
        // of trigger objects, and tags is an array of key/value objects. The top-level keys appear
        // alphabetically, and applicationId is only in the path.
        assertEquals("""{"capabilities":["CAPABILITY_IAM"],"parameterOverrides":[{"name":"Size","value":"2"}],""" +
            """"rollbackConfiguration":{"monitoringTimeInMinutes":5,"rollbackTriggers":[{"arn":"arn:alarm","type":"AWS::CloudWatch::Alarm"}]},""" +
            """"semanticVersion":"1.0.0","stackName":"stack","tags":[{"key":"team","value":"blue"}]}""", request.bodyText)

        val response = CreateCloudFormationChangeSetOperationDeserializer().read(201, """{"applicationId":"app","changeSetId":"cs","semanticVersion":"1.0.0","stackId":"st"}""")
        assertEquals(listOf("app", "cs", "1.0.0", "st"), listOf(response.applicationId, response.changeSetId, response.semanticVersion, response.stackId))
    }

    @Test
    fun createCloudFormationTemplate() {
        val request = CreateCloudFormationTemplateOperationSerializer().serialize(context, CreateCloudFormationTemplateRequest.Builder().apply { applicationId = "app"; semanticVersion = "1.0.0" }.build())
        assertEquals(HttpMethod.POST, request.method)
        assertEquals("/applications/app/templates", request.url.toString())
        assertEquals("""{"semanticVersion":"1.0.0"}""", request.bodyText)

        val response = CreateCloudFormationTemplateOperationDeserializer().read(201, """{"applicationId":"app","creationTime":"c","expirationTime":"e",
            "semanticVersion":"1.0.0","status":"PREPARING","templateId":"tid","templateUrl":"u"}""")
        // The string "PREPARING" maps to the Status.Preparing constant, not to a raw string.
        assertEquals(Status.Preparing, response.status)
        assertEquals(listOf("app", "c", "e", "1.0.0", "tid", "u"), listOf(response.applicationId, response.creationTime, response.expirationTime, response.semanticVersion, response.templateId, response.templateUrl))
    }

    @Test
    fun getCloudFormationTemplate() {
        val request = GetCloudFormationTemplateOperationSerializer().serialize(context, GetCloudFormationTemplateRequest.Builder().apply { applicationId = "app"; templateId = "tid" }.build())
        assertEquals(HttpMethod.GET, request.method)
        assertEquals("/applications/app/templates/tid", request.url.toString())
        // This GET carries its two values only as path labels and sends no body; the test compares
        // the body with HttpBody.Empty.
        assertEquals(HttpBody.Empty, request.body)
    }

    @Test
    fun deleteApplication() {
        // A 204 with a null body must read without throwing.
        DeleteApplicationOperationDeserializer().read(204, null)
        val error = assertFailsWith<NotFoundException> {
            // The third argument names the error type, which selects NotFoundException. Its
            // message comes from the body's message key.
            DeleteApplicationOperationDeserializer().read(404, """{"errorCode":"NotFoundException","message":"no such app"}""", "NotFoundException")
        }
        assertEquals("no such app", error.message)
    }

    @Test
    fun errorResponsesOfEveryOperation() {
        // The same 400 body goes through every deserializer in the list, and each must produce a
        // BadRequestException.
        val body = """{"errorCode":"BadRequestException","message":"bad input"}"""
        val deserializers = listOf(ListApplicationsOperationDeserializer(), ListApplicationVersionsOperationDeserializer(), ListApplicationDependenciesOperationDeserializer(),
            CreateApplicationVersionOperationDeserializer(), UpdateApplicationOperationDeserializer(), PutApplicationPolicyOperationDeserializer(),
            CreateCloudFormationChangeSetOperationDeserializer(), CreateCloudFormationTemplateOperationDeserializer(), DeleteApplicationOperationDeserializer())
        for (deserializer in deserializers) {
            // The class name serves as the assertion message, so a failure names the deserializer
            // that broke.
            val error = assertFailsWith<BadRequestException>(deserializer::class.simpleName) { deserializer.read(400, body, "BadRequestException") }
            assertEquals("BadRequestException", error.errorCode)
            assertEquals("bad input", error.message)
            // errorMetadata must report the same code and message as the exception's own fields.
            assertEquals("BadRequestException", error.errorMetadata.code)
            assertEquals("bad input", error.errorMetadata.message)
            // The raw response body stays readable on the error, byte for byte equal to what was
            // sent.
            assertContentEquals(body.encodeToByteArray(), error.errorMetadata.response!!.body.readAll())
        }
    }
}
