/*
 * Turns an ApplicationPolicyStatement into a JSON object through the runtime Serializer. Each
 * field descriptor pairs a member's JSON name with its kind, and the object descriptor groups them
 * for serializeStruct. Members are written in the order the block below visits them. The three
 * string lists are written element by element, and statementId is written as a plain string.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ApplicationPolicyStatement
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes one ApplicationPolicyStatement. Null members are left out, while an empty list is written
 * as an empty array.
 */
internal fun serializeApplicationPolicyStatementDocument(serializer: Serializer, input: ApplicationPolicyStatement) {
    // The descriptors are rebuilt on every call, and the JSON name given to each one is the exact
    // key that appears in the output.
    val ACTIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("actions"))
    val PRINCIPALORGIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("principalOrgIDs"))
    val PRINCIPALS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("principals"))
    val STATEMENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("statementId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIONS_DESCRIPTOR)
        field(PRINCIPALORGIDS_DESCRIPTOR)
        field(PRINCIPALS_DESCRIPTOR)
        field(STATEMENTID_DESCRIPTOR)
    }
    // Output order follows these blocks. A full statement comes out as actions, principalOrgIDs,
    // principals, statementId, which is the body JobsTest expects for PutApplicationPolicy.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        if (input.actions != null) {
            listField(ACTIONS_DESCRIPTOR) {
                for (el0 in input.actions) {
                    serializeString(el0)
                }
            }
        }
        // The Kotlin property principalOrgIds is written under the JSON name principalOrgIDs.
        if (input.principalOrgIds != null) {
            listField(PRINCIPALORGIDS_DESCRIPTOR) {
                for (el0 in input.principalOrgIds) {
                    serializeString(el0)
                }
            }
        }
        if (input.principals != null) {
            listField(PRINCIPALS_DESCRIPTOR) {
                for (el0 in input.principals) {
                    serializeString(el0)
                }
            }
        }
        input.statementId?.let { field(STATEMENTID_DESCRIPTOR, it) }
    }
}
