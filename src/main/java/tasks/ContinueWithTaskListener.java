/*
 * Drives continueWithTask. As a completion listener, it hands the finished source task to
 * TaskContinuationRunnable on the executor. As a success, failure and cancel listener, it copies
 * the outcome into resultTask, whose task continueWithTask returned.
 */
package tasks;

import java.util.concurrent.Executor;

import app.apiclient.TaskContinuationRunnable;

/**
 * Runs the continuation once its task completes, then ends the result task as the continuation's task ends.
 */
public final class ContinueWithTaskListener<T, R> implements CompletionListener, SuccessListener<R>, FailureListener, CanceledListener {
    private final Executor executor;
    public final Continuation<T, Task<R>> continuation;
    public final CompletionSource<R> resultTask;

    public ContinueWithTaskListener(Executor executor, Continuation<T, Task<R>> continuation, CompletionSource<R> resultTask) {
        this.executor = executor;
        this.continuation = continuation;
        this.resultTask = resultTask;
    }

    @Override
    public void onComplete(Task<?> task) {
        // With the immediate executor, this runs on whichever thread completed the source task.
        executor.execute(new TaskContinuationRunnable(this, task, 1));
    }

    @Override
    public void onSuccess(R result) {
        resultTask.setResult(result);
    }

    @Override
    public void onFailure(Exception exception) {
        resultTask.setException(exception);
    }

    @Override
    public void onCanceled() {
        resultTask.cancel();
    }
}
