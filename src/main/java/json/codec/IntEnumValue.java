/*
 * Each implementation returns from getValue the number that gets written for that constant.
 */
package json.codec;

/** An enum written as its number instead of its name. */
public interface IntEnumValue {
    int getValue();
}
