package app.text

import java.util.Locale

/** This text with its first character in upper case, as a label starts ("tuesday" gives "Tuesday"). */
fun String.formatDateTime(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }
