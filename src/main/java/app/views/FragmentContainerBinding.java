/*
 * Holds one FragmentContainerView in a final public field, assigned once by the constructor and
 * never reassigned.
 */
package app.views;

import androidx.fragment.app.FragmentContainerView;

public final class FragmentContainerBinding {
    public final FragmentContainerView container;

    public FragmentContainerBinding(FragmentContainerView container) {
        this.container = container;
    }
}
