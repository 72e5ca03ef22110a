/*
 * A single untyped method, so every caller must cast what create returns.
 */
package support;

/**
 * Makes a value on demand; DataStoreTask kind 3 is the lambda that asks it.
 */
public interface ValueFactory {
    Object create();
}
