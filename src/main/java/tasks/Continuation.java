/*
 * Maps a completed task to a value and may throw any exception.
 */
package tasks;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
