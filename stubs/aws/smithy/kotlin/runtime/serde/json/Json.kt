// Stand-in (stubs/) for the runtime's JSON serializer and deserializer. The JSON text work is
// handed to Gson's streaming JsonWriter and JsonReader.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.ListSerializer
import aws.smithy.kotlin.runtime.serde.PrimitiveDeserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SdkSerializable
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.StringReader
import java.io.StringWriter

data class JsonSerialName(val name: String) : FieldTrait

private val SdkFieldDescriptor.serialName: String
    get() = traits.filterIsInstance<JsonSerialName>().single().name

class JsonSerializer : Serializer, StructSerializer, ListSerializer {
    private val text = StringWriter()
    private val writer = JsonWriter(text)

    override fun beginStruct(descriptor: SdkObjectDescriptor): StructSerializer = apply { writer.beginObject() }

    override fun endStruct() {
        writer.endObject()
    }

    override fun field(descriptor: SdkFieldDescriptor, value: String) {
        writer.name(descriptor.serialName).value(value)
    }

    override fun field(descriptor: SdkFieldDescriptor, value: Int) {
        writer.name(descriptor.serialName).value(value.toLong())
    }

    override fun field(descriptor: SdkFieldDescriptor, value: Boolean) {
        writer.name(descriptor.serialName).value(value)
    }

    override fun <T> field(descriptor: SdkFieldDescriptor, value: T, serializeFn: (Serializer, T) -> Unit) {
        writer.name(descriptor.serialName)
        serializeFn(this, value)
    }

    override fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit) {
        writer.name(descriptor.serialName).beginArray()
        block()
        writer.endArray()
    }

    override fun serializeString(value: String) {
        writer.value(value)
    }

    override fun serializeSdkSerializable(value: SdkSerializable) {
        value.serialize(this)
    }

    fun toByteArray(): ByteArray {
        writer.flush()
        return text.toString().encodeToByteArray()
    }
}

class JsonDeserializer(payload: ByteArray) : Deserializer {
    /**
     * In this stub, Gson's JsonReader reports malformed or mistyped JSON with its own exceptions,
     * such as MalformedJsonException and IllegalStateException. The runtime's JSON deserializer
     * throws DeserializationException instead.
     */
    private val reader = JsonReader(StringReader(payload.decodeToString()))

    override fun deserializeStruct(descriptor: SdkObjectDescriptor): Deserializer.FieldIterator {
        reader.beginObject()
        val indexByName = descriptor.fields.associate { it.serialName to it.index }
        return object : Primitives(), Deserializer.FieldIterator {
            override fun findNextFieldIndex(): Int? {
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    // A member whose value is JSON null counts as absent.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        continue
                    }
                    return indexByName[name] ?: descriptor.fields.size
                }
                reader.endObject()
                return null
            }

            override fun skipValue() {
                reader.skipValue()
            }
        }
    }

    override fun deserializeList(descriptor: SdkFieldDescriptor): Deserializer.ElementIterator {
        reader.beginArray()
        return object : Primitives(), Deserializer.ElementIterator {
            override fun hasNextElement(): Boolean = reader.hasNext().also { if (!it) reader.endArray() }

            override fun nextHasValue(): Boolean = reader.peek() != JsonToken.NULL
        }
    }

    private open inner class Primitives : PrimitiveDeserializer {
        override fun deserializeString(): String = reader.nextString()
        override fun deserializeInt(): Int = reader.nextInt()
        override fun deserializeBoolean(): Boolean = reader.nextBoolean()
    }
}
