/*
 * Checks that updateThreadContext and restoreThreadContext call every ThreadContextElement in a
 * context. Updates run in context order and restores run in reverse, each restore getting the
 * state its own update returned. Named logs each call and returns "old <name>" so the log shows
 * which state reached which restore. The loop covers contexts with zero, one and two elements.
 */
package app.threading

import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ThreadContextTest {
    class Named(private val name: String, private val log: MutableList<String>) : ThreadContextElement<String> {
        /**
         * A fresh key object per instance lets a and b sit side by side in one context; with a
         * shared key, adding b would replace a.
         */
        override val key = object : CoroutineContext.Key<Named> {}
        override fun updateThreadContext(context: CoroutineContext): String {
            log += "update $name"
            return "old $name"
        }
        override fun restoreThreadContext(context: CoroutineContext, oldState: String) {
            log += "restore $name to $oldState"
        }
    }

    @Test
    fun updatesThenRestoresInReverseOrder() {
        val expected = listOf(
            listOf(),
            listOf("update a", "restore a to old a"),
            listOf("update a", "update b", "restore b to old b", "restore a to old a"),
        )
        for (n in 0..2) {
            val log = mutableListOf<String>()
            val context = listOf("a", "b").take(n)
                .fold<String, CoroutineContext>(EmptyCoroutineContext) { c, name -> c + Named(name, log) }
            // With n = 0 the context is empty, and the expected log shows no calls at all.
            restoreThreadContext(context, updateThreadContext(context, null))
            assertEquals(expected[n], log)
        }
    }
}
