package tracking;

/**
 * Marks the calls given out by one queue.
 */
public final class ResultToken {
}
