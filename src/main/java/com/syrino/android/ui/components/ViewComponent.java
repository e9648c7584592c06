package com.syrino.android.ui.components;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.syrino.android.R;
import com.syrino.android.data.constants.HorizontalAlignmentStyle;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent;

//generic view component for wrapping any given view within it's own component capabilities
@SuppressLint("RtlHardcoded")
public class ViewComponent<V extends View> extends BaseComponent<ViewComponent<V>, ViewComponentModel> implements HorizontalAlignableComponent<ViewComponent<V>>
{
    public LinearLayout layout;
    public final V wrappedView;
    public int horizontalAlignment = HorizontalAlignmentStyle.LEFT;
    // Set before the view is created; both are applied when the layout initializes.
    public boolean fitsParent = false;
    public boolean verticalLocked = false;

    public ViewComponent(V viewToWrap)
    {
        super(new ViewComponentModel());
        this.wrappedView = viewToWrap;
    }

    public static <V extends View> ViewComponent<V> wrap(V viewToWrap)
    {
        return new ViewComponent<>(viewToWrap);
    }

    /**
     * Unchecked cast; it holds because the constructor accepts only a V.
     */
    public V getWrappedView()
    {

        return wrappedView;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_view;
    }

    @Override
    public void onInitializeLayout(@NonNull View view)
    {
        // The component layout's root must be a LinearLayout or this cast fails.
        layout = (LinearLayout) view;
        // A view that already has a parent makes addView throw, so each view may be wrapped once.
        layout.addView(wrappedView);
        if (verticalLocked)
        {
            layout.setOrientation(LinearLayout.VERTICAL);
        }
        if (fitsParent)
        {
            wrappedView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The wrapped view takes the full width of the component.
     */
    public ViewComponent<V> fitParent()
    {
        this.fitsParent = true;
        return this;
    }

    /**
     * The component lays its view out vertically, so the view keeps its own height.
     */
    public ViewComponent<V> lockVertical()
    {
        this.verticalLocked = true;
        return this;
    }

    @Override
    public void onPopulateView()
    {

    }

    @Override
    public void onRenderLayout()
    {
        // The alignment style is mapped to a gravity; the default 0 uses whatever that mapping
        // gives for 0.
        layout.setGravity(HorizontalAlignmentStyle.Companion.mapStyleToGravity(horizontalAlignment));
    }

    /**
     * Only stores the style; it applies on the next render.
     */
    @Override
    public ViewComponent<V> setHorizontalAlignment(int style)
    {
        this.horizontalAlignment = style;
        return this;
    }
}
