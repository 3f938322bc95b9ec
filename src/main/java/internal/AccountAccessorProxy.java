package internal;

import android.os.IBinder;

/**
 * An account accessor that lives in another process, reached through its binder.
 */
public final class AccountAccessorProxy implements AccountAccessor {
    private final IBinder binder;

    public AccountAccessorProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        // The binder is returned exactly as it was given.
        return binder;
    }
}
