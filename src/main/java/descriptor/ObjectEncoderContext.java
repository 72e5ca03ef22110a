/*
 * Each put names its field with a FieldDescriptor, such as MapFields' key and value fields. Every
 * call is declared to throw IOException, so a caller that chains puts must handle it or pass it
 * on.
 */
package descriptor;

import java.io.IOException;

/** The named fields an ObjectEncoder writes; each call returns the context for chaining. */
public interface ObjectEncoderContext {
    ObjectEncoderContext putBoolean(FieldDescriptor fieldDescriptor, boolean z) throws IOException;

    ObjectEncoderContext putInt(FieldDescriptor fieldDescriptor, int i) throws IOException;

    ObjectEncoderContext putLong(FieldDescriptor fieldDescriptor, long j) throws IOException;

    ObjectEncoderContext putObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException;

    ObjectEncoderContext putDouble(FieldDescriptor fieldDescriptor, double d) throws IOException;
}
