// Stand-in for the Intercom Android SDK: no messenger or server, only the members this app calls.
package io.intercom.android.sdk.activities;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;

public class IntercomSheetActivity extends AppCompatActivity {
    /** Receives an activity result, as the app's callback calls it; the sheet ends. */
    public static void h(IntercomSheetActivity activity, ActivityResult result) {
        activity.finish();
    }
}
