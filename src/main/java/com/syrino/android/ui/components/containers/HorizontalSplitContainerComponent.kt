/*
 * Lays out up to three child components side by side in the left, center and right containers of
 * one layout, with optional dividers and card or flat backgrounds taken from
 * HorizontalSplitContainerModel. Callers assign children through the set methods, which store the
 * child and call renderAndPopulate; the alignment setters only store values. onPopulateView places
 * each assigned child into its container through attachComponent, and onRenderLayout applies
 * backgrounds, dividers, height and column weights. The alignment fields are read during attach
 * and weight updates, so a change to them shows only on the next populate or render.
 */
package com.syrino.android.ui.components.containers

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.splitcontainer.SplitWeightUpdater
import com.syrino.android.R
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.databinding.ComponentSplitContainerBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent
import com.syrino.android.ui.components.todo.base.VerticalAlignableComponent
import com.syrino.android.data.constants.ColumnWidth

class
/**
 * The alignment setters return this, so they can be chained with the component setters.
 */
HorizontalSplitContainerComponent(model: HorizontalSplitContainerModel) : BaseComponent<HorizontalSplitContainerComponent, HorizontalSplitContainerModel>(model), VerticalAlignableComponent<HorizontalSplitContainerComponent>, HorizontalAlignableComponent<HorizontalSplitContainerComponent> {

    val binding by AutoComponentViewBinding(this) { ComponentSplitContainerBinding.bind(rootView) }
    // The renamed JVM accessors keep the generated getter and setter from sharing names with
    // getLeftComponent and setLeftComponent below; rightComponent and verticalAlignment are
    // renamed the same way.
    @get:JvmName("readLeftComponent")
    @set:JvmName("assignLeftComponent")
    var leftComponent: BaseComponent<*, *>? = null
    // Has no public property; it changes only through setCenterComponent, setCenterComponentOnly
    // and clearComponentAndViews.
    private var centerComponent: BaseComponent<*, *>? = null
    @get:JvmName("readRightComponent")
    @set:JvmName("assignRightComponent")
    var rightComponent: BaseComponent<*, *>? = null
    // Turned into gravity when a child is attached and into vertical bias when weights are
    // updated.
    @get:JvmName("readVerticalAlignment")
    @set:JvmName("assignVerticalAlignment")
    var verticalAlignment = VerticalAlignmentStyle.TOP
    // Read only in attachComponent, so setting it changes nothing until the children are attached
    // again.
    private var horizontalAlignment = HorizontalAlignmentStyle.LEFT

    // Wrap-content widths keep their natural size; any other value is used as a horizontal weight
    fun updateViewWeight(
        set: ConstraintSet,
        layout: FrameLayout,
        weight: Int
    ) {
        // Example: a weight of 3 gives a MATCH_CONSTRAINT width with horizontal weight 3f, while
        // WRAP_CONTENT skips the weight entirely.
        if (weight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            set.constrainWidth(layout.id, ConstraintSet.WRAP_CONTENT)
        } else {
            set.constrainWidth(layout.id, ConstraintSet.MATCH_CONSTRAINT)
            set.setHorizontalWeight(layout.id, weight.toFloat())
        }
        // Bias is set in both branches, so every column follows the same vertical alignment
        // whatever its width mode.
        set.setVerticalBias(layout.id, VerticalAlignmentStyle.mapStyleToBias(verticalAlignment))
    }

    // Puts one child's view into a container, replacing anything already there, and then renders
    // the child.
    private fun attachComponent(
        layout: FrameLayout,
        component: BaseComponent<*, *>
    ) {
        val view = component.createView(mInflater, layout, mSavedInstanceState)
        // A view that already has a parent, such as one kept from an earlier attach, must be
        // detached first, because Android throws when you add a view that already has a parent.
        if (view.parent != null) {
            val parent = view.parent as ViewGroup
            parent.removeView(view)
        }
        // Each container holds at most one child, so the old one is removed before adding the new
        // one.
        layout.removeAllViews()
        // Full width and wrapped height, with vertical and horizontal gravity bits ORed together;
        // for example, TOP and LEFT place the child in the top-left of its column.
        layout.addView(
            view,
            FrameLayout.LayoutParams
                (
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    VerticalAlignmentStyle.mapStyleToGravity(verticalAlignment)
                        or HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)
                )
        )
        // Padding is applied to the container, not the child, so every column gets the same inner
        // spacing from the model.
        layout.alterAllPaddingRes(model.getInternalPaddingRes())
        // Called only after the view is in the container, so the child renders inside its final
        // parent.
        component.renderAndPopulate()
    }

    // Drops all three child references without re-rendering; the next populate then leaves every
    // container empty.
    fun clearComponentAndViews() {
        // Views are touched only when they exist, so this can be called before the view is
        // created, and the references are still cleared.
        if (isViewAvailable) {
            binding.apply {
                leftComponentContainer.removeAllViews()
                centerComponentContainer.removeAllViews()
                rightComponentContainer.removeAllViews()
            }
        }

        leftComponent = null
        centerComponent = null
        rightComponent = null
    }

    override fun getLayoutResource(): Int = R.layout.component_split_container

    override fun onInitializeLayout(view: View) { }

    // Each slot is handled on its own: an assigned child is attached, and a null slot has its
    // container emptied.
    override fun onPopulateView() {
        val left = leftComponent
        if (left != null) {
            attachComponent(binding.leftComponentContainer, left)
        } else {
            binding.leftComponentContainer.removeAllViews()
        }

        val center = centerComponent
        if (center != null) {
            attachComponent(binding.centerComponentContainer, center)
        } else {
            binding.centerComponentContainer.removeAllViews()
        }

        val right = rightComponent
        if (right != null) {
            attachComponent(binding.rightComponentContainer, right)
        } else {
            binding.rightComponentContainer.removeAllViews()
        }
    }

    override fun onRenderLayout() {
        // CARD and CARD_TOP_ONLY give the root the same rounded fill tinted with the model color;
        // they differ only in the right container's shape further down.
        when (model.getStyle()) {
            HorizontalSplitContainerModel.Style.CARD -> {
                binding.root.setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
                ColorPainter.paintBackground(binding.root,  model.getBackgroundColor())
            }
            HorizontalSplitContainerModel.Style.CARD_TOP_ONLY -> {
                binding.root.setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
                ColorPainter.paintBackground(binding.root, model.getBackgroundColor())
            }
            else -> {
                // With no background color, the flat style clears the background rather than
                // leaving an old one in place.
                if (model.hasBackgroundColor()) {
                    binding.root.setBackgroundColor(model.getBackgroundColor())
                } else {
                    binding.root.background = null
                }
            }
        }

        binding.apply {
            val dividerVerticalMargins = model.getDividerVerticalMarginRes()
            leftDivider.apply {
                // The left divider needs a center child and the right divider needs a right child;
                // with showDivider off, both are hidden no matter which slots are filled.
                visible(model.getShowDivider() && centerComponent != null)
                setMarginsRes(top = dividerVerticalMargins, bottom = dividerVerticalMargins)
            }
            rightDivider.apply {
                visible(model.getShowDivider() && rightComponent != null)
                setMarginsRes(top = dividerVerticalMargins, bottom = dividerVerticalMargins)
            }

            // The model height defaults to WRAP_CONTENT unless set.
            root.setLayoutParamsHeight(model.getHeight())
            // Each container gets its weight from the model's ColumnWidth preset. Empty slots are
            // still weighted, because their containers are emptied but stay in the layout.
            root.updateConstraints(SplitWeightUpdater(this@HorizontalSplitContainerComponent))

            // The right container's shape follows the style, so for CARD the right column fills
            // the rounded right edge and for CARD_TOP_ONLY only the top-right corner.
            when {
                model.hasCustomRightComponentBgColor() -> {
                    when (model.getStyle()) {
                        HorizontalSplitContainerModel.Style.CARD -> {
                            rightComponentContainer.setBackgroundResource(R.drawable.rounded_right_rectangle_4dp_fill)
                            ColorPainter.paintBackgroundColor(rightComponentContainer, model.getCustomRightComponentBgColor())
                        }
                        HorizontalSplitContainerModel.Style.CARD_TOP_ONLY -> {
                            rightComponentContainer.setBackgroundResource(R.drawable.rounded_top_right_rectangle_4dp_fill)
                            ColorPainter.paintBackgroundColor(rightComponentContainer, model.getCustomRightComponentBgColor())
                        }
                        else -> {
                            // The drawable is cleared first so a plain color replaces any rounded
                            // shape from an earlier CARD render.
                            rightComponentContainer.background = null
                            rightComponentContainer.setBackgroundColor(model.getCustomRightComponentBgColor())
                        }
                    }
                }
                else -> {
                    // With no valid custom color, any earlier right-column background is cleared.
                    rightComponentContainer.background = null
                }
            }
        }
    }

    fun getCenterComponent(): BaseComponent<*, *>? = centerComponent

    fun getHorizontalAlignment(): Int = horizontalAlignment

    fun getLeftComponent(): BaseComponent<*, *>? = leftComponent

    fun getRightComponent(): BaseComponent<*, *>? = rightComponent

    fun getVerticalAlignment(): Int = verticalAlignment

    // Leaves the other slots and the column width as they are; passing null empties the center
    // slot.
    fun setCenterComponent(centerComponent: BaseComponent<*, *>?): HorizontalSplitContainerComponent {
        this.centerComponent = centerComponent
        renderAndPopulate()
        return this
    }

    // Clears the left and right slots and switches the model to the CENTER_FILL column preset
    // before rendering.
    fun setCenterComponentOnly(centerComponent: BaseComponent<*, *>?): HorizontalSplitContainerComponent {
        this.leftComponent = null
        this.centerComponent = centerComponent
        this.rightComponent = null

        model.setColumnWidth(ColumnWidth.CENTER_FILL)
        renderAndPopulate()
        return this
    }

    // Only stores the value, unlike the component setters, which re-render.
    override fun setHorizontalAlignment(@HorizontalAlignmentStyle horizontalAlignment: Int): HorizontalSplitContainerComponent {
        this.horizontalAlignment = horizontalAlignment
        return this
    }

    // Takes a non-null child only; use clearComponentAndViews to empty the left slot.
    fun setLeftComponent(leftComponent: BaseComponent<*, *>): HorizontalSplitContainerComponent {
        this.leftComponent = leftComponent
        renderAndPopulate()
        return this
    }

    // Clears center and right and switches to the LEFT_FILL column preset before rendering.
    fun setLeftComponentOnly(leftComponent: BaseComponent<*, *>): HorizontalSplitContainerComponent {
        this.leftComponent = leftComponent
        this.centerComponent = null
        this.rightComponent = null

        model.setColumnWidth(ColumnWidth.LEFT_FILL)
        renderAndPopulate()
        return this
    }

    // A null argument empties the right slot and hides the right divider on the next render.
    fun setRightComponent(rightComponent: BaseComponent<*, *>?): HorizontalSplitContainerComponent {
        this.rightComponent = rightComponent
        renderAndPopulate()
        return this
    }

    override fun setVerticalAlignment(@VerticalAlignmentStyle verticalAlignment: Int): HorizontalSplitContainerComponent {
        this.verticalAlignment = verticalAlignment
        return this
    }
}
