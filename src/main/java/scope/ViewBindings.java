package scope;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import org.koin.core.Koin;
import org.koin.java.KoinJavaComponent;

/**
 * The receivers' Koin and coroutine scope, under the names they call them by, handed on to Koin's global context
 * and kotlinx.coroutines' CoroutineScope().
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    public static Koin defaultBinding() {
        return KoinJavaComponent.getKoin();
    }

    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
