package com.cyrevik.tapwater.manager.kt.ui

import androidx.lifecycle.Observer

/**
 * Helper to adapt Kotlin lambdas to the Java [Observer] interface.
 * Two observers are equal when they wrap the same function.
 */
class ChatActivitySamObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?> {
    /**
     * Each change is passed straight to the wrapped function, null included.
     */
    override fun onChanged(value: Any?) = function(value)

    override fun equals(other: Any?): Boolean =
        other is ChatActivitySamObserver && function == other.function

    /**
     * The hash comes from the same function that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int = function.hashCode()
}
