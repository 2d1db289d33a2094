/*
 * Writes a RollbackConfiguration as a JSON object holding the integer monitoringTimeInMinutes and
 * an array of rollback trigger objects. Each trigger is handed to
 * serializeRollbackTriggerDocument, so that function decides the trigger's own members and how
 * their nulls are handled.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.RollbackConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes one RollbackConfiguration. Null members are left out, while an empty rollbackTriggers
 * list is written as an empty array.
 */
internal fun serializeRollbackConfigurationDocument(serializer: Serializer, input: RollbackConfiguration) {
    val MONITORINGTIMEINMINUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("monitoringTimeInMinutes"))
    val ROLLBACKTRIGGERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("rollbackTriggers"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MONITORINGTIMEINMINUTES_DESCRIPTOR)
        field(ROLLBACKTRIGGERS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // monitoringTimeInMinutes goes out first because its block runs first. A value of 0 is
        // still written as 0, since only null is tested.
        input.monitoringTimeInMinutes?.let { field(MONITORINGTIMEINMINUTES_DESCRIPTOR, it) }
        if (input.rollbackTriggers != null) {
            listField(ROLLBACKTRIGGERS_DESCRIPTOR) {
                for (el0 in input.rollbackTriggers) {
                    // asSdkSerializable pairs each element with its writer so the array can hold
                    // nested objects. One trigger gives
                    // [{"arn":"arn:alarm","type":"AWS::CloudWatch::Alarm"}], as JobsTest expects.
                    serializeSdkSerializable(el0.asSdkSerializable(::serializeRollbackTriggerDocument))
                }
            }
        }
    }
}
