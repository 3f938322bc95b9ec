/*
 * Static checks that throw on a broken precondition: NullPointerException for a null reference,
 * and IllegalStateException for a false state, including a call made off a handler's looper
 * thread.
 */
package internal;

import android.os.Handler;
import android.os.Looper;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        return requireNotNull(reference, "null reference");
    }

    public static <T> T requireNotNull(T reference, Object message) {
        // String.valueOf turns a null message into "null" instead of failing again.
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) throw new IllegalStateException(message);
    }

    public static void checkHandlerThread(Handler handler) {
        // Loopers are compared by identity; a thread without a looper gets null and fails.
        checkState("Must be called on the handler thread", Looper.myLooper() == handler.getLooper());
    }
}
