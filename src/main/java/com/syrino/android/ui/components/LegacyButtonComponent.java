/*
 * Wraps a ButtonView from component_button and drives it from a LegacyButtonModel plus
 * component-level style, width and horizontal anchor. onInitializeLayout finds the button and
 * renders it: style, size, enabled state, spinner color, bottom margin and layout params.
 * onPopulateView then applies the title and the optional icon. The width and anchor setters store
 * their value and call updateLayoutParams, which does nothing until a root view exists. Values set
 * before inflation are therefore applied by the render inside onInitializeLayout. Busy state lives
 * in the model, and onShowSpinner forwards spinner visibility to the button.
 */
package com.syrino.android.ui.components;

import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.dimensions.MNDimen;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.constants.ButtonStyle;
import com.syrino.android.data.constants.HorizontalAlignmentStyle;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.components.todo.base.DynamicWidthComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.SpinnerView;

import org.jetbrains.annotations.NotNull;

public class LegacyButtonComponent extends BaseComponent<LegacyButtonComponent, LegacyButtonModel> implements DynamicWidthComponent<LegacyButtonComponent>
{
    // ========================================================
    // <editor-fold desc="// Attributes">
    // =========================================================
    public final LegacyButtonModel model;

    /**
     * Null until onInitializeLayout; every method that touches it needs the layout initialized
     * first.
     */
    public ButtonView       button;
    public MNDimen          width           = MNDimen.MATCH_PARENT;
    /**
     * Feeds both the root's layout gravity, through mapStyleToGravity, and the icon placement
     * passed to ButtonView.setIcon.
     */
    public int              horizontalAnchor = 0;
    public ButtonStyle      style            = ButtonStyle.FILL_SPACE;
    //endregion

    // ========================================================
    // <editor-fold desc="// Constructors">
    // =========================================================

    public LegacyButtonComponent(LegacyButtonModel model)
    {
        super(model);
        this.model = model;
    }

    /**
     * The String and MNString factories build the same component, and the string-resource one
     * wraps its ID as an MNString. setStyle runs after the model is attached.
     */
    public static LegacyButtonComponent create(String text, ButtonStyle style)
    {
        return new LegacyButtonComponent(new LegacyButtonModel().setTitle(text)).setStyle(style);
    }

    public static LegacyButtonComponent create(@StringRes int textRes, ButtonStyle style)
    {
        return create(MNString.fromStringRes(textRes), style);
    }

    public static LegacyButtonComponent create(MNString text, ButtonStyle style)
    {
        return new LegacyButtonComponent(new LegacyButtonModel().setTitle(text)).setStyle(style);
    }

    //endregion

    public final void updateLayoutParams ()
    {
        if (!hasRootView()) return;

        // Resolves the width against the root's context and applies it with null for the other
        // dimension argument, then sets the layout gravity from the anchor.
        ViewKt.updateDimensions(getRootView(),null, width.get(getRootView().getContext()));
        ViewKt.setLayoutParamsGravity(getRootView(), HorizontalAlignmentStyle.Companion.mapStyleToGravity(horizontalAnchor));
    }
    
