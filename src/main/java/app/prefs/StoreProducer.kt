/*
 * Finds the store only when the lazy asks for it; if the owner is not a ViewModelStoreOwner, the
 * cast throws ClassCastException.
 */
package app.prefs

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Gives a page's view-model lazy the store of the owner that [ownerProducer] returns (the page itself).
 */
class StoreProducer(
    private val ownerProducer: () -> Any,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
