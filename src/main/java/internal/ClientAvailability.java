package internal;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;

public final class ClientAvailability {
    private final GoogleApiAvailabilityLight availability;

    public ClientAvailability(GoogleApiAvailabilityLight availability) {
        this.availability = availability;
    }

    /** 0 for a client that needs no Play services, otherwise the Play services state of the device. */
    public int getClientAvailability(Context context, Api.Client client) {
        // 0 is ConnectionResult.SUCCESS, so clients that need no Play services always count as
        // available.
        return client.requiresGooglePlayServices() ? availability.isGooglePlayServicesAvailable(context) : 0;
    }
}
