package coroutines;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine scope of a lifecycle owner, handed on to lifecycle-runtime-ktx: it is cancelled when
 * the owner is destroyed.
 */
public final class ScopeFactory {
    private ScopeFactory() {
    }

    public static CoroutineScope scopeOf(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
