package text;

import kotlin.text.StringsKt;

/**
 * The capitalization the settings page calls by this name, handed on to Kotlin's String.capitalize().
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String capitalize(String text) {
        return StringsKt.capitalize(text);
    }
}
