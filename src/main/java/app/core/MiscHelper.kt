/*
 * Collects small helpers used across the app, with the real logic in static companion functions.
 * These functions cache a SupportSQLiteDatabase wrapper in a one-slot array, rebuild a
 * SavedStateHandle from a restored bundle plus defaults, build a one-segment Path and a quoted
 * trigger name, and delete whole emoji around a collapsed cursor. The instance side logs
 * ProfileInstaller diagnostics and results, and supplies a summary for a ListPreference. It also
 * serves get() by switching on the kind fixed at construction, and has pass-through and no-op
 * hooks. Apart from the static fields, the instances hold no state besides kind.
 */
package app.core

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.database.sqlite.SQLiteDatabase
import android.graphics.Path
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.Log
import android.view.inputmethod.InputConnection

import androidx.emoji2.text.EmojiSpan
import androidx.lifecycle.SavedStateHandle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.profileinstaller.ProfileInstaller
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteDatabases

import com.garlelio.mind.todo.list.daily.task.reminder.planner.R

import java.time.Clock
import java.util.concurrent.Executors
import javax.inject.Provider

/**
 * The kind set here is read only by get(), and nothing in the class changes it afterwards.
 */
class MiscHelper(val kind: Int) : ProfileInstaller.DiagnosticsCallback, Preference.SummaryProvider<Preference>, Provider<Any> {
    companion object {
        @JvmField
        var sharedInstance: MiscHelper? = null

        @JvmField
        var secondarySharedInstance: MiscHelper? = null

        /**
         * The one-element array acts as a cache shared between calls, so it must have length at
         * least 1. The stored wrapper is reused while it still delegates to the same
         * SQLiteDatabase; otherwise a new wrapper replaces it. For example, the first call fills
         * an empty slot, a second call with the same database returns that object, and a call with
         * another database overwrites the slot.
         */
        @JvmStatic
        fun getWrappedDb(
            refHolder: Array<SupportSQLiteDatabase?>,
            sqLiteDatabase: SQLiteDatabase
        ): SupportSQLiteDatabase {
            var helper: SupportSQLiteDatabase? = refHolder[0]
            return if (helper == null || !FrameworkSQLiteDatabases.isDelegate(helper, sqLiteDatabase)) {
                helper = FrameworkSQLiteDatabases.wrap(sqLiteDatabase)
                refHolder[0] = helper
                helper
            } else {
                helper
            }
        }

        @JvmStatic
        fun createSavedStateRegistryController(owner: SavedStateRegistryOwner): SavedStateRegistryController {
            return SavedStateRegistryController.create(owner)
        }

        /**
         * With no bundle, the result holds only the defaults, or is empty. Otherwise the "keys"
         * and "values" lists are paired by index over the defaults. For example, keys [a, b],
         * values [1, 2] and defaults {a=0, c=3} give {a=1, c=3, b=2}, since overwriting a keeps
         * its first position.
         */
        @JvmStatic
        fun createSavedStateHandle(bundle: Bundle?, defaultState: Bundle?): SavedStateHandle {
            if (bundle == null) {
                return if (defaultState == null) {
                    SavedStateHandle()
                } else {
                    // This map does not keep order, unlike the LinkedHashMap used for the restored
                    // case.
                    val map: MutableMap<String, Any?> = HashMap()
                    for (key in defaultState.keySet()) {
                        map[key] = defaultState.get(key)
                    }
                    SavedStateHandle(map)
                }
            }
            val keys: ArrayList<*>? = bundle.getParcelableArrayList<Parcelable>("keys")
            val values: ArrayList<*>? = bundle.getParcelableArrayList<Parcelable>("values")
            // Throws IllegalStateException if either list is absent or their sizes differ.
            check(keys != null && values != null && keys.size == values.size) { "Invalid bundle passed as restored state" }
            val map: MutableMap<String, Any?> = LinkedHashMap()
            // The defaults go in first, so a restored pair overrides its default and the others stay.
            defaultState?.keySet()?.forEach { map[it] = defaultState.get(it) }
            var i = 0
            val size: Int = keys.size
            while (i < size) {
                // Each key must be a String; any other key type throws ClassCastException here.
                map.put(keys.get(i) as String, values.get(i))
                ++i
            }
            return SavedStateHandle(map)
        }

        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            return Path().apply {
                moveTo(startX, startY)
                lineTo(endX, endY)
            }
        }

