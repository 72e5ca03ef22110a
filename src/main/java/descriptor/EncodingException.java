/*
 * The second constructor keeps an underlying failure as the cause, so its stack trace stays
 * attached.
 */
package descriptor;

/** Thrown, unchecked, when a value cannot be encoded (no encoder for its type, a map key that is not a String). */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