    // ========================================================
    // <editor-fold desc="// ComponentView Requirement">
    // =========================================================

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_button;
    }

    @Override
    public void onEnableChanged (@NotNull Boolean enabled)
    {
        super.onEnableChanged(enabled);

        // Re-renders only once inflated; before that, only the base class handles the change.
        if (hasRootView()) onRenderLayout();
    }

    @Override
    public void onInitializeLayout (@NotNull View rootView)
    {
        // component_button (shared with ButtonComponent) holds the ButtonView under its root.
        button = rootView instanceof ButtonView ? (ButtonView)rootView : (ButtonView)rootView.findViewById(R.id.button);

        // Rendering right after locating the button applies style, width and anchor values set
        // before inflation.
        onRenderLayout();

        button.setEnabled(model.isEnabled());
    }

    @Override
    public void onPopulateView ()
    {
        LegacyButtonModel model = this.model;

        if (model.hasIconRes())
        {
            
            button.setIconSize(model.getIconSize());
            // The icon is tinted with the style's text color and placed according to
            // horizontalAnchor.
            button.setIcon(model.getIconRes(), ButtonStyle.Companion.getTextColor(style, getThemeContext()), horizontalAnchor, R.dimen.pixel_5dp);
        } 
        else 
        {
            // Clears any earlier icon, so an icon removed from the model does not linger after
            // repopulation.
            button.clearIcon();
        }

        button.setText(model.getTitle());
    }

    @Override
    public void onRenderLayout ()
    {
        MNColor textColor = ButtonStyle.Companion.getTextColor(style, getThemeContext());
        Integer bottomMarginRes =  ButtonStyle.Companion.getBottomMarginRes(style);

        button.setButtonFromStyle(style, getThemeContext());
        button.setSize(model.getSize());
        button.setEnabled(getModel().isEnabled());

        // The spinner color follows the text color: text matching the white/placeholder pair gets
        // LIGHT, and any other text color gets DARK.
        if (textColor.sameColor(getViewContext(), MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder))) 
        {
            button.setSpinnerColor(SpinnerView.Color.LIGHT);
        } 
        else 
        {
            button.setSpinnerColor(SpinnerView.Color.DARK);
        }
        
        // Styles without a bottom margin resource pass null for that margin; otherwise the
        // resource is resolved to pixels first.
        ViewHelper.alterMargins(button, null, null, null, bottomMarginRes == null ? null : Integer.valueOf(resolveDimen(bottomMarginRes)));

        // Runs last, so width and gravity are reapplied after every style or enable change.
        updateLayoutParams();
    }

    public boolean isBusyIndicatorVisible()
    {
        // Both busy methods delegate to the model; showing the spinner on the button happens in
        // onShowSpinner.
        return model.isBusy();
    }

    public void setBusyIndicatorVisible(boolean visible)
    {
        model.markBusy(visible);
    }

    @Override
    public void onShowSpinner (@NotNull Boolean isVisible)
    {
        super.onShowSpinner(isVisible);

        button.showSpinner(isVisible);
    }

    //endregion

    // ========================================================
    // <editor-fold desc="// Getters + Setters">
    // =========================================================

    public LegacyButtonComponent setStyle (ButtonStyle style)
    {
        this.style = style;

        // Re-renders so that style-dependent colors, spinner color and margin update.
        renderLayout();

        return this;
    }

    /** Sets the width of the button to a fixed value. Refer to {@link MNDimen#fromDimension(int)} */
    @NotNull
    @Override
    public LegacyButtonComponent setAsFixedWidth (@Dimension int dimension)
    {
        width = MNDimen.fromDimension(dimension);
        updateLayoutParams();

        return this;
    }

    /** Sets the width of the button to a fixed value. Refer to {@link MNDimen#fromDimensionRes(int)} */
    @NonNull
    @Override
    public LegacyButtonComponent setAsFixedWidthRes (@DimenRes int dimenRes)
    {
        width = MNDimen.fromDimensionRes(dimenRes);
        updateLayoutParams();

        return this;
    }

    @NotNull
    @Override
    public LegacyButtonComponent setAsFullWidth()
    {
        width = MNDimen.MATCH_PARENT;
        updateLayoutParams();

        return this;
    }

    @NotNull
    @Override
    public LegacyButtonComponent setAsWrapContent()
    {
        width = MNDimen.WRAP_CONTENT;
        updateLayoutParams();

        return this;
    }

    @NotNull
    @Override
    public LegacyButtonComponent setHorizontalAnchor (int anchor)
    {
        horizontalAnchor = anchor;
        // Gravity updates at once if inflated, but icon placement picks up the new anchor only on
        // the next onPopulateView.
        updateLayoutParams();

        return this;
    }

    //endregion
}
