/*
 * Reads one JSON object into a Version model by walking its keys through the smithy Deserializer,
 * filling a Version.Builder and building it once the object ends. Each field descriptor pairs a
 * JSON key with a value kind, and the object descriptor groups them so findNextFieldIndex can
 * report which known field comes next. The two list fields are read element by element: parameter
 * definitions are passed to deserializeParameterDefinitionDocument on the same deserializer, and
 * capabilities are read as strings and mapped through Capability.fromValue.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.serde

import aws.sdk.kotlin.services.serverlessapplicationrepository.model.Capability
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.ParameterDefinition
import aws.sdk.kotlin.services.serverlessapplicationrepository.model.Version
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Keys may arrive in any order, and a key that never appears leaves its builder property unset, so
 * the Version holds only what the payload carried.
 */
internal fun deserializeVersionDocument(deserializer: Deserializer): Version {
    val builder = Version.Builder()
    val APPLICATIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("applicationId"))
    val CREATIONTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("creationTime"))
    val PARAMETERDEFINITIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("parameterDefinitions"))
    val REQUIREDCAPABILITIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("requiredCapabilities"))
    val RESOURCESSUPPORTED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("resourcesSupported"))
    val SEMANTICVERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("semanticVersion"))
    val SOURCECODEARCHIVEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceCodeArchiveUrl"))
    val SOURCECODEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sourceCodeUrl"))
    val TEMPLATEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("templateUrl"))
    // The when branches below compare against the index each of these registered descriptors
    // carries, so a field must be registered here to reach its branch.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(APPLICATIONID_DESCRIPTOR)
        field(CREATIONTIME_DESCRIPTOR)
        field(PARAMETERDEFINITIONS_DESCRIPTOR)
        field(REQUIREDCAPABILITIES_DESCRIPTOR)
        field(RESOURCESSUPPORTED_DESCRIPTOR)
        field(SEMANTICVERSION_DESCRIPTOR)
        field(SOURCECODEARCHIVEURL_DESCRIPTOR)
        field(SOURCECODEURL_DESCRIPTOR)
        field(TEMPLATEURL_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while(true) {
            // A null index means the object has ended and breaks the labeled loop; a key matching
            // no descriptor falls to else, where skipValue discards its value so reading can go
            // on.
            when(findNextFieldIndex()) {
                APPLICATIONID_DESCRIPTOR.index -> builder.applicationId = deserializeString()
                CREATIONTIME_DESCRIPTOR.index -> builder.creationTime = deserializeString()
                PARAMETERDEFINITIONS_DESCRIPTOR.index -> {
                    val col0 = mutableListOf<ParameterDefinition>()
                    deserializer.deserializeList(PARAMETERDEFINITIONS_DESCRIPTOR) {
                        while (hasNextElement()) {
                            // A null element is not skipped: it throws DeserializationException,
                            // which aborts reading the whole Version.
                            if (nextHasValue()) {
                                val el0 = deserializeParameterDefinitionDocument(deserializer)
                                col0.add(el0)
                            } else throw DeserializationException("Invalid server response, missing required field from 'ParameterDefinitions'.")
                        }
                    }
                    // The list is assigned whole, so if the key appeared twice the later list
                    // would replace the earlier one rather than extend it.
                    builder.parameterDefinitions = col0
                }
                REQUIREDCAPABILITIES_DESCRIPTOR.index -> {
                    val col0 = mutableListOf<Capability>()
                    deserializer.deserializeList(REQUIREDCAPABILITIES_DESCRIPTOR) {
                        while (hasNextElement()) {
                            if (nextHasValue()) {
                        // Each element is read as a plain string and only then converted, so the
                        // list holds Capability values in payload order.
                        val el0 = Capability.fromValue(deserializeString())
                                col0.add(el0)
                            } else throw DeserializationException("Invalid server response, missing required field from 'RequiredCapabilities'.")
                        }
                    }
                    builder.requiredCapabilities = col0
                }
                RESOURCESSUPPORTED_DESCRIPTOR.index -> builder.resourcesSupported = deserializeBoolean()
                SEMANTICVERSION_DESCRIPTOR.index -> builder.semanticVersion = deserializeString()
                SOURCECODEARCHIVEURL_DESCRIPTOR.index -> builder.sourceCodeArchiveUrl = deserializeString()
                SOURCECODEURL_DESCRIPTOR.index -> builder.sourceCodeUrl = deserializeString()
                TEMPLATEURL_DESCRIPTOR.index -> builder.templateUrl = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // This runs only after the whole object has been read, so it sees every field that was set
    // before build is called.
    builder.correctErrors()
    return builder.build()
}