        /**
         * For ("task", "INSERT") this gives `room_table_modification_trigger_task_INSERT`, in
         * backticks so SQLite reads it as one identifier.
         */
        @JvmStatic
        fun createTriggerName(tableName: String, triggerType: String): String {
            return "`room_table_modification_trigger_${tableName}_${triggerType}`"
        }

        /**
         * Returns true only if it deleted text, and only when the selection is collapsed. The
         * range around the cursor is widened to cover every EmojiSpan that overlaps it, so a
         * partial hit removes the whole emoji. If no EmojiSpan is found, the text is left
         * untouched and false is returned.
         */
        @JvmStatic
        fun deleteEmojiAroundCursor(
            inputConnection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            val deleted = false
            // Null arguments or negative lengths return false without changes.
            if (editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
                var start = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (start != -1 && selectionEnd != -1 && start == selectionEnd) {
                    var end: Int
                    if (inCodePoints) {
                        // Step back over whole code points; a broken surrogate pair yields -1
                        var remaining = Math.max(beforeLength, 0)
                        var index = start
                        // Start is reset to -1, so leaving the loop without assigning it marks a
                        // broken surrogate pair.
                        start = -1
                        if (index >= 0 && editable.length >= index && remaining >= 0) {
                            var waitingForHigh = false
                            while (true) {
                                // Reading backward, a low surrogate must be preceded by a high
                                // one. For example, with "a" followed by a surrogate pair and the
                                // cursor at 3, beforeLength 1 waits at index 2, counts the pair at
                                // index 1 and sets start to 1.
                                if (remaining == 0) {
                                    start = index
                                    break
                                }
                                index--
                                if (index < 0) {
                                    // Reaching the text start while a low surrogate still lacks
                                    // its high half leaves start at -1.
                                    if (!waitingForHigh) {
                                        start = 0
                                    }
                                    break
                                }
                                val charAt = editable[index]
                                if (waitingForHigh) {
                                    if (!Character.isHighSurrogate(charAt)) {
                                        break
                                    }
                                    waitingForHigh = false
                                    remaining--
                                } else if (!Character.isSurrogate(charAt)) {
                                    remaining--
                                } else if (Character.isHighSurrogate(charAt)) {
                                    // A high surrogate seen first going backward has no low half
                                    // after the cursor, which counts as broken.
                                    break
                                } else {
                                    waitingForHigh = true
                                }
                            }
                        }
                        // Step forward over whole code points; a broken surrogate pair yields -1
                        var remainingAfter = Math.max(afterLength, 0)
                        var endIndex = selectionEnd
                        val textLength = editable.length
                        end = -1
                        if (endIndex >= 0 && textLength >= endIndex && remainingAfter >= 0) {
                            var waitingForLow = false
                            while (true) {
                                if (remainingAfter == 0) {
                                    end = endIndex
                                    break
                                }
                                if (endIndex >= textLength) {
                                    if (!waitingForLow) {
                                        end = textLength
                                    }
                                    break
                                }
                                val charAt = editable[endIndex]
                                if (waitingForLow) {
                                    if (!Character.isLowSurrogate(charAt)) {
                                        break
                                    }
                                    waitingForLow = false
                                    remainingAfter--
                                    endIndex++
                                } else if (!Character.isSurrogate(charAt)) {
                                    remainingAfter--
                                    endIndex++
                                } else if (Character.isLowSurrogate(charAt)) {
                                    break
                                } else {
                                    // The high half is consumed but counted only once its low half
                                    // follows.
                                    endIndex++
                                    waitingForLow = true
                                }
                            }
                        }
                        // Either side hitting a broken pair cancels the whole deletion.
                        if (start == -1 || end == -1) {
                            return deleted
                        }
                    } else {
                        // Plain char counts are clamped to the text bounds, so cursor 2 with
                        // beforeLength 5 starts at 0.
                        start = Math.max(start - beforeLength, 0)
                        end = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    val spans = editable.getSpans(start, end, EmojiSpan::class.java)
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart: Int = editable.getSpanStart(span)
                            val spanEnd: Int = editable.getSpanEnd(span)
                            // The range grows to the union of all overlapping spans, never
                            // shrinking.
                            start = Math.min(spanStart, start)
                            end = Math.max(spanEnd, end)
                        }
                        val deleteStart: Int = Math.max(start, 0)
                        val deleteEnd: Int = Math.min(end, editable.length)
                        // The delete is wrapped in a batch edit so the editor reports it to the
                        // input method as one update.
                        inputConnection.beginBatchEdit()
                        editable.delete(deleteStart, deleteEnd)
                        inputConnection.endBatchEdit()
                        return true
                    }
                }
            }
            return deleted
        }
    }

    /**
     * Any kind other than 1 becomes 0, and i is ignored, so get() then returns the default-zone
     * clock.
     */
    constructor(kind: Int, i: Int) : this(if (kind != 1) 0 else 1)

    constructor(kind: Int, obj: Any?) : this(kind)

    fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter> {
        return filters
    }

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        return manager
            .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            .signatures
    }

    /**
     * Always reports false, and the four hooks below do nothing.
     */
    fun isEnabled(): Boolean {
        return false
    }

    fun onVisibilityChanged(visibility: Boolean) {}

    fun onFocusChanged(focused: Boolean) {}

    fun onSelectionChanged(selStart: Boolean) {}

    fun onEnabledChanged(enabled: Boolean) {}

    fun applyTransformationMethod(inputMethod: TransformationMethod?): TransformationMethod? {
        return inputMethod
    }

    /**
     * The kinds were providers from a library the app does not ship (nothing here calls them): 27 an
     * executor over one new thread, 28 a shared instance, any other a new clock. The JDK gives the
     * same kinds of object.
     */
    override fun get(): Any {
        // Kind 27 builds a fresh single-thread executor on every call. Kind 28 returns the UTC
        // clock, and every other kind returns the clock of the system default zone.
        return when (this.kind) {
            27 -> {
                Executors.newSingleThreadExecutor()
            }

            28 -> {
                Clock.systemUTC()
            }

            else -> {
                Clock.systemDefaultZone()
            }
        }
    }

    override fun onDiagnosticReceived(code: Int, data: Any?) {
        // The same fixed message is logged whatever the code and data are.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun provideSummary(
        preference: Preference?
    ): CharSequence? {
        // Only ListPreference works here; another type, or null, makes this cast throw.
        val listPreference = preference as ListPreference
        // TextUtils.isEmpty treats a null entry as empty, so a list with no selection shows the
        // not_set string.
        return if (TextUtils.isEmpty(listPreference.entry)) {
            listPreference.context.getString(R.string.not_set)
        } else {
            listPreference.entry
        }
    }

    override fun onResultReceived(resultCode: Int, cause: Any?) {
        // Codes 1 to 8 map directly, 10 and 11 through the nested when, and any other code, such
        // as 9, logs an empty message.
        val str = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            else -> {
                when (resultCode) {
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }
            }
        }
        // Only the not-found, IO and parse codes log as errors with the cause attached, so their
        // cause must be a Throwable or null, or the cast throws.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", str, cause as Throwable?)
        } else {
            Log.d("ProfileInstaller", str)
        }
    }

}
