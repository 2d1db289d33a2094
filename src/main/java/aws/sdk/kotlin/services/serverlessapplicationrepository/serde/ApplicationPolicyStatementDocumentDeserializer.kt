/*
 * Turns one JSON object into an ApplicationPolicyStatement. Each call builds its descriptors,
 * walks the object's keys into a Builder, and decodes the three string arrays element by element.
 * It then calls correctErrors before build, so absent arrays are handled apart from malformed
 * ones.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ApplicationPolicyStatement
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads one ApplicationPolicyStatement object. Fields may arrive in any order, and unknown keys are
 * skipped.
 */
internal fun deserializeApplicationPolicyStatementDocument(deserializer: Deserializer): ApplicationPolicyStatement {
    val builder = ApplicationPolicyStatement.Builder()
    val ACTIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("actions"))
    // The wire key is spelled principalOrgIDs, with different capitalization from the Kotlin
    // property principalOrgIds.
    val PRINCIPALORGIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("principalOrgIDs"))
    val PRINCIPALS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("principals"))
    val STATEMENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("statementId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIONS_DESCRIPTOR)
        field(PRINCIPALORGIDS_DESCRIPTOR)
        field(PRINCIPALS_DESCRIPTOR)
        field(STATEMENTID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop ends when findNextFieldIndex returns null after the last key. If any list
        // throws a DeserializationException, the function exits before correctErrors and build
        // run.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // Each list key builds a fresh mutable list and replaces the builder's value, so a
                // repeated actions key keeps only the last array. An empty array yields an empty
                // list, not null.
                ACTIONS_DESCRIPTOR.index -> builder.actions = deserializer.deserializeList(ACTIONS_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        // A null element fails the whole response instead of being dropped.
                        val el0 = if (nextHasValue()) deserializeString() else throw DeserializationException("Invalid server response, missing required field from 'Actions'.")
                        col0.add(el0)
                    }
                    // The lambda's last expression is its result, so this list becomes the value
                    // assigned to builder.actions.
                    col0
                }
                PRINCIPALORGIDS_DESCRIPTOR.index -> builder.principalOrgIds = deserializer.deserializeList(PRINCIPALORGIDS_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        // For ["o-1", null], the first element is read, then the null raises this
                        // exception naming PrincipalOrgIDs, so no partial list is kept.
                        val el0 = if (nextHasValue()) deserializeString() else throw DeserializationException("Invalid server response, missing required field from 'PrincipalOrgIDs'.")
                        col0.add(el0)
                    }
                    col0
                }
                PRINCIPALS_DESCRIPTOR.index -> builder.principals = deserializer.deserializeList(PRINCIPALS_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        // The message names 'Principals', which tells a reader which of the three
                        // arrays held the null.
                        val el0 = if (nextHasValue()) deserializeString() else throw DeserializationException("Invalid server response, missing required field from 'Principals'.")
                        col0.add(el0)
                    }
                    col0
                }
                STATEMENTID_DESCRIPTOR.index -> builder.statementId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Absence can only be known after the loop: a missing actions or principals key becomes an
    // empty list here, while a missing principalOrgIDs key leaves principalOrgIds null.
    builder.correctErrors()
    return builder.build()
}
