/*
 * Wires the popup's views to its fields and the left and right buttons to listeners, then clears
 * them again in unbind. It looks up the top bar, title text and recycler view by id, as required
 * views of the expected types, and stores the fragment as target. Each button gets a
 * ButtonClickListener on the target, with index 0 for the left button and 1 for the right. The
 * button views are kept so their listeners can be removed later.
 */
package com.syrino.android.features.content.posts.screens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import mentions.ButtonClickListener;

public class MembersNotMentionedPopup_ViewBinding implements Unbinder
{
    public MembersNotMentionedPopup target;

    public View leftActionButton;
    public View rightActionButton;

    @UiThread
    public MembersNotMentionedPopup_ViewBinding(MembersNotMentionedPopup target, View source)
    {
        this.target = target;

        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'mTopBarLayout'", SelfBalancingTitleLayout.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'mTitleText'", CustomTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", MNRecyclerView.class);
        leftActionButton = Utils.findRequiredView(source, R.id.left_action_button, "method 'close'");
        // The description string pairs this button with close, and index 0 is passed with the
        // target.
        leftActionButton.setOnClickListener(new ButtonClickListener(target, 0));
        rightActionButton = Utils.findRequiredView(source, R.id.right_action_button, "method 'postAnyway'");
        // The description string pairs this button with postAnyway, and index 1 is passed with the
        // target.
        rightActionButton.setOnClickListener(new ButtonClickListener(target, 1));
    }

    @Override
    @CallSuper public void unbind()
    {
        MembersNotMentionedPopup target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBarLayout = null;
        target.mTitleText = null;
        target.mRecyclerView = null;

        // Listeners are detached before the button references are dropped, so the views no longer
        // point at the fragment.
        leftActionButton.setOnClickListener(null);
        leftActionButton = null;
        rightActionButton.setOnClickListener(null);
        rightActionButton = null;
    }
}
