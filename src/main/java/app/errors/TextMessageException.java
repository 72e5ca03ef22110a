/*
 * Final checked exception that just forwards its message text to Exception.
 */
package app.errors;

public final class TextMessageException extends Exception {
	
	public TextMessageException(String msg) {
		super(msg);
	}
}
