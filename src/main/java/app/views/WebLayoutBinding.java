/*
 * Groups a ConstraintLayout and a WebView as final public fields, both assigned once by the
 * constructor so callers read them directly.
 */
package app.views;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebLayoutBinding {
    public final ConstraintLayout layout;
    public final WebView webView;

    public WebLayoutBinding(ConstraintLayout layout, WebView webView) {
        this.layout = layout;
        this.webView = webView;
    }
}
