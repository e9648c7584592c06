/*
 * Shows the ambassador screen: a colored header with a medal and either level progress or a
 * new-level message, an optional rewards message, referral counts, and the referral link with copy
 * and share actions. onCreateView takes a snapshot of the user, the current and next level and the
 * accent color, draws it at once with updateViews, then asks for a user refresh and redraws from a
 * new snapshot when the refresh succeeds. Each updateViews call also requests the referral link
 * from the network. handleReferralLink stores the response in referralLink, which the copy and
 * share actions read when they are tapped.
 */
package com.syrino.android.features.invite.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.ReferralLinkData;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.invite.data.AmbassadorLevel;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

import org.apache.commons.lang3.StringUtils;

public class AmbassadorFragment extends MBFragment implements DisableSpaceContext
{
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.top_bar_layout) SelfBalancingTitleLayout mTopBarLayout;
    @BindView(R.id.scroll_view) ScrollView mScrollView;
    @BindView(R.id.header_layout) LinearLayout mHeaderLayout;
    @BindView(R.id.header_medal) AsyncImageView mMedalImage;
    @BindView(R.id.header_title) CustomTextView mHeaderTitle;
    @BindView(R.id.header_subtitle) CustomTextView mHeaderSubtitle;
    @BindView(R.id.header_progress) ProgressBar mHeaderProgress;
    @BindView(R.id.rewards_layout) LinearLayout mRewardsLayout;
    @BindView(R.id.rewards_collapsed_layout) LinearLayout mRewardsCollapsedLayout;
    @BindView(R.id.rewards_title) CustomTextView mRewardsTitle;
    @BindView(R.id.rewards_icon) ImageView mRewardsIcon;
    @BindView(R.id.rewards_subtitle) CustomTextView mRewardsSubtitle;
    @BindView(R.id.member_info_layout) ConstraintLayout mMemberInfoLayout;
    @BindView(R.id.referred_members_count_text_view) CustomTextView mReferredMembersCountTextView;
    @BindView(R.id.referred_members_text_view) CustomTextView mReferredMembersTextView;
    @BindView(R.id.members_to_next_level_count_text_view) CustomTextView mMembersToNextLevelCountTextView;
    @BindView(R.id.members_to_next_level_text_view) CustomTextView mMembersToNextLevelTextView;
    @BindView(R.id.ambassador_code_layout) LinearLayout mAmbassadorCodeLayout;
    @BindView(R.id.ambassador_code_title) CustomTextView mAmbassadorCodeTitle;
    @BindView(R.id.ambassador_code_subtitle) CustomTextView mAmbassadorCodeSubtitle;
    @BindView(R.id.ambassador_code_link) CustomTextView mAmbassadorCodeLink;
    @BindView(R.id.ambassador_code_link_copy_button) CustomTextView mAmbassadorCodeLinkCopyButton;
    @BindView(R.id.ambassador_code_link_layout) LinearLayout mAmbassadorCodeLinkLayout;
    @BindView(R.id.share_title) CustomTextView mShareTitle;
    @BindView(R.id.share_button) CustomTextView mShareButton;

    /**
     * The snapshot fields from here to user are filled in onCreateView and replaced in the refresh
     * callback. updateViews reads only these, not User.current().
     */
    public Network network;
    public AmbassadorLevel currentLevel;
    public AmbassadorLevel nextLevel;
    public MNColor accentColor;
    /**
     * updateViews configures this model and attaches the component to the top bar each time it
     * runs.
     */
    public final TitleModel titleModel = new TitleModel();
    public final TitleComponent titleComponent = new TitleComponent(titleModel);
    public User user;
    /**
     * Starts as the link stored on the user and is replaced when the network response arrives.
     * Copy and share use its value at tap time.
     */
    public String referralLink;
    public boolean linkLoaded = false;

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }

    @Override
    public boolean canScrollUp()
    {
        // A direction of -1 asks whether the scroll view can still move toward the top, and 1 asks
        // the same toward the bottom.
        return mScrollView.canScrollVertically(-1);
    }

    @Override
    public boolean canScrollDown()
    {
        return mScrollView.canScrollVertically(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.ambassador_fragment, container, false);
        // Binding has to happen before updateViews, because updateViews writes to every bound
        // view.
        unbinder = ButterKnife.bind(this, view);

        network = Network.current();
        user = User.current();
        currentLevel = user.getCurrentAmbassadorLevel();
        nextLevel = user.getNextAmbassadorLevel();
        accentColor = user.getAmbassadorColor();

        // On success the snapshot is reread and the screen redrawn. Errors are ignored, so the
        // screen keeps the snapshot taken at creation.
        User.current()
                .refresh(this, () -> {
                    linkLoaded = false;
                    user = User.current();
                    currentLevel = user.getCurrentAmbassadorLevel();
                    nextLevel = user.getNextAmbassadorLevel();
                    accentColor = user.getAmbassadorColor();
                    updateViews();
                },
                error -> { });

        // The first draw uses the cached user, so the screen is filled before the refresh returns.
        updateViews();
        return view;
    }

    public final void updateViews()
    {
        // The title is empty for non-ambassadors. It is the welcome template with the level name
        // when a new level has just been reached, and the plain rank string otherwise.
        titleModel.configureFor(this)
                .setTitle(!user.isAmbassador() ? "" :
                user.hasReachedNewAmbassadorLevel() ?
                resolveString(R.string.ambassador_welcome_template, currentLevel.getName()) :
                resolveString(R.string.ambassador_rank))
                .setCustomStyle(accentColor, false)
                .markDirty();

        titleComponent.attachToFragment(this, mTopBarLayout);

        // This first visibility only depends on ambassador status. The host-message check further
        // down shows or removes the layout again and has the final say.
        ViewHelper.toggleViews(user.isAmbassador(), mRewardsLayout);

        ViewKt.setBackgroundColor(mHeaderLayout, accentColor);
        if (user.isAmbassador())
        {
            mMedalImage.load(currentLevel.getMedalImageUrl(), R.color.black_alpha0);
            // The progress bar shows only while no new level is waiting to be confirmed and a next
            // level exists. For a user at the top level, nextLevel is null and the bar is hidden.
            ViewHelper.toggleViews(!user.hasReachedNewAmbassadorLevel() && nextLevel != null, mHeaderProgress);
            // The subtitle becomes the "got it" button only in the new-level state. Otherwise it
            // is hidden.
            ViewHelper.toggleViews(user.hasReachedNewAmbassadorLevel(), mHeaderSubtitle);

            if (user.hasReachedNewAmbassadorLevel())
            {
                mHeaderTitle.setTextAppearance(R.style.TextStyle2_WhiteAlpha80_Regular_Center);
                mHeaderTitle.setAllCaps(false);
                mHeaderTitle.setText(user.getAmbassadorCongratsMessage());
                mHeaderSubtitle.setTextAppearance(R.style.TextStyle3_White_Bold_Center_AllCaps);
                mHeaderSubtitle.setTextRes(R.string.got_it);
                // "Got it" confirms the new level on the user, redraws the normal header and
                // saves the confirmation.
                mHeaderSubtitle.setOnClickListener(new AmbassadorActionListener(this, 1));
            }
            else
            {
                mHeaderTitle.setTextAppearance(R.style.TextStyle2_White_Bold_Center_AllCaps);
                // The level name is shown upper-cased in the regular ambassador header.
                mHeaderTitle.setText(currentLevel.getName().toUpperCase());
                mHeaderProgress.setProgress(user.getNextAmbassadorLevelProgress());
            }
        }
        else
        {
            // Non-ambassadors see the network's program title and description instead of level
            // data, so the progress bar is removed and the subtitle is forced visible.
            ViewHelper.removeViews(mHeaderProgress);
            ViewHelper.showViews(mHeaderSubtitle);

            mMedalImage.load(network.getAmbassadorImageUrl(), R.color.black_alpha0);
            mHeaderTitle.setTextAppearance(R.style.TextStyle2_White_Bold_Center);
            mHeaderTitle.setAllCaps(false);
            mHeaderTitle.setText(network.getAmbassadorProgramTitle());
            mHeaderSubtitle.setTextAppearance(R.style.TextStyle3_White_Alpha60_Medium_Center);
            mHeaderSubtitle.setText(network.getAmbassadorProgramDescription());
        }

        // The rewards block needs both ambassador status and a host message that is not blank
        // (null, empty or whitespace). Otherwise it is removed.
        if (StringUtils.isNotBlank(user.getAmbassadorHostMessage()) && user.isAmbassador())
        {
            ViewHelper.showViews(mRewardsLayout);
            mRewardsSubtitle.setText(user.getAmbassadorHostMessage());
            // Expands or collapses the rewards message
            mRewardsCollapsedLayout.setOnClickListener(v -> ViewHelper.toggleViews(
                    mRewardsSubtitle.getVisibility() != View.VISIBLE, mRewardsSubtitle));
        }
        else
        {
            ViewHelper.removeViews(mRewardsLayout);
        }

        mReferredMembersCountTextView.setTextColor(accentColor);
        // Tapping the count starts the same share flow as the share button.
        mReferredMembersCountTextView.setText(StringUtil.minifyNumber(user.getReferralCount()));
        mReferredMembersCountTextView.setOnClickListener(v -> invite());
        // The plural form follows the raw referral count, while the number shown above is the
        // minified one.
        mReferredMembersTextView.setText(StringUtil.getPluralString(getViewContext(), R.plurals.member_joined_title, user.getReferralCount()));

        // A null nextLevel means the user is at the top level. In that case a party emoji and the
        // top-level text replace the count of members still needed.
        if (nextLevel != null)
        {
            mMembersToNextLevelCountTextView.setTextAppearance(R.style.AmbassadorMemberCount);
            mMembersToNextLevelCountTextView.setTextColor(accentColor);
            mMembersToNextLevelCountTextView.setText(StringUtil.minifyNumber(user.getNextAmbassadorLevelUnlockCount()));
            mMembersToNextLevelTextView.setText(resolveString(R.string.ambassador_next_level_template, nextLevel.getName()));
        }
        else
        {
            mMembersToNextLevelCountTextView.setTextAppearance(R.style.AmbassadorTopLevelEmojiStyle);
            mMembersToNextLevelCountTextView.setTextTemplateRes(R.string.emoji_party_popper);
            mMembersToNextLevelTextView.setTextRes(R.string.ambassador_top_level);
        }

        // The stored link is shown at once. Every updateViews call, including the redraw after a
        // refresh, sends a new request. If the request fails, the stored link stays in place.
        referralLink = user.getReferralLink();
        NetworkPresenter.getReferralLink(this,
                Network.current().getId(),
                data -> handleReferralLink(this, data),
                error -> { });

        mAmbassadorCodeTitle.setText(resolveString(R.string.ambassador_code_title_template, user.getFirstName()));
        ColorPainter.paintBackground(mAmbassadorCodeLinkLayout,
                MNColorKt.ifDarkLight(R.color.white, R.color.semantic_placeholder));
        mAmbassadorCodeSubtitle.setTextTemplateRes(R.string.ambassador_share_prompt_template);
        mAmbassadorCodeLink.setText(referralLink);
        ColorPainter.paintBackground(mAmbassadorCodeLinkCopyButton, accentColor);
        ColorPainter.paintBackground(mShareButton, accentColor);
    }

    @OnClick(R.id.ambassador_code_link_copy_button)
    public void copyToClipboard()
    {
        // Copies whatever referralLink holds at tap time, which is either the stored link or the
        // fetched one.
        AppUtil.setClipboardText(referralLink);
    }

    @OnClick(R.id.share_button)
    public void invite()
    {
        ExternalServiceHelper.share(this, referralLink);
    }

    /** Stores the fetched referral link and shows it. */
    public static void handleReferralLink(AmbassadorFragment fragment, ReferralLinkData data) {
        // Once this runs, copy and share use the fetched link instead of the one stored on the
        // user.
        fragment.referralLink = data.referralLink;
        fragment.mAmbassadorCodeLink.setText(fragment.referralLink);
    }
}
