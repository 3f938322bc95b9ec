/*
 * Called once a task completes, whatever its outcome, with that task.
 */
package tasks;

public interface CompletionListener {
    void onComplete(Task<?> task);
}
