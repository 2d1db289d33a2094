package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.PutApplicationPolicyRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializePutApplicationPolicyOperationBody(context: ExecutionContext, input: PutApplicationPolicyRequest): ByteArray {
    val serializer = JsonSerializer()
    val STATEMENTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("statements"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(STATEMENTS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null statements list is omitted entirely, while an empty list is written as an empty
        // array.
        if (input.statements != null) {
            listField(STATEMENTS_DESCRIPTOR) {
                for (el0 in input.statements) {
                    serializeSdkSerializable(el0.asSdkSerializable(::serializeApplicationPolicyStatementDocument))
                }
            }
        }
    }
    // Even with no statements the body is an empty JSON object, never zero bytes.
    return serializer.toByteArray()
}
