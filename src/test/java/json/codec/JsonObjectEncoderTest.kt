/*
 * Tests JsonObjectEncoder by encoding values into a StringWriter, using per-class encoder maps
 * that each test fills in itself. The expected JSON shows maps as objects, lists and int arrays as
 * arrays, and byte arrays as Base64 text. Plain enums appear by name and IntEnumValue enums by
 * their number, and nested objects go through the registered ObjectEncoders. With skipNulls set,
 * null fields and null map values are left out. A type with no registered encoder, or a map key
 * that is not a String, raises EncodingException.
 */
package json.codec

import descriptor.EncodingException
import descriptor.FieldDescriptor
import descriptor.ObjectEncoder
import descriptor.ObjectEncoderContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStateRule
import java.io.StringWriter
import java.util.AbstractMap.SimpleEntry

@RunWith(RobolectricTestRunner::class)
class JsonObjectEncoderTest {

    @get:Rule
    val app = AppStateRule()

    class Point(val x: Int, val label: String?)
    enum class Level { LOW }
    enum class Code(private val number: Int) : IntEnumValue { OK(200); override fun getValue() = number }

    /**
     * JUnit builds a new test instance for every test, so both maps start empty each time.
     */
    private val objectEncoders = HashMap<Any, Any>()
    private val valueEncoders = HashMap<Any, Any>()

    private fun encode(value: Any?, skipNulls: Boolean = false): String {
        val out = StringWriter()
        val encoder = JsonObjectEncoder(out, objectEncoders, valueEncoders, MapEntryEncoder(0), skipNulls)
        encoder.writeValue(value)
        // Flushing the JsonWriter pushes buffered output into the StringWriter before it is read.
        encoder.jsonWriter.flush()
        return out.toString()
    }

    @Test
    fun writesMapsNestedObjectsListsAndPrimitives() {
        objectEncoders[Point::class.java] = ObjectEncoder { obj, context ->
            val point = obj as Point
            (context as ObjectEncoderContext).putInt(FieldDescriptor.ofName("x"), point.x)
                .putObject(FieldDescriptor.ofName("label"), point.label)
                .putBoolean(FieldDescriptor.ofName("set"), true)
        }
        objectEncoders[SimpleEntry::class.java] = MapEntryEncoder(1)
        valueEncoders[String::class.java] = DefaultValueEncoder(0)
        valueEncoders[java.lang.Boolean::class.java] = DefaultValueEncoder(1)

        val value = linkedMapOf("point" to Point(3, null), "list" to listOf(1, "a", true, null),
            "ints" to intArrayOf(1, 2), "bytes" to byteArrayOf(1, 2, 3), "level" to Level.LOW, "code" to Code.OK,
            "entry" to SimpleEntry("k", 2.5))
        assertEquals("""{"point":{"x":3,"label":null,"set":true},"list":[1,"a",true,null],"ints":[1,2],"bytes":"AQID",""" +
            """"level":"LOW","code":200,"entry":{"key":"k","value":2.5}}""", encode(value))
        // With skipNulls, both the null label and the null-valued "gone" entry are omitted.
        assertEquals("""{"point":{"x":3,"set":true}}""", encode(mapOf("point" to Point(3, null), "gone" to null), true))
    }

    @Test
    fun refusesATypeWithoutEncoderAndANonStringKey() {
        // Point has no encoder here because this test leaves the encoder maps empty, so encoding
        // the list fails at its first element.
        val noEncoder = assertThrows(EncodingException::class.java) { encode(listOf(Point(1, "p"))) }
        assertEquals("Couldn't find encoder for type json.codec.JsonObjectEncoderTest.Point", noEncoder.message)
        val badKey = assertThrows(EncodingException::class.java) { encode(mapOf(1 to "one")) }
        assertTrue(badKey.message!!.startsWith("Only String keys are currently supported in maps, got 1"))
    }
}
