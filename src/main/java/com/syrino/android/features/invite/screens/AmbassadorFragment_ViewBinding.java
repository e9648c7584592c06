/*
 * Connects AmbassadorFragment's view fields to views found by id under a source view, and wires
 * the copy button to copyToClipboard and the share button to invite. The two clickable views are
 * kept in fields so that unbind can detach their listeners after nulling every view field on the
 * fragment. Every lookup is required, so a layout without one of these ids, or with the wrong view
 * type, fails when binding runs.
 */
package com.syrino.android.features.invite.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

public class AmbassadorFragment_ViewBinding implements Unbinder
{
    /**
     * Holds the fragment until unbind. A null value marks the bindings as already cleared.
     */
    public AmbassadorFragment target;

    /**
     * These keep the two views that received click listeners, so unbind can remove those listeners
     * after the fragment's fields are cleared.
     */
    public View copyButtonView;
    public View shareButtonView;

    @UiThread
    public AmbassadorFragment_ViewBinding(AmbassadorFragment target, View source)
    {
        this.target = target;

        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'mTopBarLayout'", SelfBalancingTitleLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderLayout'", LinearLayout.class);
        target.mMedalImage = Utils.findRequiredViewAsType(source, R.id.header_medal, "field 'mMedalImage'", AsyncImageView.class);
        target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", CustomTextView.class);
        target.mHeaderSubtitle = Utils.findRequiredViewAsType(source, R.id.header_subtitle, "field 'mHeaderSubtitle'", CustomTextView.class);
        target.mHeaderProgress = Utils.findRequiredViewAsType(source, R.id.header_progress, "field 'mHeaderProgress'", ProgressBar.class);
        target.mRewardsLayout = Utils.findRequiredViewAsType(source, R.id.rewards_layout, "field 'mRewardsLayout'", LinearLayout.class);
        target.mRewardsCollapsedLayout = Utils.findRequiredViewAsType(source, R.id.rewards_collapsed_layout, "field 'mRewardsCollapsedLayout'", LinearLayout.class);
        target.mRewardsTitle = Utils.findRequiredViewAsType(source, R.id.rewards_title, "field 'mRewardsTitle'", CustomTextView.class);
        target.mRewardsIcon = Utils.findRequiredViewAsType(source, R.id.rewards_icon, "field 'mRewardsIcon'", ImageView.class);
        target.mRewardsSubtitle = Utils.findRequiredViewAsType(source, R.id.rewards_subtitle, "field 'mRewardsSubtitle'", CustomTextView.class);
        target.mMemberInfoLayout = Utils.findRequiredViewAsType(source, R.id.member_info_layout, "field 'mMemberInfoLayout'", ConstraintLayout.class);
        target.mReferredMembersCountTextView = Utils.findRequiredViewAsType(source, R.id.referred_members_count_text_view, "field 'mReferredMembersCountTextView'", CustomTextView.class);
        target.mReferredMembersTextView = Utils.findRequiredViewAsType(source, R.id.referred_members_text_view, "field 'mReferredMembersTextView'", CustomTextView.class);
        target.mMembersToNextLevelCountTextView = Utils.findRequiredViewAsType(source, R.id.members_to_next_level_count_text_view, "field 'mMembersToNextLevelCountTextView'", CustomTextView.class);
        target.mMembersToNextLevelTextView = Utils.findRequiredViewAsType(source, R.id.members_to_next_level_text_view, "field 'mMembersToNextLevelTextView'", CustomTextView.class);
        target.mAmbassadorCodeLayout = Utils.findRequiredViewAsType(source, R.id.ambassador_code_layout, "field 'mAmbassadorCodeLayout'", LinearLayout.class);
        target.mAmbassadorCodeTitle = Utils.findRequiredViewAsType(source, R.id.ambassador_code_title, "field 'mAmbassadorCodeTitle'", CustomTextView.class);
        target.mAmbassadorCodeSubtitle = Utils.findRequiredViewAsType(source, R.id.ambassador_code_subtitle, "field 'mAmbassadorCodeSubtitle'", CustomTextView.class);
        target.mAmbassadorCodeLink = Utils.findRequiredViewAsType(source, R.id.ambassador_code_link, "field 'mAmbassadorCodeLink'", CustomTextView.class);
        // The copy button is first found as a plain View, so the same view can be cast into the
        // field and also get the click listener. The description names both the field and the
        // method for the error message.
        View view = Utils.findRequiredView(source, R.id.ambassador_code_link_copy_button, "field 'mAmbassadorCodeLinkCopyButton' and method 'copyToClipboard'");
        target.mAmbassadorCodeLinkCopyButton = Utils.castView(view, R.id.ambassador_code_link_copy_button, "field 'mAmbassadorCodeLinkCopyButton'", CustomTextView.class);
        copyButtonView = view;
        // The anonymous listener captures the target parameter and forwards each click to
        // copyToClipboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                target.copyToClipboard();
            }
        });
        target.mAmbassadorCodeLinkLayout = Utils.findRequiredViewAsType(source, R.id.ambassador_code_link_layout, "field 'mAmbassadorCodeLinkLayout'", LinearLayout.class);
        target.mShareTitle = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'mShareTitle'", CustomTextView.class);
        // The local view variable is reused for the share button and follows the same find, cast,
        // keep and listen steps as the copy button.
        view = Utils.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'invite'");
        target.mShareButton = Utils.castView(view, R.id.share_button, "field 'mShareButton'", CustomTextView.class);
        shareButtonView = view;
        // Forwards each click on the share button to invite, which shares the current referral
        // link.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                target.invite();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AmbassadorFragment target = this.target;
        // A second unbind on the same binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so this binding is already marked as cleared
        // while the fragment's fields are being nulled.
        this.target = null;

        target.mTopBarLayout = null;
        target.mScrollView = null;
        target.mHeaderLayout = null;
        target.mMedalImage = null;
        target.mHeaderTitle = null;
        target.mHeaderSubtitle = null;
        target.mHeaderProgress = null;
        target.mRewardsLayout = null;
        target.mRewardsCollapsedLayout = null;
        target.mRewardsTitle = null;
        target.mRewardsIcon = null;
        target.mRewardsSubtitle = null;
        target.mMemberInfoLayout = null;
        target.mReferredMembersCountTextView = null;
        target.mReferredMembersTextView = null;
        target.mMembersToNextLevelCountTextView = null;
        target.mMembersToNextLevelTextView = null;
        target.mAmbassadorCodeLayout = null;
        target.mAmbassadorCodeTitle = null;
        target.mAmbassadorCodeSubtitle = null;
        target.mAmbassadorCodeLink = null;
        target.mAmbassadorCodeLinkCopyButton = null;
        target.mAmbassadorCodeLinkLayout = null;
        target.mShareTitle = null;
        target.mShareButton = null;

        // The listeners hold the fragment through their captured target. Removing them from the
        // kept views drops that reference even if the views outlive this binding.
        copyButtonView.setOnClickListener(null);
        copyButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
    }
}
