/*
 * Runnable used by task listeners, with its action chosen by kind. Kind 1 runs a
 * ContinueWithTaskListener's continuation on the finished task. Exceptions fail the listener's
 * result task, and a null return fails the listener. Otherwise the listener subscribes to the
 * returned task's success, failure and cancellation on the immediate executor. Any other kind
 * treats the source as a FailureListenerHolder and, under its lock, passes the task's exception to
 * its listener if one is set.
 */
package app.apiclient;

import com.google.android.gms.tasks.RuntimeExecutionException;

import internal.Preconditions;
import tasks.CompletionListener;
import tasks.ContinueWithTaskListener;
import tasks.FailureListener;
import tasks.FailureListenerHolder;
import tasks.Task;
import tasks.TaskExecutors;

public final class TaskContinuationRunnable implements Runnable {
    public final int kind;
    public final Object source;
    public final Object task;

    public TaskContinuationRunnable(CompletionListener listener, Task task, int kind) {
        this.kind = kind;
        this.source = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // The listener is read and called under the holder's lock; with no listener set,
                // nothing happens.
                synchronized (((FailureListenerHolder) this.source).lock) {
                    if (((FailureListenerHolder) this.source).listener != null) {
                        FailureListener listener = ((FailureListenerHolder) this.source).listener;
                        Exception exception = ((Task) this.task).getException();
                        Preconditions.checkNotNull(exception);
                        listener.onFailure(exception);
                    }
                    return;
                }
            case 1:
                Task nextTask;
                try {
                    nextTask = (Task) ((ContinueWithTaskListener) source).continuation.then((Task) task);
                } catch (RuntimeExecutionException e) {
                    // Example: a RuntimeExecutionException whose cause is an IOException fails the
                    // result task with that IOException; a cause that is not an Exception leaves
                    // the wrapper as the failure.
                    if (e.getCause() instanceof Exception) {
                        ((ContinueWithTaskListener) this.source).resultTask.setException((Exception) e.getCause());
                    } else {
                        ((ContinueWithTaskListener) this.source).resultTask.setException(e);
                    }

                    return;
                } catch (Exception e) {
                    ((ContinueWithTaskListener) this.source).resultTask.setException(e);
                    return;
                }

                // A null continuation result is reported through the listener's own onFailure as a
                // NullPointerException.
                if (nextTask == null) {
                    ((ContinueWithTaskListener) source).onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }

                // All three listeners are registered so that the returned task's success, failure
                // or cancellation each reach the same ContinueWithTaskListener, run on the
                // completing thread.
                nextTask.addOnSuccessListener(TaskExecutors.immediate, (ContinueWithTaskListener) source);
                nextTask.addOnFailureListener(TaskExecutors.immediate, (ContinueWithTaskListener) source);
                nextTask.addOnCanceledListener(TaskExecutors.immediate, (ContinueWithTaskListener) source);

                return;
        }
    }
}
