/*
 * Both descriptors are built once when the class loads and are then shared; the private
 * constructor keeps the class static-only.
 */
package descriptor;

/** The fields a map entry is written with: "key" then "value". */
public final class MapFields {
    public static final FieldDescriptor keyField = FieldDescriptor.ofName("key");
    public static final FieldDescriptor valueField = FieldDescriptor.ofName("value");

    private MapFields() {
    }
}
