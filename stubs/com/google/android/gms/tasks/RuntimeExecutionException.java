// Stand-in for Play services' RuntimeExecutionException: wraps the exception that made a task fail.
package com.google.android.gms.tasks;

public final class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
