/*
 * get adds nothing to the lookup. Whatever Scope.get resolves or throws for the class and
 * qualifier comes back unchanged, and the caller's expected type decides T.
 */
package koin

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * The Koin scope that a KoinDefinitions factory runs in, with the argument order those factories use:
 * get(qualifier, class, parameters) hands on to [Scope.get].
 */
class KoinScope(@JvmField val scope: Scope) {

    fun <T> get(qualifier: Qualifier?, clazz: KClass<*>, parameters: ParametersDefinition?): T =
        scope.get(clazz, qualifier, parameters)
}
