package text;

import kotlin.text.StringsKt;

/**
 * The app's name for Kotlin's blank-text check, handed on to kotlin.text.
 */
public final class StringChecks {
    private StringChecks() {
    }

    /** Whether the text is empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
