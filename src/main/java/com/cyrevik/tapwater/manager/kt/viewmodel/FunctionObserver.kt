/*
 * Adapts a one-argument lambda to LiveData's Observer interface, and onChanged passes each value
 * to the lambda unchanged.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/** Wraps a lambda as a LiveData `Observer<Any?>`; equality/hashCode delegate to the underlying function */
internal class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) = function(t)
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Any Observer that also implements FunctionAdapter and wraps an equal function counts as
     * equal, even if it is a different class.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
