package app.apiclient;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connects the client of each registered API once; binding reports are handled on the given looper.
 */
public final class GoogleApiManager {
    public final Handler handler;
    /**
     * Concurrent, because entries are removed on failure while others may register.
     */
    public final Map<ApiKey<?>, ManagerEntry<?>> clientsByKey = new ConcurrentHashMap<>();

    public GoogleApiManager(Looper looper) {
        this.handler = new Handler(looper);
    }

    public void register(ApiRegistration registration) {
        ManagerEntry<?> entry = new ManagerEntry<>(this, registration.api);
        // putIfAbsent makes registration idempotent: a second registration with an equal key
        // neither replaces nor reconnects.
        if (clientsByKey.putIfAbsent(entry.key, entry) == null) entry.connect();
    }
}
