/*
 * Lets a page's view models come from Koin definitions: the factory's create never builds a model
 * itself but defers to Koin through the fragment.
 */
package app.newtask

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

/**
 * Gives a page's view-model lazy a factory that takes each view model from Koin, under [qualifier], in the scope of
 * [fragment]'s Koin.
 */
class FactoryProducer(
    @Suppress("UNUSED_PARAMETER") ownerProducer: () -> Any,
    private val qualifier: Qualifier?,
    private val fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // ViewModelProvider calls create only when its store lacks a model of this class; Koin
        // resolves it by class and qualifier.
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            fragment.getKoin().get(modelClass.kotlin, qualifier, null)
    }
}
