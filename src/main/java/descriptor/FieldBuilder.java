/*
 * build creates a new FieldDescriptor on every call, holding the name and an empty, immutable
 * property map.
 */
package descriptor;

import java.util.Collections;

/** Builds a FieldDescriptor with the given name; kind is the caller's tag and is kept as given. */
public final class FieldBuilder {
    public final String name;
    public final int kind;

    public FieldBuilder(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    public FieldDescriptor build() {
        return new FieldDescriptor(this.name, Collections.emptyMap());
    }
}
