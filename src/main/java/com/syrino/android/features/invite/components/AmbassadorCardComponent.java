/*
 * Shows an ambassador invite card whose content is chosen from the signed-in user and the current
 * network each time the view is populated. An ambassador sees the medal of their current level, a
 * button tinted with that level's color and the "keep inviting" label. Anyone else sees the
 * network's ambassador image, a neutral button and the "start inviting" label. Tapping the button
 * area calls the dismiss listener, if one is set. While the spinner is shown, the progress bar
 * takes the place of the button label.
 */
package com.syrino.android.features.invite.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.features.invite.data.AmbassadorLevel;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;
import com.syrino.android.ui.populators.GeneralViewPopulator;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;

public class AmbassadorCardComponent extends BaseComponent<AmbassadorCardComponent, BaseComponentModel>
{
    @BindView(R.id.ambassador_invite_image_view) AsyncImageView mAmbassadorImageView;
    @BindView(R.id.ambassador_invite_text_view) CustomTextView mAmbassadorTextView;
    @BindView(R.id.invite_ambassador_layout) LinearLayout mAmbassadorInviteButton;
    @BindView(R.id.invite_ambassador_text_view) CustomTextView mAmbassadorButtonTextView;
    @BindView(R.id.progress_bar) ProgressBar mProgress;

    /**
     * Called with this component when the invite button area is tapped. If it is null, a tap does
     * nothing. setOnDismissListener sets it.
     */
    public MNConsumer<AmbassadorCardComponent> dismissListener;

    public AmbassadorCardComponent()
    {
        // The model carries no content, because every value shown is read from User.current() and
        // Network.current() in onPopulateView.
        super(new BaseComponentModel());
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_ambassador;
    }

    @Override
    public void onInitializeLayout(View view)
    {
        // ifDarkLight picks one of the two colors according to the dark or light theme, so the
        // spinner stays visible on the card background.
        GeneralViewPopulator.populateSpinner(mProgress,
                MNColorKt.ifDarkLight(R.color.white, R.color.semantic_placeholder));
    }

    @Override
    public void onPopulateView()
    {
        ViewHelper.showViews(mAmbassadorImageView);
        // The listener reads dismissListener when the tap happens, not when the view is populated,
        // so a listener set later is still used.
        mAmbassadorInviteButton.setOnClickListener(view -> {
            if (dismissListener != null) {
                dismissListener.accept(this);
            }
        });

        // Both branches set the same three things (image, button background and label), so a
        // repopulate after the ambassador status changes replaces all of them.
        if (User.current().isAmbassador())
        {
            AmbassadorLevel currentAmbassadorLevel = User.current().getCurrentAmbassadorLevel();
            mAmbassadorImageView.load(currentAmbassadorLevel.getMedalImageUrl(), R.color.black_alpha0);
            ColorPainter.paintBackground(mAmbassadorInviteButton, currentAmbassadorLevel.getBackgroundColor());
            mAmbassadorButtonTextView.setTextRes(R.string.keep_inviting);
        }
        else
        {
            mAmbassadorImageView.load(Network.current().getAmbassadorImageUrl(), R.color.black_alpha0);
            ColorPainter.paintBackground(mAmbassadorInviteButton,
                    MNColorKt.ifDarkLight(R.color.grey_3, R.color.semantic_placeholder));
            mAmbassadorButtonTextView.setTextRes(R.string.start_inviting);
        }

        // The status message is set outside the branch, so it is shown for ambassadors and
        // non-ambassadors alike.
        mAmbassadorTextView.setText(User.current().getAmbassadorStatusMessage());
    }

    @Override
    public void onRenderLayout()
    {

    }

    @Override
    public void onShowSpinner(Boolean show)
    {
        super.onShowSpinner(show);
        // The progress bar and the button label are toggled with opposite flags, so exactly one of
        // them is visible.
        ViewHelper.toggleViews(show, mProgress);
        ViewHelper.toggleViews(!show, mAmbassadorButtonTextView);
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public AmbassadorCardComponent setOnDismissListener(MNConsumer<AmbassadorCardComponent> onDismissListener)
    {
        this.dismissListener = onDismissListener;
        return this;
    }
}
