package intrinsics;

import android.content.Context;

import java.util.Calendar;

import app.util.FormatsKt;
import factory.LazyFactory;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import org.koin.java.KoinJavaComponent;

/**
 * The checks that Kotlin compiles into its code, under the names the app's Java calls them by, handed on to
 * kotlin.jvm.internal.Intrinsics, and the app's date and time helpers that the Java code calls here, handed on to
 * app.util. The one home of KotlinIntrinsics in the app.
 */
public final class KotlinIntrinsics {
    private KotlinIntrinsics() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static String formatTime(long timeOfDay) {
        return FormatsKt.formatTime(timeOfDay, null);
    }

    public static String formatDate(long day) {
        return FormatsKt.formatDate(day);
    }

    public static float dpToPx(Context context, float dp) {
        return FormatsKt.dpToPx(context, dp);
    }

    /** The local midnight that starts the day (month from 0, as CalendarView gives it), in epoch milliseconds. */
    public static long toDateMillis(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    /** The continuation as its dispatcher wraps it, handed on to kotlin.coroutines.intrinsics. */
    public static <T> kotlin.coroutines.Continuation<T> intercepted(kotlin.coroutines.Continuation<T> continuation) {
        return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
    }

    /** The receivers' lazy dependencies: the Koin definition the factory names, resolved on first read. */
    public static <T> Lazy<T> createLazy(LazyFactory factory) {
        return KoinJavaComponent.inject(factory.type);
    }
}
