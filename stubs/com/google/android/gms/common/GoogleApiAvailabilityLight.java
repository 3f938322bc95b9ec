// Stand-in for Play services' availability check: 0 when Play services are installed, 1 (missing) otherwise.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailabilityLight {
    public int isGooglePlayServicesAvailable(Context context) {
        try {
            // Checks presence only, with no version or enabled check, unlike Play services.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
