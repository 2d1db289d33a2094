/*
 * Turns one JSON object into an ApplicationDependencySummary. Field descriptors are built on each
 * call, the struct loop fills a Builder by matching keys, and correctErrors then fills gaps before
 * build.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ApplicationDependencySummary
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads one ApplicationDependencySummary object. Fields may arrive in any order, and unknown keys
 * are skipped.
 */
internal fun deserializeApplicationDependencySummaryDocument(deserializer: Deserializer): ApplicationDependencySummary {
    val builder = ApplicationDependencySummary.Builder()
    val APPLICATIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("applicationId"))
    val SEMANTICVERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("semanticVersion"))
    // findNextFieldIndex is matched against the indexes of the descriptors registered here, so a
    // field missing from this list is treated as unknown.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPLICATIONID_DESCRIPTOR)
        field(SEMANTICVERSION_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // findNextFieldIndex yields null once the object has no more keys, which is the loop's
        // only normal exit.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                APPLICATIONID_DESCRIPTOR.index -> builder.applicationId = deserializeString()
                SEMANTICVERSION_DESCRIPTOR.index -> builder.semanticVersion = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // This runs after the loop so that keys absent from the JSON become empty strings; for an
    // empty object, both fields end as empty strings.
    builder.correctErrors()
    return builder.build()
}
