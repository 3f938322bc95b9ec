/*
 * Holds the calls waiting on a hub's clients in a concurrent queue, so threads can add calls
 * without the hub lock, beside one token.
 */
package app.apiclient;

import com.google.android.gms.common.api.internal.a_2;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

import tracking.ResultToken;

public final class ApiCallsQueue {
    public final Collection<a_2<?, ?>> pending = new ConcurrentLinkedQueue<>();
    public final ResultToken token = new ResultToken();
}
