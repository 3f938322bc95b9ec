/*
 * Each method completes the task once; Task ignores later calls, so a second setResult or cancel
 * has no effect.
 */
package tasks;

/**
 * Owns a task and completes it.
 */
public final class CompletionSource<T> {
    public final Task<T> task = new Task<>();

    public void setResult(T result) {
        task.complete(result, null, false);
    }

    public void setException(Exception exception) {
        task.complete(null, exception, false);
    }

    public void cancel() {
        task.complete(null, null, true);
    }
}
