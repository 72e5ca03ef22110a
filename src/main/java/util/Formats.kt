package util

import android.content.Context

/** The task list's names for the app's date and time formats, handed on to app.util. */
fun formatDate(millis: Long?): String = app.util.formatDate(millis)

fun formatTime(millis: Long?, context: Context? = null): String = app.util.formatTime(millis, context)
