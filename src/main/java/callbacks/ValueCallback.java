/*
 * Implementers receive values as Object and must cast them themselves.
 */
package callbacks;

/**
 * Receives each value that a LiveDataObserver is handed.
 */
public interface ValueCallback {
    void onValue(Object value);
}
