/*
 * Writes one value into a ValueEncoderContext, choosing by the kind fixed at construction: 0
 * writes a String and any other number writes a Boolean. The context arrives as an Object and is
 * cast to ValueEncoderContext, so a context of another type throws ClassCastException.
 */
package json.codec;

import java.io.IOException;

import descriptor.ValueEncoder;
import descriptor.ValueEncoderContext;

public final class DefaultValueEncoder implements ValueEncoder {
    public final int kind;

    public DefaultValueEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Kind 0 casts obj to String and every other kind casts it to Boolean, so a mismatched
        // type throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((ValueEncoderContext) obj2).writeString((String) obj);
                return;
            default:
                ((ValueEncoderContext) obj2).writeBoolean(((Boolean) obj).booleanValue());
                return;
        }
    }
}
