// Stand-in for the Intercom Android SDK: no messenger or server, only the members this app calls.
package io.intercom.android.sdk.helpcenter.search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding;

/** The help center search screen; the app's callbacks call its click and editor handlers, which do nothing here. */
public class IntercomArticleSearchActivity extends AppCompatActivity {
    public static void h(IntercomActivityArticleSearchBinding binding, View view) {
    }

    public static boolean i(IntercomActivityArticleSearchBinding binding, TextView view, int actionId, KeyEvent event) {
        return false;
    }

    public static void j(IntercomArticleSearchActivity activity, View view) {
        activity.finish();
    }
}
