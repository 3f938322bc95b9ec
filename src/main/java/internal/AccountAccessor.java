/*
 * A binder-backed interface that adds nothing beyond IInterface's asBinder.
 */
package internal;

import android.os.IInterface;

public interface AccountAccessor extends IInterface {
}
