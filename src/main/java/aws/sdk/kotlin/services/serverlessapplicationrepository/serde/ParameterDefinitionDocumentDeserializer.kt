/*
 * Reads one ParameterDefinition JSON object from a deserializer supplied by the caller into a
 * builder, then builds it. Thirteen field descriptors are registered in one object descriptor.
 * Their indexes drive a loop that sends each key to the matching builder property: scalars map
 * directly, and the two string lists are gathered element by element. Unknown keys are skipped,
 * and fields missing from the input stay unset.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ParameterDefinition
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Takes an existing deserializer rather than a raw payload, and starts reading the struct from
 * that deserializer's current position.
 */
internal fun deserializeParameterDefinitionDocument(deserializer: Deserializer): ParameterDefinition {
    val builder = ParameterDefinition.Builder()

    val ALLOWEDPATTERN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("allowedPattern"))
    val ALLOWEDVALUES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("allowedValues"))
    val CONSTRAINTDESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("constraintDescription"))
    val DEFAULTVALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("defaultValue"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val MAXLENGTH_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("maxLength"))
    val MAXVALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("maxValue"))
    val MINLENGTH_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("minLength"))
    val MINVALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("minValue"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val NOECHO_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("noEcho"))
    val REFERENCEDBYRESOURCES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("referencedByResources"))
    val TYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("type"))

    // Registering the descriptors here gives each one the index that findNextFieldIndex returns
    // below, so every descriptor matched in the when must be listed in this block.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ALLOWEDPATTERN_DESCRIPTOR)
        field(ALLOWEDVALUES_DESCRIPTOR)
        field(CONSTRAINTDESCRIPTION_DESCRIPTOR)
        field(DEFAULTVALUE_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(MAXLENGTH_DESCRIPTOR)
        field(MAXVALUE_DESCRIPTOR)
        field(MINLENGTH_DESCRIPTOR)
        field(MINVALUE_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(NOECHO_DESCRIPTOR)
        field(REFERENCEDBYRESOURCES_DESCRIPTOR)
        field(TYPE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                ALLOWEDPATTERN_DESCRIPTOR.index -> builder.allowedPattern = deserializeString()
                // The list is read with the outer deserializer. Each element must be a non-null
                // string, so a JSON null inside the array throws DeserializationException and
                // aborts the whole definition, while an empty array gives an empty list.
                ALLOWEDVALUES_DESCRIPTOR.index -> builder.allowedValues = deserializer.deserializeList(ALLOWEDVALUES_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()

                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) { deserializeString() } else { throw DeserializationException("Invalid server response, missing required field from 'AllowedValues'.") }

                        col0.add(el0)
                    }

                    col0 
                }
                CONSTRAINTDESCRIPTION_DESCRIPTOR.index -> builder.constraintDescription = deserializeString()
                DEFAULTVALUE_DESCRIPTOR.index -> builder.defaultValue = deserializeString()
                DESCRIPTION_DESCRIPTOR.index -> builder.description = deserializeString()
                // Numeric bounds are read as Int and keys map one to one, so JSON minLength 3 sets
                // builder.minLength to 3.
                MAXLENGTH_DESCRIPTOR.index -> builder.maxLength = deserializeInt()
                MAXVALUE_DESCRIPTOR.index -> builder.maxValue = deserializeInt()
                MINLENGTH_DESCRIPTOR.index -> builder.minLength = deserializeInt()
                MINVALUE_DESCRIPTOR.index -> builder.minValue = deserializeInt()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                NOECHO_DESCRIPTOR.index -> builder.noEcho = deserializeBoolean()
                // This list follows the same element rule as allowedValues: ["A", null] fails on
                // the second element instead of dropping it.
                REFERENCEDBYRESOURCES_DESCRIPTOR.index -> builder.referencedByResources = deserializer.deserializeList(REFERENCEDBYRESOURCES_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()

                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) { deserializeString() } else { throw DeserializationException("Invalid server response, missing required field from 'ReferencedByResources'.") }

                        col0.add(el0)
                    }

                    col0 
                }
                TYPE_DESCRIPTOR.index -> builder.type = deserializeString()

                // A null index means no keys remain in this object; any key not listed above is
                // consumed by skipValue so the loop keeps going.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // The result holds only the fields that appeared in the input; keys that were never seen leave
    // their builder properties unassigned.
    return builder.correctErrors()
        .build()
}
