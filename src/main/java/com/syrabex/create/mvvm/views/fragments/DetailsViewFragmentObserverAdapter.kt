/*
 * Lets a one-argument function act as an Observer, forwarding each value from onChanged to that
 * function.
 */
package com.syrabex.create.mvvm.views.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a lifecycle Observer
internal class DetailsViewFragmentObserverAdapter<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Equality and the hash code follow the wrapped function, so two adapters around the same
        // function count as one observer.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = this.function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
