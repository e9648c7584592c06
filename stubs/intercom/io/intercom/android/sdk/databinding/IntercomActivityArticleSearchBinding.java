// Stand-in for the Intercom Android SDK: no messenger or server, only the members this app calls.
package io.intercom.android.sdk.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public class IntercomActivityArticleSearchBinding implements ViewBinding {
    private final View root;

    public IntercomActivityArticleSearchBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
