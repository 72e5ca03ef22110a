/*
 * Serializes objects as JSON through an android.util.JsonWriter. writeValue picks the form by
 * type: null, numbers, arrays, collections and string-keyed maps are written directly. Other
 * objects go to an ObjectEncoder or ValueEncoder registered for their exact class, then to enum
 * handling, then to the fallback encoder. Registered ObjectEncoders call back into the put methods
 * to emit named fields inside the braces writeValue opened, while ValueEncoders call writeString
 * or writeBoolean to emit a bare value. Most writes first call checkOpen, which throws once open
 * is false.
 */
package json.codec;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import descriptor.FieldDescriptor;
import descriptor.ObjectEncoder;
import descriptor.ObjectEncoderContext;
import descriptor.ValueEncoder;
import descriptor.ValueEncoderContext;
import descriptor.EncodingException;

public final class JsonObjectEncoder implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Keyed by Class and looked up with obj.getClass(), so a subclass of a registered type does
     * not match.
     */
    public final Map objectEncoders;
    public boolean open = true;
    public final JsonWriter jsonWriter;
    public final ObjectEncoder fallbackEncoder;
    /**
     * When true, null fields are left out entirely, name included. putObject and map values are
     * the only paths that consult it.
     */
    public final boolean skipNulls;
    public final Map valueEncoders;

    public JsonObjectEncoder(Writer writer, HashMap objectEncoders, HashMap valueEncoders, ObjectEncoder fallbackEncoder, boolean skipNulls) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.skipNulls = skipNulls;
    }

    public final void checkOpen() {
        // Throws IllegalStateException whenever open is false, before anything is written.
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    public final JsonObjectEncoder writeField(Object obj, String str) throws IOException {
        // With skipNulls, a null value writes nothing and returns this. Without it, the name is
        // followed by a JSON null.
        if (this.skipNulls) {
            if (obj != null) {
                checkOpen();
                this.jsonWriter.name(str);
                return writeValue(obj);
            }
        } else {
            checkOpen();
            this.jsonWriter.name(str);
            if (obj == null) {
                this.jsonWriter.nullValue();
            } else {
                return writeValue(obj);
            }
        }
        return this;
    }

    public final JsonObjectEncoder writeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.jsonWriter;
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        } else if (obj.getClass().isArray()) {
            // byte[] is checked first so it becomes one Base64 string instead of an array of
            // numbers.
            if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                checkOpen();
                // The string has no line breaks; for example, bytes
                // {1,2,3} become "AQID".
                this.jsonWriter.value(Base64.encodeToString(bArr, Base64.NO_WRAP));
                return this;
            }
            this.jsonWriter.beginArray();
            if (obj instanceof int[]) {
                for (int i : (int[]) obj) {
                    this.jsonWriter.value(i);
                }
            } else if (obj instanceof long[]) {
                for (long j : (long[]) obj) {
                    checkOpen();
                    this.jsonWriter.value(j);
                }
            } else if (obj instanceof double[]) {
                for (double d : (double[]) obj) {
                    this.jsonWriter.value(d);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean z : (boolean[]) obj) {
                    this.jsonWriter.value(z);
                }
            } else if (obj instanceof Number[]) {
                // Number[] and other object arrays recurse through writeValue, so nulls and nested
                // values follow the same rules.
                for (Number number : (Number[]) obj) {
                    writeValue(number);
                }
            } else {
                for (Object obj2 : (Object[]) obj) {
                    writeValue(obj2);
                }
            }
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Collection) {
            Collection collection = (Collection) obj;
            jsonWriter.beginArray();
            // Elements are written in the collection's iteration order, each through writeValue.
            for (Object obj3 : collection) {
                writeValue(obj3);
            }
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Map) {
            Map map = (Map) obj;
            jsonWriter.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    // Values go through writeField, so skipNulls applies: with it set, {a=1,
                    // b=null} is written as {"a":1}.
                    writeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    // A non-String key fails the cast and is reported as an EncodingException
                    // naming the key and its class.
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                }
            }
            jsonWriter.endObject();
            return this;
        } else {
            Class<?> cls = obj.getClass();
            ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(cls);
            if (objectEncoder != null) {
                // The braces come from here, so the registered encoder only writes the fields
                // between them.
                this.jsonWriter.beginObject();
                objectEncoder.encode(obj, this);
                this.jsonWriter.endObject();
                return this;
            }
            // Checked only when no ObjectEncoder exists for the class, so an ObjectEncoder wins
            // for a type registered in both maps.
            ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(obj.getClass());
            if (valueEncoder != null) {
                valueEncoder.encode(obj, this);
                return this;
            } else if (obj instanceof Enum) {
                // An IntEnumValue enum writes its number, and any other enum writes its constant
                // name; a constant RED without IntEnumValue becomes "RED".
                if (obj instanceof IntEnumValue) {
                    int value = ((IntEnumValue) obj).getValue();
                    checkOpen();
                    this.jsonWriter.value((long) value);
                } else {
                    String name = ((Enum) obj).name();
                    checkOpen();
                    this.jsonWriter.value(name);
                }
                return this;
            } else {
                // Anything unmatched gets braces and is handed to fallbackEncoder, which receives
                // this context like any ObjectEncoder.
                this.jsonWriter.beginObject();
                this.fallbackEncoder.encode(obj, this);
                this.jsonWriter.endObject();
                return this;
            }
        }
    }

    /**
     * The primitive puts always write the name and the value, because skipNulls cannot apply to
     * them.
     */
    @Override // descriptor.ObjectEncoderContext
    public final ObjectEncoderContext putBoolean(FieldDescriptor fieldDescriptor, boolean z) throws IOException {
        String str = fieldDescriptor.name;
        checkOpen();
        this.jsonWriter.name(str);
        checkOpen();
        this.jsonWriter.value(z);
        return this;
    }

    @Override // descriptor.ObjectEncoderContext
    public final ObjectEncoderContext putInt(FieldDescriptor fieldDescriptor, int i) throws IOException {
        String str = fieldDescriptor.name;
        checkOpen();
        this.jsonWriter.name(str);
        checkOpen();
        // The int is widened to long for JsonWriter.value(long).
        this.jsonWriter.value((long) i);
        return this;
    }

    @Override // descriptor.ObjectEncoderContext
    public final ObjectEncoderContext putLong(FieldDescriptor fieldDescriptor, long j) throws IOException {
        String str = fieldDescriptor.name;
        checkOpen();
        this.jsonWriter.name(str);
        checkOpen();
        this.jsonWriter.value(j);
        return this;
    }

    /**
     * Objects go through writeField, making this the only put that can omit a field.
     */
    @Override // descriptor.ObjectEncoderContext
    public final ObjectEncoderContext putObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        return writeField(obj, fieldDescriptor.name);
    }

    @Override // descriptor.ObjectEncoderContext
    public final ObjectEncoderContext putDouble(FieldDescriptor fieldDescriptor, double d) throws IOException {
        String str = fieldDescriptor.name;
        checkOpen();
        this.jsonWriter.name(str);
        checkOpen();
        this.jsonWriter.value(d);
        return this;
    }

    /**
     * Writes an unnamed value, so it serves ValueEncoders writing at a value position.
     */
    @Override // descriptor.ValueEncoderContext
    public final ValueEncoderContext writeString(String str) throws IOException {
        checkOpen();
        this.jsonWriter.value(str);
        return this;
    }

    @Override // descriptor.ValueEncoderContext
    public final ValueEncoderContext writeBoolean(boolean z) throws IOException {
        checkOpen();
        this.jsonWriter.value(z);
        return this;
    }
}
