package reflect;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * The app's name for a Java class's Kotlin class, handed on to kotlin.jvm.internal.Reflection.
 */
public final class ClassReference {
    private ClassReference() {
    }

    public static <T> KClass<T> of(Class<T> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
