/*
 * Groups the callback through which a client reports its service-binding result.
 */
package internal;

import com.google.android.gms.common.ConnectionResult;

public interface BaseClient {
    interface ConnectionReportCallbacks {
        void onReportServiceBinding(ConnectionResult result);
    }
}
