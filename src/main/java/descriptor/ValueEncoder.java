package descriptor;

import java.io.IOException;

/** Writes one object as a single value into the context it is given. */
public interface ValueEncoder {
    void encode(Object obj, Object context) throws IOException;
}
