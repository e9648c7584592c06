/*
 * Drives a feed card that shows a course's image, texts, action button and progress percentage,
 * with an expandable list of child components below it. onRenderLayout picks which sections are
 * visible and how the button is painted, based on the style and buttonStyle fields. onPopulateView
 * copies the model's values into the bound views, and the two setters apply a change through
 * renderAndPopulate. Expansion state lives in the model: the bottom bar toggles the accordion, and
 * the accordion callbacks write the new state back into the model and into the expander label and
 * arrow.
 */
package com.syrino.android.features.feed.components;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.ui.components.AccordionHostComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomButton;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CourseProgressCardComponent extends AccordionHostComponent<CourseProgressCardComponent, CourseProgressCardModel>
{
    /**
     * Source-retained int constants checked only by lint; at runtime style is a plain int, and a
     * value other than these two matches no case in onRenderLayout's switch.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = { Style.DEFAULT, Style.EMPTY })
    public @interface Style
    {
        int DEFAULT = 1;
        int EMPTY = 2;
    }

    /**
     * Same lint-only scheme for how the action button is painted under the DEFAULT style; EMPTY
     * removes the top layout, so the button style has no visible effect there.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = { ButtonStyle.FILLED, ButtonStyle.OUTLINE })
    public @interface ButtonStyle
    {
        int FILLED = 1;
        int OUTLINE = 2;
    }

    /**
     * Filled in by CourseProgressCardComponent_ViewBinding from the layout named in
     * getLayoutResource, and set back to null when that binding is unbound.
     */
    @BindView(R.id.empty_text) CustomTextView mEmptyText;
    @BindView(R.id.top_layout) LinearLayout mTopLayout;
    @BindView(R.id.content_image_layout) FrameLayout mContentImageLayout;
    @BindView(R.id.content_image) AsyncRoundedImageView mContentImage;
    @BindView(R.id.play_icon) ImageView mPlayIcon;
    @BindView(R.id.context_text) CustomTextView mContextText;
    @BindView(R.id.title_text) CustomTextView mTitleText;
    @BindView(R.id.subtitle_text) CustomTextView mSubtitleText;
    @BindView(R.id.action_button) CustomButton mActionButton;
    @BindView(R.id.divider) View mDivider;
    @BindView(R.id.children_container) LinearLayout mChildrenContainer;
    @BindView(R.id.children_divider) View mChildrenDivider;
    @BindView(R.id.bottom_layout) RelativeLayout mBottomLayout;
    @BindView(R.id.expander_layout) LinearLayout mExpanderLayout;
    @BindView(R.id.expander_text) CustomTextView mExpanderText;
    @BindView(R.id.expander_icon) ImageView mExpanderIcon;
    @BindView(R.id.percentage_text) CustomTextView mPercentageText;
    @BindView(R.id.spinner) SpinnerView mSpinner;

    /**
     * Same object handed to the base class, kept here so the expansion flag and content values can
     * be read and written directly.
     */
    public final CourseProgressCardModel model;

    /**
     * Both start at their first constant, so a card built without calling a setter renders the
     * full layout with a filled button.
     */
    public int style = Style.DEFAULT;
    public int buttonStyle = ButtonStyle.FILLED;

    public CourseProgressCardComponent(CourseProgressCardModel model)
    {
        super(model);
        this.model = model;
    }

    /** INTERNAL ********************************************* */

    public final void updateExpandedState(boolean isExpanded)
    {
        CourseProgressCardModel model = this.model;
        if (isExpanded)
        {
            ViewHelper.showViews(mChildrenDivider);
            mExpanderText.setTextRes(R.string.hide);
            mExpanderIcon.setImageResource(R.drawable.arrow_tip_up);
            model.markExpanded();
        }
        else
        {
            ViewHelper.removeViews(mChildrenDivider);
            mExpanderText.setTextRes(R.string.show_all);
            mExpanderIcon.setImageResource(R.drawable.arrow_tip_down);
            model.markCollapsed();
        }
    }

    /** COMPONENT OVERRIDE *********************************** */

    @Override
    public void onInitializeLayout(View view)
    {
        // Moves click handling from the whole card to the top layout, so a tap on the bottom
        // expander bar is handled by the toggle below and not by the card's own click.
        detachRootViewClickListener();
        attachViewClickListener(mTopLayout);
        // Registers the container that holds the accordion's child components.
        attachChildContainer(mChildrenContainer);

        // Chooses open or close from the model flag, which only updateExpandedState changes; a
        // collapsed card with expanded false opens, and the callback then sets the flag to true.
        ViewHelper.setOnClickToViews(
            view1 -> { if (model.isExpanded()) closeAccordion(true); else openAccordion(true); }, mBottomLayout);

        // Matches the collapsed look before any accordion callback has run.
        mExpanderText.setTextRes(R.string.show_all);
        mExpanderIcon.setImageResource(R.drawable.arrow_tip_down);
    }

    @Override
    public void onPopulateView()
    {
        // EMPTY shows only the title, in the centered empty text, so no other view is populated
        // and the accordion is left as it is.
        if (style == Style.EMPTY)
        {
            mEmptyText.setText(model.getTitleText());
            return;
        }

        if (model.hasImageUrl()) mContentImage.load(model.getImageUrl());

        // Each optional section is shown only when the model reports a value, and its text is set
        // only in that case.
        ViewHelper.toggleViews(model.hasPlayIcon(), mPlayIcon);

        ViewHelper.toggleViews(model.hasContextText(), mContextText);
        if (model.hasContextText()) mContextText.setText(model.getContextText());

        ViewHelper.toggleViews(model.hasTitleText(), mTitleText);
        // The title is the only text rendered as HTML.
        if (model.hasTitleText()) mTitleText.setTextAsHtml(model.getTitleText());

        ViewHelper.toggleViews(model.hasSubtitleText(), mSubtitleText);
        if (model.hasSubtitleText()) mSubtitleText.setText(model.getSubtitleText());

        ViewHelper.toggleViews(model.hasButtonText(), mActionButton);
        if (model.hasButtonText()) mActionButton.setText(model.getButtonText());

        ViewHelper.toggleViews(model.hasProgress(), mPercentageText);
        if (model.hasProgress())
        {
            // A progress of 0 gets the grey style and anything above 0, such as 45, the colored
            // one; getProgress is only called after hasProgress because it unboxes the stored
            // Integer.
            mPercentageText.setText(resolveString(R.string.symbol_percent_template, model.getProgress()));
            mPercentageText.setTextAppearance(model.getProgress() > 0
                                                  ? R.style.TextStyle4_Color7_Bold
                                                  : R.style.TextStyle4_Grey4_Bold);
        }

        // Brings the accordion in line with the model, opening or closing only on a mismatch, so a
        // repeated populate does not animate again.
        if (model.isExpanded())
        {
            if (!isAccordionOpen()) openAccordion(true);
        }
        else
        {
            if (isAccordionOpen()) closeAccordion(true);
        }
    }

    @Override
    public void onRenderLayout()
    {
        // Sets section visibility, root gravity and button colors; the root view must be a
        // LinearLayout for the gravity cast to succeed.
        switch (style)
        {
            case Style.DEFAULT:
            {
                ViewHelper.removeViews(mEmptyText);
                ViewHelper.showViews(mTopLayout, mDivider, mBottomLayout);
                ((LinearLayout) getRootView()).setGravity(Gravity.NO_GRAVITY);

                switch (buttonStyle)
                {
                    case ButtonStyle.FILLED:
                    {
                        // Applies the rounded fill shape first, then tints it with the theme's
                        // button color and uses the theme's on-button text color.
                        mActionButton.setBackgroundResource(R.drawable.rounded_rectangle_3dp_fill);
                        ColorPainter.paintBackground(mActionButton, getThemeContext().getButtonColor());
                        mActionButton.setTextColor(getThemeContext().getTextOnButtonColor());
                        break;
                    }
                    case ButtonStyle.OUTLINE:
                    {
                        // The fill is white or the placeholder color depending on dark or light
                        // mode, outlined by a 1dp stroke in the theme's button color.
                        ColorPainter.paintBackground(mActionButton,
                                                     MNColorKt.ifDarkLight(
                                                         R.color.white,
                                                         R.color.semantic_placeholder));
                        ColorPainter.paintBackgroundStroke(mActionButton,
                                                           R.dimen.pixel_1dp,
                                                           getThemeContext().getButtonColor());
                        mActionButton.setTextColor(
                            getThemeContext().getButtonTextOnWhiteBackground());
                        break;
                    }
                }
                break;
            }
            case Style.EMPTY:
            {
                // The children container and its divider are removed too, so even an open
                // accordion is hidden in this style.
                ViewHelper.removeViews(mTopLayout, mDivider, mChildrenContainer, mChildrenDivider, mBottomLayout);
                ViewHelper.showViews(mEmptyText);
                ((LinearLayout) getRootView()).setGravity(Gravity.CENTER);
                break;
            }
        }
    }

    @Override
    public void onShowSpinner(Boolean showSpinner)
    {
        // After the base class has handled the spinner, the percentage label and the spinner are
        // toggled in opposite directions, so only one of the two shows.
        super.onShowSpinner(showSpinner);

        ViewHelper.toggleViews(!showSpinner, mPercentageText);
        ViewHelper.toggleViews(showSpinner, mSpinner);
    }

    /**
     * Passes the base close a callback that runs updateExpandedState(false); the callback's
     * argument is not used.
     */
    public void closeAccordion(boolean animate)
    {
        super.closeAccordion(
            animate,
            jsonObject -> updateExpandedState(false));
    }

    public void openAccordion(boolean animate)
    {
        // Passes the base open a callback that runs updateExpandedState(true); the callback's
        // argument is not used.
        super.openAccordion(
            animate,
            jsonObject -> updateExpandedState(true));
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_course_progress_card;
    }

    /** PUBLIC *********************************************** */

    public CourseProgressCardComponent setButtonStyle(@ButtonStyle int buttonStyle)
    {
        // Stores the value onRenderLayout switches on, calls renderAndPopulate to apply it, and
        // returns this for chaining.
        this.buttonStyle = buttonStyle;
        renderAndPopulate();
        return this;
    }

    public CourseProgressCardComponent setStyle(@Style int style)
    {
        // Stores the value that both onRenderLayout and onPopulateView branch on, calls
        // renderAndPopulate, and returns this for chaining.
        this.style = style;
        renderAndPopulate();
        return this;
    }
}
