/*
 * Renders an IconGroupModel's drawable IDs as a row of tinted, equally sized ImageViews inside the
 * bound icon_group LinearLayout. Each render empties the row and rebuilds it from a copy of the
 * model's list. It sizes icons from the size constant, tints them from the color constant, and
 * gives each one a click handler that reports its drawable ID and position. setColor and setSize
 * re-render at once. The click listener is read only when a tap happens, so it may be set before
 * or after rendering. IconGroupComponent_ViewBinding fills mIconGroupLayout.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNTriConsumer;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IconGroupComponent extends BaseComponent<IconGroupComponent, IconGroupModel>
{
    // ========================================================
    // <editor-fold desc="// Constants">
    // =========================================================
    @Retention (RetentionPolicy.SOURCE)
    public @interface Color
    {
        // onRenderLayout tests only for GREY_4; WHITE and any other value, including the field's
        // default 0, get the white tint.
        int GREY_4 = 2;
        int WHITE  = 1;
    }

    @Retention (RetentionPolicy.SOURCE)
    public @interface Size
    {
        // Each constant equals the edge length in dp of the dimension it maps to in
        // onRenderLayout.
        int SIZE_16 = 16;
        int SIZE_20 = 20;
        int SIZE_25 = 25;
        int SIZE_32 = 32;
    }

    //endregion

    // ========================================================
    // <editor-fold desc="// Attributes">
    // =========================================================
    public final IconGroupModel model;

    @Color
    public int color;

    /**
     * Receives the component, the tapped icon's drawable ID and its zero-based position in the
     * row.
     */
    public MNTriConsumer<IconGroupComponent, Integer, Integer> iconClickListener;

    @Size
    public int size;
    //endregion

    @BindView (R.id.icon_group) LinearLayout mIconGroupLayout;

    public IconGroupComponent (IconGroupModel model)
    {
        super(model);
        this.model = model;
        // A size outside the Size constants falls back to pixel_0dp, which gives zero-sized icons.
        this.size = Size.SIZE_25;
    }

    // ========================================================
    // <editor-fold desc="// ComponentView Requirement">
    // =========================================================

    @Override
    public int getLayoutResource ()
    {
        return R.layout.component_icon_group;
    }

    @Override
    public void onInitializeLayout (@NonNull View rootView)
    {
        // Detaches the root's click listener at layout init; taps are wired per icon in
        // onRenderLayout instead.
        detachRootViewClickListener();
    }

    @Override
    public void onRenderLayout ()
    {
        IconGroupModel model = this.model;

        // Rebuilds the row from scratch so repeated renders do not stack duplicate icons, and a
        // model without icons leaves the row empty.
        mIconGroupLayout.removeAllViews();

        if (model.hasIcons())
        {
            // Resolved once per render and used for both width and height; for example, SIZE_20
            // gives every icon R.dimen.pixel_20dp on each side.
            int iconSize = resolveDimen(
                    switch (size)
                    {
                        case Size.SIZE_16 -> R.dimen.pixel_16dp;
                        case Size.SIZE_20 -> R.dimen.pixel_20dp;
                        case Size.SIZE_25 -> R.dimen.pixel_25dp;
                        case Size.SIZE_32 -> R.dimen.pixel_32dp;
                        default -> R.dimen.pixel_0dp;
                    }
            );
            // A single icon gets no margin; with two or more, every icon, the first included, gets
            // pixel_20dp through alterMarginsRes.
            boolean includeMargin = model.iconCount() > 1;

            int iconIndex = 0;
            for (Integer iconResId : model.getIconsResIds())
            {
                ImageView iv = new ImageView(mIconGroupLayout.getContext());
                iv.setImageResource(iconResId);
                // Both choices resolve a dark/light pair through ifDarkLight, with
                // semantic_placeholder as the other member of each pair.
                ColorPainter.paintColor(iv, this.color != Color.GREY_4
                        ? resolveColor(MNColorKt.ifDarkLight(R.color.white, R.color.semantic_placeholder))
                        : resolveColor(MNColorKt.ifDarkLight(R.color.grey_4, R.color.semantic_placeholder)));
                iv.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));

                if (includeMargin)
                {
                    ViewHelper.alterMarginsRes(iv, R.dimen.pixel_20dp, null, null, null);
                }

                // Reports the clicked icon and its position to the listener
                final int clickedIndex = iconIndex++;
                ViewHelper.setOnClickToViews(view -> {
                    // The listener field is read at tap time, not captured at render time. A
                    // listener set later still receives taps, and while it is null, taps do
                    // nothing.
                    if (iconClickListener != null)
                    {
                        iconClickListener.accept(this, iconResId, clickedIndex);
                    }
                }, iv);

                mIconGroupLayout.addView(iv);
                // Sets the same gravity on every pass, and only when at least one icon exists.
                mIconGroupLayout.setGravity(model.getIconGravity());
            }
        }
    }

    @Override
    public void onPopulateView ()
    {

    }
    //endregion

    public IconGroupComponent setColor (@Color int color)
    {
        this.color = color;
        // Re-renders so the new tint replaces the colors of icons already shown.
        renderLayout();

        return this;
    }

    public IconGroupComponent setIconClickListener (MNTriConsumer<IconGroupComponent, Integer, Integer> iconClickListener)
    {
        this.iconClickListener = iconClickListener;

        return this;
    }

    // ========================================================
    // <editor-fold desc="// Getters + Setters">
    // =========================================================
    public IconGroupComponent setSize (@Size int size)
    {
        this.size = size;
        // Re-renders so existing icons are rebuilt at the new size.
        renderLayout();

        return this;
    }

    //endregion
}
