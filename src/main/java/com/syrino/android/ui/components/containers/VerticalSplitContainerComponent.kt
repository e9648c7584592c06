/*
 * Lays out up to three child components in top, center and bottom slots of a vertical container,
 * and paints the container's background, image and dividers from a VerticalSplitContainerModel.
 * The slot setters store a child and call renderAndPopulate. onPopulateView then inflates each
 * filled slot into its FrameLayout through addComponentToLayout and empties each slot left null.
 * onRenderLayout picks the background by style and shows a divider only above a filled center or
 * bottom slot. The alignment values are kept here and read only when a child is added, so a change
 * applies from the next population.
 */
package com.syrino.android.ui.components.containers

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterAllPadding
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setBackgroundImageOrGone
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.containers.VerticalSplitContainerModel.Style
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent
import com.syrino.android.ui.components.todo.base.VerticalAlignableComponent

/**
 * Container for 3 components stacked on top of each other,
 * with support for background params.
 */
class VerticalSplitContainerComponent(
        model: VerticalSplitContainerModel)
    : BaseComponent<VerticalSplitContainerComponent, VerticalSplitContainerModel>(model),
        VerticalAlignableComponent<VerticalSplitContainerComponent>,
        HorizontalAlignableComponent<VerticalSplitContainerComponent>
{

    //region Properties
    private var topComponent: BaseComponent<*, *>? = null
    /**
     * Each slot reference is null when empty, and the center and bottom references also decide
     * divider visibility in onRenderLayout.
     */
    private var centerComponent: BaseComponent<*, *>? = null
    private var bottomComponent: BaseComponent<*, *>? = null

    /** Vertical alignment style, mapped to a gravity when components are added. */
    var verticalAlignment = VerticalAlignmentStyle.TOP
        /**
         * Only setVerticalAlignment writes this, and it does not repopulate, so already added
         * children keep their old gravity.
         */
        private set

    /** Horizontal alignment style, mapped to a gravity when components are added. */
    var horizontalAlignment = HorizontalAlignmentStyle.CENTER
        private set

    //region Binding
    val b: ComponentSplitContainerVerticalBinding by lazy { ComponentSplitContainerVerticalBinding.bind(rootView) }
    //endregion

    //endregion

    //region Inflation / Population
    override fun getLayoutResource() = R.layout.component_split_container_vertical

    /**
     * Nothing to set up here, because the binding b is created lazily from rootView on first use.
     */
    override fun onInitializeLayout(view: View) {}

    /**
     * An empty slot clears its container, so a component that was taken out leaves no view behind.
     */
    override fun onPopulateView() {
        // The elvis branch fires only for a null slot, since the let block returns Unit, which is
        // non-null, for a filled one.
        topComponent?.let { b.topComponentContainer.addComponentToLayout(it, model.isTopOverlayOn) } ?: b.topComponentContainer.removeAllViews()
        centerComponent?.let { b.centerComponentContainer.addComponentToLayout(it, model.isCenterOverlayOn) } ?: b.centerComponentContainer.removeAllViews()
        bottomComponent?.let { b.bottomComponentContainer.addComponentToLayout(it, model.isBottomOverlayOn) } ?: b.bottomComponentContainer.removeAllViews()
    }

    override fun onRenderLayout() {
        // CARD and CARD_TOP_ONLY both take the rounded 4dp drawable, and every other style, BOX
        // included, falls to a flat color or none.
        when {
            (model.style == Style.CARD) -> {
                // This must come before painting, because setBackgroundResource replaces the whole
                // background drawable that paintBackground then colors.
                rootView.setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
                ColorPainter.paintBackground(rootView, model.backgroundColor)
            }
            (model.style == Style.CARD_TOP_ONLY) -> {
                rootView.setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
                ColorPainter.paintBackground(rootView, model.backgroundColor)
            }
            else -> {
                if (model.hasBackgroundColor) {
                    rootView.setBackgroundColor(model.backgroundColor)
                } else {
                    // On a re-render this drops any rounded drawable or color left from an earlier
                    // style.
                    rootView.background = null
                }
            }
        }

        // The image step depends on hasBackgroundImage, which is false for an empty or blank URL.
        b.containerBackgroundImage.toggleVisibilityWithAction(model.hasBackgroundImage) {
            b.containerBackgroundImage.setBackgroundImageOrGone(model.backgroundImageUrl, R.drawable.bg_image_placeholder)
        }

        // This is a dimension resource id from the model, not a pixel value, so it goes through
        // setMarginsRes.
        val dividerMargins: Int = model.dividerHorizontalMarginRes
        val topDivider = b.topDivider
        // For example, with showDivider on and only the top and bottom slots filled, this divider
        // stays hidden and the bottom divider shows.
        topDivider.visible(model.showDivider && centerComponent != null)
        topDivider.setMarginsRes(left = dividerMargins, right = dividerMargins)

        val bottomDivider = b.bottomDivider
        bottomDivider.visible(model.showDivider && bottomComponent != null)
        bottomDivider.setMarginsRes(left = dividerMargins, right = dividerMargins)
    }

    /**
     * Empties the component and view references for top, center and bottom.
     */
    fun clearComponentAndViews() {
        // This only detaches views and drops references without rendering, so the dividers keep
        // their last visibility until onRenderLayout runs again.
        b.topComponentContainer.removeAllViews()
        b.centerComponentContainer.removeAllViews()
        b.bottomComponentContainer.removeAllViews()
        topComponent = null
        centerComponent = null
        bottomComponent = null
    }
    //endregion

    //region Public Methods
    /**
     * Sets a component to top position.  Removes any components in the center/bottom positions.
     *
     * @param topComponent the component to display at the top.
     * @return `this` for method chaining calls.
     */
    fun setTopComponentOnly(topComponent: BaseComponent<*, *>): VerticalSplitContainerComponent {
        // Center and bottom are cleared here, unlike in setTopComponent, so the following
        // population empties their containers.
        this.topComponent = topComponent
        centerComponent = null
        bottomComponent = null
        renderAndPopulate()
        return this
    }

    /**
     * Center and bottom are left as they are. The parameter is non-null, so this call cannot empty
     * the top slot.
     */
    fun setTopComponent(topComponent: BaseComponent<*, *>): VerticalSplitContainerComponent {
        this.topComponent = topComponent
        renderAndPopulate()
        return this
    }

    /**
     * Sets a component to center position. Removes any components in
     * the top/bottom positions.
     *
     * @param centerComponent the component to display at the center.
     * @return `this` for method chaining calls.
     */
    fun setCenterComponentOnly(centerComponent: BaseComponent<*, *>?): VerticalSplitContainerComponent {
        topComponent = null
        this.centerComponent = centerComponent
        bottomComponent = null
        renderAndPopulate()
        return this
    }

    /**
     * Passing null empties only the center slot, and the top divider then hides on render.
     */
    fun setCenterComponent(centerComponent: BaseComponent<*, *>?): VerticalSplitContainerComponent {
        this.centerComponent = centerComponent
        renderAndPopulate()
        return this
    }

    /**
     * Passing null empties the bottom slot, and the bottom divider then hides on render.
     */
    fun setBottomComponent(bottomComponent: BaseComponent<*, *>?): VerticalSplitContainerComponent {
        this.bottomComponent = bottomComponent
        renderAndPopulate()
        return this
    }

    /**
     * The raw Int is stored with no check and no re-render, and addComponentToLayout maps it to a
     * gravity for each child added later.
     */
    override fun setVerticalAlignment(alignment: Int): VerticalSplitContainerComponent {
        verticalAlignment = alignment
        return this
    }

    override fun setHorizontalAlignment(alignment: Int): VerticalSplitContainerComponent {
        horizontalAlignment = alignment
        return this
    }
    //endregion

    //region Internal Methods
    private fun FrameLayout.addComponentToLayout(component: BaseComponent<*, *>, hasForeground: Boolean) {
        val view = component.createView(mInflater, this, mSavedInstanceState)
        // A View can have only one parent, and addView throws IllegalStateException otherwise, so
        // a view still attached elsewhere is detached first.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }

        val wrapContent: Int = FrameLayout.LayoutParams.WRAP_CONTENT
        val matchParent: Int = FrameLayout.LayoutParams.MATCH_PARENT
        // Each child spans the slot's width and wraps its height, with a gravity made by OR-ing
        // the mapped vertical and horizontal flags.
        this.addView(view, FrameLayout.LayoutParams(
                matchParent,
                wrapContent,
                VerticalAlignmentStyle.mapStyleToGravity(verticalAlignment)
                        or HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)))

        alterAllPadding(model.internalPadding)
        // The overlay is the slot FrameLayout's foreground, so it draws above the child, and it is
        // cleared to null when the slot's overlay flag is off. Both choices are built before iff
        // picks one, because they are plain arguments.
        foreground = iff(
                hasForeground,
                ColorDrawable(model.overlayColor.get(this@VerticalSplitContainerComponent)),
                null)

        // The child renders itself only after it has been attached to the slot.
        component.renderAndPopulate()
    }
    //endregion
}
