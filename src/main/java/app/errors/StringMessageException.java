/*
 * Final checked exception whose only state is the supplied message string.
 */
package app.errors;

public final class StringMessageException extends Exception {
	
	public StringMessageException(String msg) {
		super(msg);
	}
}
