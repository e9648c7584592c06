/*
 * Receives a value from a WebView callback and routes it by mode to one of two targets, treating
 * the value as a String in both.
 */
package app.webui;

import android.webkit.ValueCallback;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.webui.screens.WebFragment;

import io.intercom.android.sdk.helpcenter.articles.ArticleFragment;

public final class WebValueCallback implements ValueCallback {
    public final int mode;
    public final Object target;

    @Override
    public final void onReceiveValue(Object value) {
        switch (mode) {
            case 0:
                WebFragment.Companion companion = WebFragment.Companion;
                // Mode 0 expects target to be an MNConsumer; any other mode expects an
                // ArticleFragment, and a mismatch throws ClassCastException.
                MNCallback.safeInvoke((MNConsumer) target, (String) value);
                return;
            default:
                ArticleFragment.i((ArticleFragment) target, (String) value);
                return;
        }
    }

    public WebValueCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
