/*
 * context is untyped here, so an implementation must cast it to the context it writes to.
 */
package descriptor;

import java.io.IOException;

/** Writes the fields of one object into the context it is given. */
public interface ObjectEncoder {
    void encode(Object obj, Object context) throws IOException;
}
