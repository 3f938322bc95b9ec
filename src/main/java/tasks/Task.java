/*
 * Listeners added before completion are queued and are called by the completing thread after the
 * lock is released; a listener added afterwards runs at once on the adding thread. Each public add
 * method wraps its listener to filter by outcome and to move to an executor. continueWithTask
 * returns a new task that ends as the continuation's task ends.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Completes once, with a result, an exception or as cancelled, and then calls its listeners.
 */
public final class Task<T> {
    private final List<CompletionListener> listeners = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;

    public synchronized Exception getException() {
        return exception;
    }

    void complete(T result, Exception exception, boolean canceled) {
        List<CompletionListener> waiting;
        synchronized (this) {
            // The first completion wins: after setResult("a"), a later cancel() returns here and
            // the result stays "a".
            if (complete) return;
            complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            // Listeners are copied and cleared under the lock and called outside it, so slow or
            // re-entrant listeners do not run while the lock is held.
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CompletionListener listener : waiting) listener.onComplete(this);
    }

    private Task<T> addListener(CompletionListener listener) {
        synchronized (this) {
            // Once complete, the listener is called below, outside the lock, on the caller's
            // thread.
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnSuccessListener(Executor executor, SuccessListener<? super T> listener) {
        return addListener(task -> {
            // A task counts as a success only when it is neither cancelled nor holding an
            // exception.
            if (!canceled && exception == null) executor.execute(() -> listener.onSuccess(result));
        });
    }

    public Task<T> addOnFailureListener(Executor executor, FailureListener listener) {
        return addListener(new FailureListenerHolder(executor, listener));
    }

    public Task<T> addOnCanceledListener(Executor executor, CanceledListener listener) {
        return addListener(task -> {
            if (canceled) executor.execute(listener::onCanceled);
        });
    }

    public <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
        CompletionSource<R> resultTask = new CompletionSource<>();
        // The listener waits until this task completes; the returned task stays incomplete until
        // then.
        addListener(new ContinueWithTaskListener<>(executor, continuation, resultTask));
        return resultTask.task;
    }
}
