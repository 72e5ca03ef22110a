/*
 * Tries the store scheme first and, only when no activity handles it, the web page for the same
 * package id. Both intents are started from the given activity.
 */
@file:JvmName("StorePage")

package reviewdialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens the app's page in the store app, or in the browser when no store app is installed. Used by the settings
 * page's "rate us" row and by the review prompt's rate action.
 */
fun openStorePage(activity: Activity) {
    val packageName = activity.packageName
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        // An ActivityNotFoundException from this second start is not caught here.
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        )
    }
}
