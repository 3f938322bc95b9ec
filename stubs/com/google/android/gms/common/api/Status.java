// Stand-in for Play services' Status: the code and message that an API call ended with.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public final int code;
    public final String message;

    public Status(int code, PendingIntent resolution, String message) {
        // Drops the resolution, unlike Play services' Status.
        this.code = code;
        this.message = message;
    }
}
