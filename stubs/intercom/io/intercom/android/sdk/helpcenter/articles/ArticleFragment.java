// Stand-in for the Intercom Android SDK: no messenger or server, only the members this app calls.
package io.intercom.android.sdk.helpcenter.articles;

import androidx.fragment.app.Fragment;

public class ArticleFragment extends Fragment {
    /** Receives a value from the article page's script, as the app's callback calls it; no article is loaded. */
    public static void i(ArticleFragment fragment, String value) {
    }
}
