package koin

import org.koin.core.parameter.ParametersHolder

/**
 * The parameters that a KoinDefinitions factory gets, under the name the factories use for Koin's own.
 */
class DefinitionParameters(values: MutableList<Any?>) : ParametersHolder(values)
