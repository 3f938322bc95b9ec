package app.threading

import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.Symbol
import kotlin.coroutines.CoroutineContext

/**
 * Marker state returned by [updateThreadContext] when the context holds no thread context elements.
 */
private val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")
// Counts thread context elements; a single element is kept as itself instead of a count
private val countAll = fun(countOrElement: Any?, element: CoroutineContext.Element): Any? {
    if (element is ThreadContextElement<*>) {
        // No Int here means one element was already seen, so the count becomes 2; the starting 0
        // becomes the element itself.
        val count = countOrElement as? Int ?: 1
        return if (count == 0) element else count + 1
    }
    return countOrElement
}
private val findOne = fun(findOne: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? =
    findOne ?: element as? ThreadContextElement<*>
private val updateState = fun(state: ThreadState, element: CoroutineContext.Element): ThreadState {
    if (element is ThreadContextElement<*>) {
        val oldValue = element.updateThreadContext(state.context)
        state.values[state.index] = oldValue
        // index advances once per element, keeping values and elements aligned for the reverse
        // restore.
        state.elements[state.index++] = element as ThreadContextElement<Any?>
    }
    return state
}

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        // restore in reverse order of the updates
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
        return
    }
    // a single thread element whose state is just its old value
    val element = context.fold(null, findOne) as ThreadContextElement<Any?>
    element.restoreThreadContext(context, oldState)
}

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState skips counting and is used as the fold result directly.
    val oldStateFinal = oldState ?: context.fold(0, countAll)!!
    // no thread context elements at all
    if (oldStateFinal == 0) return NO_THREAD_ELEMENTS
    // several elements: collect their old values
    if (oldStateFinal is Int) return context.fold(ThreadState(context, oldStateFinal), updateState)
    // a single element updates the thread directly
    val element = oldStateFinal as ThreadContextElement<Any?>
    return element.updateThreadContext(context)
}
