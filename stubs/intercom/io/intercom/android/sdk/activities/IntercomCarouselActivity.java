// Stand-in for the Intercom Android SDK: no messenger or server, only the members this app calls.
package io.intercom.android.sdk.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class IntercomCarouselActivity extends AppCompatActivity {
    /** The carousel's close button, as the app's callback calls it. */
    public static void h(IntercomCarouselActivity activity, View view) {
        activity.finish();
    }
}
