/*
 * For kind 1, encodes a Map.Entry by writing its key and then its value as the two named MapFields
 * fields through putObject. Every other kind throws EncodingException naming the object's
 * canonical class name, which suits use as a fallback for types with no registered encoder.
 */
package json.codec;

import java.io.IOException;
import java.util.Map;

import descriptor.EncodingException;
import descriptor.FieldDescriptor;
import descriptor.ObjectEncoder;
import descriptor.ObjectEncoderContext;
import descriptor.MapFields;

public final class MapEntryEncoder implements ObjectEncoder {
    public final int kind;

    public MapEntryEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                // The casts throw ClassCastException if kind 1 gets anything other than a
                // Map.Entry and an ObjectEncoderContext.
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) obj2;
                FieldDescriptor fieldDescriptor = MapFields.keyField;
                Object key = entry.getKey();
                objectEncoderContext2.putObject(fieldDescriptor, key);
                FieldDescriptor fieldDescriptor2 = MapFields.valueField;
                Object value = entry.getValue();
                objectEncoderContext2.putObject(fieldDescriptor2, value);
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
