/*
 * Builds the HTTP request that creates a CloudFormation change set from a
 * CreateCloudFormationChangeSetRequest. The serializer class sets POST and puts applicationId into
 * the URL path between two fixed segments. It then calls the body function to write the other
 * members as one JSON object and sets the content type. RollbackConfigurationFieldSerializer
 * adapts serializeRollbackConfigurationDocument to the function shape that the struct field writer
 * takes, so the nested rollback object is written into the same JSON stream.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateCloudFormationChangeSetRequest
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.RollbackConfiguration
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class CreateCloudFormationChangeSetOperationSerializer : HttpSerializer.NonStreaming<CreateCloudFormationChangeSetRequest> {
    override fun serialize(context: ExecutionContext, input: CreateCloudFormationChangeSetRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // require throws IllegalArgumentException before any path is built if applicationId is
            // null, since the URI cannot be formed without it.
            require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
            // For example, applicationId "my app" gives the path applications/my%20app/changesets.
            // The fixed segments use Path encoding, and the application id uses SmithyLabel
            // encoding.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("applications"))
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("changesets"))
            }
        }
        // The body is serialized regardless of which optional members are set.
        val payload = serializeCreateCloudFormationChangeSetOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // Content-Type is only set for a non-empty body, and setMissing leaves in place any
        // Content-Type already on the headers.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

/**
 * applicationId goes in the path, not the body. Null members are left out rather than written as
 * JSON null, while an empty list is still written as an empty array.
 */
internal fun serializeCreateCloudFormationChangeSetOperationBody(context: ExecutionContext, input: CreateCloudFormationChangeSetRequest): ByteArray {
    // The descriptors are rebuilt on each call. The JSON key names in them are the wire names sent
    // to the service.
    val serializer = JsonSerializer()
    val CAPABILITIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("capabilities"))
    val CHANGESETNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("changeSetName"))
    val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("clientToken"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val NOTIFICATIONARNS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("notificationArns"))
    val PARAMETEROVERRIDES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("parameterOverrides"))
    val RESOURCETYPES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("resourceTypes"))
    val ROLLBACKCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("rollbackConfiguration"))
    val SEMANTICVERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("semanticVersion"))
    val STACKNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("stackName"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("tags"))
    val TEMPLATEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("templateId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CAPABILITIES_DESCRIPTOR)
        field(CHANGESETNAME_DESCRIPTOR)
        field(CLIENTTOKEN_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(NOTIFICATIONARNS_DESCRIPTOR)
        field(PARAMETEROVERRIDES_DESCRIPTOR)
        field(RESOURCETYPES_DESCRIPTOR)
        field(ROLLBACKCONFIGURATION_DESCRIPTOR)
        field(SEMANTICVERSION_DESCRIPTOR)
        field(STACKNAME_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(TEMPLATEID_DESCRIPTOR)
    }
    // Members are written in the order of the statements below, and each one is guarded so that an
    // absent value produces no key at all.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        if (input.capabilities != null) {
            listField(CAPABILITIES_DESCRIPTOR) {
                for (el0 in input.capabilities) {
                    serializeString(el0)
                }
            }
        }
        input.changeSetName?.let { field(CHANGESETNAME_DESCRIPTOR, it) }
        input.clientToken?.let { field(CLIENTTOKEN_DESCRIPTOR, it) }
        input.description?.let { field(DESCRIPTION_DESCRIPTOR, it) }
        if (input.notificationArns != null) {
            listField(NOTIFICATIONARNS_DESCRIPTOR) {
                for (el0 in input.notificationArns) {
                    serializeString(el0)
                }
            }
        }
        if (input.parameterOverrides != null) {
            listField(PARAMETEROVERRIDES_DESCRIPTOR) {
                for (el0 in input.parameterOverrides) {
                    // Each parameter override is a nested JSON object written by
                    // serializeParameterValueDocument. It is wrapped with asSdkSerializable so the
                    // list writer can take it as one element.
                    serializeSdkSerializable(el0.asSdkSerializable(::serializeParameterValueDocument))
                }
            }
        }
        if (input.resourceTypes != null) {
            listField(RESOURCETYPES_DESCRIPTOR) {
                for (el0 in input.resourceTypes) {
                    serializeString(el0)
                }
            }
        }
        // The nested rollback object is written through the shared function object below, which
        // forwards to the document serializer for RollbackConfiguration.
        input.rollbackConfiguration?.let { field(ROLLBACKCONFIGURATION_DESCRIPTOR, it, RollbackConfigurationFieldSerializer) }
        input.semanticVersion?.let { field(SEMANTICVERSION_DESCRIPTOR, it) }
        input.stackName?.let { field(STACKNAME_DESCRIPTOR, it) }
        if (input.tags != null) {
            listField(TAGS_DESCRIPTOR) {
                for (el0 in input.tags) {
                    // Tags are written as one JSON object per element, in list order, using
                    // serializeTagDocument.
                    serializeSdkSerializable(el0.asSdkSerializable(::serializeTagDocument))
                }
            }
        }
        input.templateId?.let { field(TEMPLATEID_DESCRIPTOR, it) }
    }
    // The caller wraps these bytes with HttpBody.fromBytes to form the request body.
    return serializer.toByteArray()
}

/**
 * This object implements the function type (Serializer, RollbackConfiguration) -> Unit, so one
 * stateless instance can be passed wherever the field writer expects a serializer function.
 */
internal object RollbackConfigurationFieldSerializer : (Serializer, RollbackConfiguration) -> Unit {
    override fun invoke(serializer: Serializer, configuration: RollbackConfiguration) {
        serializeRollbackConfigurationDocument(serializer, configuration)
    }
}
