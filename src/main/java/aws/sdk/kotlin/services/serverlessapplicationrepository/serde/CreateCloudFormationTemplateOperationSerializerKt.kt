package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.CreateCloudFormationTemplateRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Serializes only semanticVersion; applicationId goes in the URI instead. With a null version the
 * result is an empty JSON object.
 */
internal fun serializeCreateCloudFormationTemplateOperationBody(context: ExecutionContext, input: CreateCloudFormationTemplateRequest): ByteArray {
    val serializer = JsonSerializer()
    val SEMANTICVERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("semanticVersion"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SEMANTICVERSION_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.semanticVersion?.let { field(SEMANTICVERSION_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
