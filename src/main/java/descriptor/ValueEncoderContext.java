/*
 * DefaultValueEncoder writes through this context, calling writeString or writeBoolean depending
 * on its kind.
 */
package descriptor;

import java.io.IOException;

/** The single value a ValueEncoder writes; each call returns the context for chaining. */
public interface ValueEncoderContext {
    ValueEncoderContext writeString(String str) throws IOException;

    ValueEncoderContext writeBoolean(boolean z) throws IOException;
}
