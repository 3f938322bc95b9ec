package tasks;

import java.util.concurrent.Executor;

/**
 * With immediate, listeners run inside the completing or adding call itself.
 */
public final class TaskExecutors {
    /** Runs on the calling thread. */
    public static final Executor immediate = Runnable::run;
}
