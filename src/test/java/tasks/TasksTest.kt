/*
 * Tests Task, CompletionSource and continueWithTask from the tasks package, and DelayedAction from
 * app.apiclient. outcome attaches success, failure and cancel listeners and returns the list they
 * fill, so each ending shows as one entry. continued chains a continuation onto a source,
 * completes the source with "a" only afterwards, and returns the outcome of the chained task.
 */
package tasks

import android.content.Intent
import app.apiclient.DelayedAction
import com.google.android.gms.tasks.RuntimeExecutionException
import intentservice.IntentProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

class TasksTest {
    /**
     * Assertions made right after completing a source rely on this executor running listeners
     * before the call returns.
     */
    private val immediate = TaskExecutors.immediate

    /** How a task ended, as its listeners report it. */
    private fun <T> outcome(task: Task<T>): MutableList<Any?> {
        val seen = mutableListOf<Any?>()
        task.addOnSuccessListener(immediate) { seen += "success $it" }
        task.addOnFailureListener(immediate) { seen += it }
        task.addOnCanceledListener(immediate) { seen += "canceled" }
        return seen
    }

    private fun continued(continuation: Continuation<String, Task<String>>): MutableList<Any?> {
        val source = CompletionSource<String>()
        val result = source.task.continueWithTask(immediate, continuation)
        source.setResult("a")
        return outcome(result)
    }

    @Test
    fun continuationChainsToTheTaskItReturns() {
        val failure = IOException("io")
        val ends = listOf<(CompletionSource<String>) -> Unit>({ it.setResult("b") }, { it.setException(failure) }, { it.cancel() })
        val expected = listOf<Any?>("success b", failure, "canceled")
        for (i in ends.indices) {
            val next = CompletionSource<String>()
            var ran = false
            // The continuation returns a task that has not finished, so the chained task stays
            // open until next completes.
            val seen = continued { ran = true; next.task }
            assertTrue(ran)
            assertTrue(seen.isEmpty())
            ends[i](next)
            assertEquals(listOf(expected[i]), seen)
        }
    }

    @Test
    fun continuationErrorsFailTheResult() {
        val failure = IOException("io")
        assertEquals(listOf<Any?>(failure), continued { throw failure })
        // A RuntimeExecutionException wrapping an Exception is expected to be unwrapped, while one
        // wrapping an Error, as in the next case, is kept whole.
        assertEquals(listOf<Any?>(failure), continued { throw RuntimeExecutionException(failure) })
        val wrapper = RuntimeExecutionException(Error("e"))
        assertEquals(listOf<Any?>(wrapper), continued { throw wrapper })
        // A continuation that returns null instead of a task fails the chained task with
        // NullPointerException.
        val seen = continued { null }
        assertTrue(seen.single() is NullPointerException)
    }

    @Test
    fun failureListenerGetsTheExceptionOnItsExecutor() {
        val failure = IOException("io")
        val executed = mutableListOf<Runnable>()
        val seen = mutableListOf<Exception>()
        val failed = CompletionSource<String>()
        // This executor only collects runnables, so the listener runs when the test runs it, not
        // when the task fails.
        failed.task.addOnFailureListener({ executed += it }) { seen += it }
        failed.setException(failure)
        assertTrue(seen.isEmpty())
        executed.single().run()
        assertEquals(listOf(failure), seen)

        val succeeded = CompletionSource<String>()
        succeeded.setResult("a")
        // A failure listener added to a task that already succeeded is never called.
        succeeded.task.addOnFailureListener(immediate) { seen += it }
        assertEquals(listOf(failure), seen)
    }

    @Test
    fun delayedActionCompletesItsSourceEvenWhenProcessingThrows() {
        val intent = Intent("process")
        for (fails in listOf(false, true)) {
            var processed: Intent? = null
            val source = CompletionSource<Any?>()
            val action = DelayedAction(IntentProcessor {
                processed = it
                if (fails) throw IllegalStateException("processing")
            }, intent, source)
            // The processing exception propagates out of run, yet the source still completes with
            // a null result in both passes.
            val thrown = runCatching { action.run() }.exceptionOrNull()
            assertSame(intent, processed)
            assertEquals(fails, thrown is IllegalStateException)
            assertEquals(listOf<Any?>("success null"), outcome(source.task))
        }
    }
}
