/*
 * Shows a member's avatar, name, attribution segment, optional bio and, when allowed, follow and
 * chat buttons. The generated binding class fills the @BindView fields. onInitializeLayout wires
 * the button clicks, onRenderLayout styles the buttons from a theme chosen by style, and
 * onPopulateView fills the text from the model. A follow tap toggles the follow through the
 * current user. Further taps are ignored until refreshFollowState reads the result back into the
 * model and redraws.
 */
package com.syrino.android.features.detail.components;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomButton;
import com.syrino.android.ui.views.CustomTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

public class MemberAttributionCardComponent
        extends BaseComponent<MemberAttributionCardComponent, MemberAttributionCardModel>
{
    @BindView(R.id.avatar_image) AsyncCircularImageView mAvatarImage;
    @BindView(R.id.name_text) CustomTextView mNameTextView;
    @BindView(R.id.segment_text) CustomTextView mSegmentTextView;
    @BindView(R.id.bio_text) CustomTextView mBioTextView;
    @BindView(R.id.action_layout) LinearLayout mActionLayout;
    @BindView(R.id.follow_button) CustomButton mFollowButton;
    @BindView(R.id.chat_button) CustomButton mChatButton;

    public final MemberAttributionCardModel model;
    /**
     * True from a follow tap until refreshFollowState finishes, so rapid taps send only one toggle
     * request.
     */
    public boolean followPending;
    /**
     * One of the Style constants, COLOR_COMMUNITY by default. Any other value makes onRenderLayout
     * skip applyTheme, leaving the buttons unstyled.
     */
    public int style;

    public MemberAttributionCardComponent(MemberAttributionCardModel model) {
        super(model);
        this.model = model;
        this.style = Style.COLOR_COMMUNITY;
    }

    @Override
    public void onInitializeLayout(@NotNull View layout) {
        ViewHelper.setOnClickToViews(view -> {
            if (!followPending) {
                followPending = true;
                // refreshFollowState is the completion callback. It clears followPending, so the
                // guard only lifts after the toggle reports back.
                User.current().toggleFollowMember(model.getMemberObject(), this::refreshFollowState);
            }
        }, mFollowButton);
        ViewHelper.setOnClickToViews(view -> User.current().startPrivateChat(model.getMemberObject()), mChatButton);
    }

    @Override
    public void onRenderLayout() {
        // The community style takes the current network's theme; the space style takes the
        // component's theme context.
        switch(style)
        {
            case Style.COLOR_COMMUNITY:
                applyTheme(Network.current().getTheme());
                break;

            case Style.COLOR_SPACE:
                applyTheme(getThemeContext());
                break;
        }
    }

    @Override
    public void onPopulateView() {
        MemberAttributionCardModel model = this.model;
        if (model.hasAvatarUrl()) {
            this.mAvatarImage.load(model.getAvatarUrl());
        }
        this.mNameTextView.setText(model.getName());
        this.mSegmentTextView.setText(model.getSegment());

        // The bio text is set even when the view is hidden, so toggling visibility later shows the
        // current text.
        ViewHelper.toggleViews(model.hasBio(), this.mBioTextView);
        this.mBioTextView.setText(model.getBio());

        ViewHelper.toggleViews(model.hasActions(), this.mActionLayout);
        // The follow label is set here as well as in applyTheme, so a populate without a render
        // still shows the right label.
        if (model.hasActions()) {
            if (model.isFollowing()) {
                this.mFollowButton.setTextRes(R.string.following);
            } else {
                this.mFollowButton.setTextRes(R.string.follow);
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.component_member_attribution_card;
    }

    /**
     * A followed member gets a filled button in the theme's button colour. Otherwise the button is
     * outlined with a 1dp stroke in that colour over one of the two fill colours. The chat button
     * is shown only when the current user can open a private chat with this member.
     */
    public final void applyTheme(ThemeData theme) {
        MemberAttributionCardModel model = this.model;
        if (model.isFollowing()) {
            this.mFollowButton.setBackgroundResource(R.drawable.rounded_rectangle_3dp_fill);
            ColorPainter.paintBackground(this.mFollowButton, theme.getButtonColor());
            this.mFollowButton.setTextRes(R.string.following);
            this.mFollowButton.setTextColor(theme.getTextOnButtonColor());
        } else {
            this.mFollowButton.setBackgroundResource(R.drawable.rounded_rectangle_3dp);
            ColorPainter.paintBackground(this.mFollowButton, MNColorKt.ifDarkLight(R.color.white, R.color.semantic_placeholder));
            ColorPainter.paintBackgroundStroke(this.mFollowButton, R.dimen.pixel_1dp, theme.getButtonColor());
            this.mFollowButton.setTextRes(R.string.follow);
            this.mFollowButton.setTextColor(theme.getButtonTextOnWhiteBackground());
        }

        User currentUser = User.current();
        MemberData member = model.getMemberObject();
        if (currentUser.isPrivateChatEnabled(member)) {
            ViewHelper.showViews(this.mChatButton);
            ColorPainter.paintBackground(this.mChatButton, MNColorKt.ifDarkLight(R.color.white, R.color.semantic_placeholder));
            ColorPainter.paintBackgroundStroke(this.mChatButton, R.dimen.pixel_1dp, theme.getButtonColor());
            this.mChatButton.setTextColor(theme.getButtonTextOnWhiteBackground());
        } else {
            ViewHelper.removeViews(this.mChatButton);
        }
    }

    public final void refreshFollowState() {
        User currentUser = User.current();
        this.model.setFollowing(currentUser.hasFollowedMember(model.getMemberObject()));
        // Re-runs both theming and text from the updated model. followPending is cleared only
        // afterwards, so taps during the redraw are still ignored.
        this.renderAndPopulate();
        this.followPending = false;
    }

    /**
     * Returns this for chaining and takes effect at the next render.
     */
    public MemberAttributionCardComponent setStyle(int style) {
        this.style = style;
        return this;
    }

    /**
     * Plain int constants; source retention keeps the annotation out of the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
        int COLOR_COMMUNITY = 1;
        int COLOR_SPACE = 2;
    }
}
