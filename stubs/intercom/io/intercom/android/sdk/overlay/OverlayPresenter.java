// Stand-in for the Intercom Android SDK: no messenger or server, only the members this app calls.
package io.intercom.android.sdk.overlay;

import io.intercom.android.sdk.identity.AppConfig;

import kotlin.Unit;

public class OverlayPresenter {
    /** Applies a new app config to the in-app overlay, as the app's callback calls it; no overlay is shown. */
    public static Unit c(OverlayPresenter presenter, AppConfig config) {
        return Unit.INSTANCE;
    }
}
