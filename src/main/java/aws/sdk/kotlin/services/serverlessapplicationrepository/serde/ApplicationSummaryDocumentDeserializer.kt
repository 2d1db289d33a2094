/*
 * Builds an ApplicationSummary from the JSON object the deserializer is positioned on. Each
 * descriptor's index stands for one known key. The loop asks for the next matching index, reads
 * that value into the builder, and stops when no keys are left. Labels are read as a nested list
 * of strings. The builder then gets correctErrors and is built.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ApplicationSummary
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads one ApplicationSummary object. Fields may arrive in any order, and unknown keys are
 * skipped.
 */
internal fun deserializeApplicationSummaryDocument(deserializer: Deserializer): ApplicationSummary {
    val builder = ApplicationSummary.Builder()
    val APPLICATIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("applicationId"))
    val AUTHOR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("author"))
    val CREATIONTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("creationTime"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val HOMEPAGEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("homePageUrl"))
    val LABELS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("labels"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val SPDXLICENSEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("spdxLicenseId"))
    // Registering the descriptors here is what gives each its index. findNextFieldIndex returns
    // that index, and the when branches below compare against it.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPLICATIONID_DESCRIPTOR)
        field(AUTHOR_DESCRIPTOR)
        field(CREATIONTIME_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(HOMEPAGEURL_DESCRIPTOR)
        field(LABELS_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(SPDXLICENSEID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // Matching is by key, not position. In JobsTest the keys arrive as applicationId,
            // author, description, name, labels, creationTime and so on, and each still lands in
            // its own builder property.
            when (findNextFieldIndex()) {
                APPLICATIONID_DESCRIPTOR.index -> builder.applicationId = deserializeString()
                AUTHOR_DESCRIPTOR.index -> builder.author = deserializeString()
                CREATIONTIME_DESCRIPTOR.index -> builder.creationTime = deserializeString()
                DESCRIPTION_DESCRIPTOR.index -> builder.description = deserializeString()
                HOMEPAGEURL_DESCRIPTOR.index -> builder.homePageUrl = deserializeString()
                // Elements are added in arrival order, so ["x","y"] becomes listOf("x", "y"). An
                // empty array gives an empty list rather than leaving labels unset.
                LABELS_DESCRIPTOR.index -> builder.labels = deserializer.deserializeList(LABELS_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        // A null element fails the whole response instead of being dropped.
                        val el0 = if (nextHasValue()) deserializeString() else throw DeserializationException("Invalid server response, missing required field from 'Labels'.")
                        col0.add(el0)
                    }
                    col0
                }
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                SPDXLICENSEID_DESCRIPTOR.index -> builder.spdxLicenseId = deserializeString()
                // A null index is the only exit from the loop and marks the end of the object. An
                // unmatched index goes to skipValue, which consumes that value so the next key can
                // be looked for.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
