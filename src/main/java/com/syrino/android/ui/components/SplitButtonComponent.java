/*
 * Draws two action buttons side by side from a SplitButtonModel and forwards their taps.
 * onInitializeLayout detaches the root click handler and gives each button its own handler, which
 * passes this component to the matching listener. onPopulateView copies the model's two texts, and
 * onRenderLayout styles the buttons according to style, taking colors from resolveButtonColor. The
 * style, color-style and listener setters only store their values, so a style change shows only at
 * the next render.
 */
package com.syrino.android.ui.components;

import android.view.View;

import androidx.annotation.IntDef;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SplitButtonComponent extends BaseComponent<SplitButtonComponent, SplitButtonModel>
{

    @BindView(R.id.left_action_button)
    CustomTextView mLeftActionButton;

    @BindView(R.id.divider)
    View mDivider;

    @BindView(R.id.right_action_button)
    CustomTextView mRightActionButton;

    public int colorStyle;

    public SplitButtonComponent(SplitButtonModel model)
    {
        super(model);
        // Keeps its own final reference to the same model object that was given to the superclass.
        this.model = model;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_split_button;
    }

    @Override
    public void onInitializeLayout(View view)
    {
        // Clicks are handled per button, so the root itself no longer responds to taps.
        detachRootViewClickListener();

        ViewHelper.setOnClickToViews(
            v ->
            {
                if (leftButtonClickListener != null)
                {
                    MNCallback.safeInvoke(leftButtonClickListener, this);
                }
            }, mLeftActionButton);

        ViewHelper.setOnClickToViews(v ->
        {
            if (rightButtonClickListener != null)
            {
                MNCallback.safeInvoke(rightButtonClickListener, this);
            }
        }, mRightActionButton);
    }

    @Override
    public void onPopulateView()
    {
        mLeftActionButton.setText(model.getLeftActionText());
        mRightActionButton.setText(model.getRightActionText());
    }

    @Override
    public void onRenderLayout()
    {
        switch (style)
        {
            // Text style: a visible divider between two buttons with no background. The divider
            // and text colors are each chosen by ifDarkLight from two resources.
            case Style.TEXT:
                // show the divider
                ViewHelper.showViews(mDivider);

                mDivider.setBackgroundResource(MNColorKt.ifDarkLight(R.color.grey_6, R.color.border));
                mLeftActionButton.setBackground(null);
                mLeftActionButton.setTextAppearance(R.style.TextStyle4_Grey3_Bold_Center);
                mLeftActionButton.setTextColorRes(MNColorKt.ifDarkLight(R.color.grey_3, R.color.text_secondary));
                mRightActionButton.setBackground(null);
                mRightActionButton.setTextAppearance(R.style.TextStyle4_Grey1_Bold_Center);
                mRightActionButton.setTextColorRes(MNColorKt.ifDarkLight(R.color.grey_1, R.color.text_primary));
                break;

            // Standard style: no divider. The left button is outlined with a 1dp stroke in the
            // button color; the right button is filled and stroked in that color.
            case Style.STANDARD:
                // We're removing the divider view
                ViewHelper.removeViews(mDivider);

                ColorPainter.paintBackground(mLeftActionButton, R.color.black_alpha0);
                ColorPainter.paintBackgroundStroke(mLeftActionButton, R.dimen.pixel_1dp, resolveButtonColor());
                mLeftActionButton.setTextColor(resolveButtonColor());

                ColorPainter.paintBackground(mRightActionButton, resolveButtonColor());
                ColorPainter.paintBackgroundStroke(mRightActionButton, R.dimen.pixel_1dp, resolveButtonColor());
                mRightActionButton.setTextColor(resolveButtonColor());
        }
    }

    public final MNColor resolveButtonColor()
    {
        // Any colorStyle other than SPACE, including the default COMMUNITY (0), takes the current
        // network's theme; SPACE takes the theme context instead.
        if(colorStyle != ColorStyle.SPACE)
        {
            return Network.current().getTheme().getButtonColor();
        }
        else
        {
            return getThemeContext().getButtonColor();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Style.TEXT, Style.STANDARD})
    public @interface Style
    {
        int TEXT = 0;
        int STANDARD = 1;
    }

    public SplitButtonComponent setColorStyle(@ColorStyle int style)
    {
        this.colorStyle = style;
        return this;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ColorStyle.COMMUNITY, ColorStyle.SPACE})
    public @interface ColorStyle
    {
        int COMMUNITY = 0;
        int SPACE = 1;
    }

    /**
     * Defaults to 0, which is Style.TEXT. colorStyle likewise defaults to 0, which is COMMUNITY.
     */
    public int style;
    public final SplitButtonModel model;
    /**
     * Each listener is called with this component when its button is tapped; while it is null,
     * taps on that button are ignored.
     */
    public MNConsumer leftButtonClickListener, rightButtonClickListener;

    public SplitButtonComponent setLeftButtonClickListener(MNConsumer<SplitButtonComponent> listener)
    {
        this.leftButtonClickListener = listener;
        return this;
    }

    public SplitButtonComponent setRightButtonClickListener(MNConsumer<SplitButtonComponent> listener)
    {
        this.rightButtonClickListener = listener;
        return this;
    }

    public SplitButtonComponent setStyle(@Style int style)
    {
        this.style = style;
        return this;
    }
}
