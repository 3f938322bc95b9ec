/*
 * Registered by Task.addOnFailureListener, it is called on every completion but acts only when the
 * task holds an exception. A success, and a cancel with no exception, are skipped; the listener
 * then runs on the given executor.
 */
package tasks;

import java.util.concurrent.Executor;

import app.apiclient.TaskContinuationRunnable;

/**
 * Hands a failed task's exception to its listener on its executor.
 */
public final class FailureListenerHolder implements CompletionListener {
    public final Object lock = new Object();
    public final FailureListener listener;
    private final Executor executor;

    public FailureListenerHolder(Executor executor, FailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<?> task) {
        if (task.getException() != null) executor.execute(new TaskContinuationRunnable(this, task, 0));
    }
}
