/*
 * Shows either a blank spacer or a loading spinner, chosen by an integer style. The static
 * factories build an instance and set its style. setStyle and setCustomHeight store their values
 * and call renderLayout, which reaches onRenderLayout. There the style decides the root's margin,
 * whether the spinner is shown or removed, and whether it is light or dark. The initialize and
 * populate hooks do nothing, so style and customHeight are the only state that changes the view.
 */
package com.syrino.android.ui.components;

import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.IntDef;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.SpinnerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(message = "Use the newer Spinner Component instead")
public class PlaceholderComponent extends BaseComponent<PlaceholderComponent, BaseComponentModel>
{
    /**
     * Defaults to BLANK. customHeight is in pixels and is read only by SPINNER_GREY_CUSTOM.
     */
    public int style = Style.BLANK, customHeight;
    @BindView(R.id.progress_bar)
    SpinnerView mSpinner;

    /**
     * Style codes checked only at compile time. An int outside this set matches no case in
     * onRenderLayout and changes nothing.
     */
    @IntDef({Style.BLANK, Style.BLANK_TALL, Style.SPINNER_WHITE, Style.SPINNER_WHITE_TALL, Style.SPINNER_GREY_1, Style.SPINNER_GREY_1_TALL, Style.SPINNER_GREY_1_250DP, Style.SPINNER_GREY_CUSTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style
    {
        int BLANK = 0;
        int BLANK_TALL = 1;
        int SPINNER_WHITE = 2;
        int SPINNER_WHITE_TALL = 3;
        int SPINNER_GREY_1 = 4;
        int SPINNER_GREY_1_TALL = 5;
        int SPINNER_GREY_1_250DP = 6;
        int SPINNER_GREY_CUSTOM = 7;
    }

    public static PlaceholderComponent darkSpinner250DpPlaceholder()
    {
        return new PlaceholderComponent().setStyle(Style.SPINNER_GREY_1_250DP);
    }

    public static PlaceholderComponent darkSpinnerPlaceholder()
    {
        return new PlaceholderComponent().setStyle(Style.SPINNER_GREY_1);
    }

    public static PlaceholderComponent darkSpinnerTallPlaceholder()
    {
        return new PlaceholderComponent().setStyle(Style.SPINNER_GREY_1_TALL);
    }

    public static PlaceholderComponent whiteSpinnerPlaceholder()
    {
        return new PlaceholderComponent().setStyle(Style.SPINNER_WHITE);
    }

    public static PlaceholderComponent whiteSpinnerTallPlaceholder()
    {
        return new PlaceholderComponent().setStyle(Style.SPINNER_WHITE_TALL);
    }

    public PlaceholderComponent()
    {
        super(new BaseComponentModel());
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_placeholder;
    }

    @Override
    public void onInitializeLayout(@NotNull View view) {}

    @Override
    public void onPopulateView() {}

    @Override
    public void onRenderLayout()
    {
        switch (style)
        {
            // Both blank styles remove the spinner. BLANK passes 0 as the last margin argument,
            // and BLANK_TALL passes the 900dp dimension.
            case Style.BLANK:
                ViewHelper.alterMargins(getRootView(), null, null, null, 0);
                ViewHelper.removeViews(mSpinner);
                break;
            case Style.BLANK_TALL:
                ViewHelper.alterMarginsRes(getRootView(), null, null, null, R.dimen.pixel_900dp);
                ViewHelper.removeViews(mSpinner);
                break;
            // The tall style sets the 900dp margin and then falls through to share the spinner
            // setup with SPINNER_WHITE.
            case Style.SPINNER_WHITE_TALL:
                ViewHelper.alterMarginsRes(getRootView(), null, null, null, R.dimen.pixel_900dp);
                // fall through
            case Style.SPINNER_WHITE:
                // The guard limits the 0 margin to the plain style. Without it, falling through
                // from SPINNER_WHITE_TALL would overwrite the 900dp margin with 0.
                if (style == Style.SPINNER_WHITE) ViewHelper.alterMargins(getRootView(), null, null, null, 0);
                ViewHelper.showViews(mSpinner);
                mSpinner.setColor(SpinnerView.Color.LIGHT);
                break;
            case Style.SPINNER_GREY_1_TALL:
                ViewHelper.alterMarginsRes(getRootView(), null, null, null, R.dimen.pixel_900dp);
                // fall through
            case Style.SPINNER_GREY_1:
                // Same guard as the white pair: only SPINNER_GREY_1 resets the margin to 0, so the
                // tall variant keeps 900dp.
                if (style == Style.SPINNER_GREY_1) ViewHelper.alterMargins(getRootView(), null, null, null, 0);
                ViewHelper.showViews(mSpinner);
                mSpinner.setColor(SpinnerView.Color.DARK);
                break;
            case Style.SPINNER_GREY_1_250DP:
                ViewHelper.alterMarginsRes(getRootView(), null, null, null, R.dimen.pixel_250dp);
                ViewHelper.showViews(mSpinner);
                mSpinner.setColor(SpinnerView.Color.DARK);
                break;
            // After the margin is set to 0, the root's layout height is set to customHeight
            // pixels.
            case Style.SPINNER_GREY_CUSTOM:
                ViewHelper.alterMargins(getRootView(), null, null, null, 0);
                ViewKt.setLayoutParamsHeight(getRootView(), customHeight);
                ViewHelper.showViews(mSpinner);
                mSpinner.setColor(SpinnerView.Color.DARK);
                break;
        }
    }

    public PlaceholderComponent setCustomHeight(@Dimension(unit = Dimension.PX) int height)
    {
        // Switches the style to SPINNER_GREY_CUSTOM, replacing any earlier style, then re-renders
        // so the new height applies.
        this.style = Style.SPINNER_GREY_CUSTOM;
        this.customHeight = height;
        renderLayout();
        return this;
    }

    public PlaceholderComponent setStyle(@Style int style)
    {
        this.style = style;
        // Re-renders at once so the new style takes effect on a view that already exists.
        renderLayout();
        return this;
    }
}
