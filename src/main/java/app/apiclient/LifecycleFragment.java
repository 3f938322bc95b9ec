/*
 * Platform Fragment that also implements LifecycleCallbacks; it declares no members of its own.
 */
package app.apiclient;

import android.app.Fragment;

public final class LifecycleFragment extends Fragment implements LifecycleCallbacks {
}
