// Stand-in for the Intercom Android SDK: no messenger or server, only the members this app calls.
package io.intercom.android.sdk.blocks.messengercard;

import android.content.Context;
import android.webkit.WebView;

import io.intercom.android.sdk.m5.data.IntercomEvent;

import kotlin.Unit;

public class CardWebView extends WebView {
    public CardWebView(Context context) {
        super(context);
    }

    /** Handles a messenger event for the card, as the app's callback calls it; cards get none here. */
    public static Unit a(CardWebView view, IntercomEvent event) {
        return Unit.INSTANCE;
    }
}
