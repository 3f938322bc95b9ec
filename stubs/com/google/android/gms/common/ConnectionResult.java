// Stand-in for Play services' ConnectionResult: a connection's code (0 is success) and resolution.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    public final int code;
    private final PendingIntent resolution;

    public ConnectionResult(int code) {
        this(code, null);
    }

    public ConnectionResult(int code, PendingIntent resolution) {
        this.code = code;
        this.resolution = resolution;
    }

    /** Whether it has a resolution. */
    public boolean hasResolution() {
        // Ignores code, unlike Play services, which also requires a failed code.
        return resolution != null;
    }

    /** Whether it is a success. */
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ConnectionResult{code=" + code + "}";
    }
}
