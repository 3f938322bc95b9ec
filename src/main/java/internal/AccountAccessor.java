package internal;

import android.os.IInterface;

public interface AccountAccessor extends IInterface {
    final class Stub {
        public static int initMarker;
    }
}
