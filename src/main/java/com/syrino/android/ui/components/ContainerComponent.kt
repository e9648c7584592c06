/*
 * A container component that rebuilds its background, border, rounding, height, optional
 * background image and child clipping from its model and its style on every render.
 * onInitializeLayout hands the inner componentContainer to attachChildContainer from
 * ChildrenHostComponent. onRenderLayout then clears the three background modifiers, refills them
 * according to style and paints them through applyBackgroundModifiers. Width and horizontal anchor
 * live on the component rather than the model; applyLayoutParams copies them to the root view's
 * layout params after attach, on every render and from each width or anchor setter. Background
 * components are stacked beneath everything else in the root view and tagged so they can be
 * removed later.
 */
package com.syrino.android.ui.components

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.core.view.children
import com.google.android.material.shape.MaterialShapeDrawable
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Stroke
import com.syrino.android.data.models.isNotEmpty
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.paintStroke
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.updateDimensions
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BackgroundModifierComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.DynamicWidthComponent
import timber.log.Timber

/**
 * Takes care of formatting a nested container and passing the container down to nested children
 */
class ContainerComponent(
    model: ContainerModel,
) : ChildrenHostComponent<ContainerComponent, ContainerModel>(model),
    DynamicWidthComponent<ContainerComponent>,
    BackgroundModifierComponent {

    /**
     * Read only in onRenderLayout, so a new style shows on the next render; the default NONE also
     * keeps any background image hidden.
     */
    @JvmField
    var style = Style.NONE
    private val binding by AutoComponentViewBinding(this) { ComponentContainerBinding.bind(rootView) }
    /**
     * Working value for applyBackgroundModifiers; onRenderLayout resets it to EMPTY and refills it
     * from the model according to style before painting.
     */
    override var backgroundColor: MNColor = MNColor.EMPTY

    fun setBackgroundColor(color: MNColor): ContainerComponent = apply { backgroundColor = color }
    /**
     * Converted to pixels with get(context) only inside applyLayoutParams; MATCH_PARENT until a
     * width setter replaces it.
     */
    private var width: MNDimen = MNDimen.MATCH_PARENT

    /**
     * Renaming the property setter keeps it from clashing on the JVM with
     * setHorizontalAnchor(Int), which returns the component; the value is mapped to a gravity by
     * HorizontalAlignmentStyle.mapStyleToGravity.
     */
    @set:JvmName("assignHorizontalAnchor")
    var horizontalAnchor = 0
    /**
     * Like backgroundColor, cleared at the start of every onRenderLayout and set again only by the
     * CARD and CUSTOM styles (plus BOX for stroke).
     */
    override var cornerRadius: CornerRadius? = null
    override var stroke: Stroke? = null

    companion object {
        @JvmStatic
        fun create() = ContainerComponent(ContainerModel())

        @JvmStatic
        fun createBox() = ContainerComponent(ContainerModel()).apply {
            setStyle(Style.BOX)
        }

        fun createCard() = ContainerComponent(ContainerModel()).apply {
            setStyle(Style.CARD)
        }

        /**
         * CUSTOM makes onRenderLayout read the corner radius, border width and border color from
         * the model, so the model settings made here take effect when it renders; the radius
         * defaults to pixel_8dp.
         */
        fun createWhiteCard(
            @DimenRes cornerRadius: Int = R.dimen.pixel_8dp,
        ) = ContainerComponent(ContainerModel()).apply {
            model.whiteColor = true
            model.clearBorderColor()
            model.setCornerRadius(cornerRadius)
            setStyle(Style.CUSTOM)
        }
    }

    //region Lifecycle
    //--------------------------------------------------------------------------------------------|
    override fun onInitializeLayout(view: View) {
        // Passes the inner componentContainer, the same LinearLayout the container property
        // returns, to attachChildContainer.
        attachChildContainer(binding.componentContainer)
    }

    override fun getLayoutResource(): Int = R.layout.component_container

    /**
     * Nothing to populate here; all view work happens in onRenderLayout.
     */
    override fun onPopulateView() = Unit

    /**
     * Applies the top-level layout params once the root view is attached
     */
    override fun onComponentViewAttached() {
        // The parent's attach handling runs first, then the stored width and anchor are pushed
        // onto the now-available root view.
        super.onComponentViewAttached()
        applyLayoutParams()
    }

    override fun onRenderLayout() {
        // Clearing first stops values from an earlier style carrying over; for example, switching
        // from CARD to NONE leaves all three empty, so applyBackgroundModifiers sets the
        // background to null.
        cornerRadius = null
        backgroundColor = MNColor.EMPTY
        stroke = null

        when (style) {
            Style.NONE -> Unit
            Style.BACKGROUND_COLOR -> {
                backgroundColor = model.backgroundColor
            }
            Style.BOX -> {
                backgroundColor = model.backgroundColor
                stroke = Stroke.createDefaultWidth(color = model.borderColor)
            }
            Style.CARD -> {
                cornerRadius = CornerRadius.singleRes(R.dimen.pixel_4dp)
                backgroundColor = model.backgroundColor
                stroke = Stroke.createDefaultWidth(color = model.borderColor)
            }
            // The stroke falls back to the default width with the model's border color when
            // borderWidth is null or Stroke.create returns null.
            Style.CUSTOM -> {
                cornerRadius = CornerRadius.singleRes(model.cornersRadius)
                backgroundColor = model.backgroundColor
                stroke = model.borderWidth?.let { width ->
                    Stroke.create(
                        widthResId = width,
                        color = model.borderColor
                    ) ?: Stroke.createDefaultWidth(model.borderColor)
                } ?: Stroke.createDefaultWidth(model.borderColor)
            }
        }

        // Must follow the when block because it reads the three fields just assigned.
        applyBackgroundModifiers()

        // Setting the minimum height to 0 otherwise undoes a minimum applied on an earlier render.
        if (model.hasMinimumHeight()) {
            binding.container.minimumHeight = model.minimumHeight!!.get(rootView.context)
        } else {
            binding.container.minimumHeight = 0
        }

        // matchParentHeight wins over fixedHeight, and WRAP_CONTENT is used when neither is set.
        val height = if (model.matchParentHeight) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            if (model.hasFixedHeight()) {
                model.fixedHeight!!.get(rootView.context)
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        binding.container.updateDimensions(height, ViewGroup.LayoutParams.MATCH_PARENT)

        /**
         * Determine if we have a background image for this container and set either its
         * image or color, and then finally the component overlay.
         */
        if (model.hasBackgroundImage() && style != Style.NONE) {
            val containerImage = binding.containerImage

            containerImage.visible()
            val tint = model.backgroundImageTint

            if (tint.hasTransparency(containerImage.context)) {
                Timber.w("Background image tint has absolutely no transparency. Image will not show up.")
            }
            containerImage.setColorFilter(tint.get(containerImage))

            when {
                // The URL load is posted to the container's message queue, so it runs after this
                // render returns. A URL takes precedence over an image color, and with neither the
                // image resource is cleared.
                model.hasBackgroundImageUrl() -> binding.container.post {
                    containerImage.setImageUrl(model.backgroundImageUrl)
                }

                model.hasBackgroundImageColor() -> containerImage.setImageBackgroundColor(
                    model.backgroundImageColor
                )

                else -> containerImage.setImageResource(0)
            }

            // Toggled on every render, so dropping the overlay from the model hides the icon
            // again.
            containerImage.toggleIcon(model.hasIconOverlay())

            if (model.hasIconOverlay()) {
                containerImage.setIconSize(model.iconSize)
                model.iconResId?.let { containerImage.setCustomIcon(it) }
            }
        } else {
            binding.containerImage.gone()
            binding.containerImage.setImageResource(0)
        }

        // Runs again here because width or anchor may have changed while the root view already
        // existed.
        applyLayoutParams()

        // clipComponents drives child clipping on both layouts; the outer container never clips to
        // its padding.
        val clipComponents = model.clipComponents
        binding.container.setClipChildren(clipComponents)
        binding.container.setClipToPadding(false)
        binding.componentContainer.setClipChildren(clipComponents)
        binding.componentContainer.setClipToPadding(clipComponents)
    }
    //--------------------------------------------------------------------------------------------|
    //endregion

    //region Public Necessities
    //--------------------------------------------------------------------------------------------|
    override fun setAsWrapContent(): ContainerComponent {
        width = MNDimen.WRAP_CONTENT
        applyLayoutParams()
        return this
    }

    override fun setAsFullWidth(): ContainerComponent {
        width = MNDimen.MATCH_PARENT
        applyLayoutParams()
        return this
    }

    /**
     * Use this only if you need pixel accurate widths
     *
     * If you're not sure, you probably don't need to use this
     *
     * @param widthDp The width with DIP sizing
     * @return This component
     */
    override fun setAsFixedWidth(@Dimension widthDp: Int): ContainerComponent {
        width = MNDimen.fromDimension(widthDp)
        applyLayoutParams()
        return this
    }

    /**
     * @param widthDp The width set using a dimensional resource
     * @return This component
     */
    override fun setAsFixedWidthRes(@DimenRes widthDp: Int): ContainerComponent {
        width = MNDimen.fromDimensionRes(widthDp)
        applyLayoutParams()
        return this
    }

    /**
     * Updates the horizontal position for this container which dictates which side it is aligned to when it
     * has a width specified lower than 100%
     *
     * @param alignment One of [HorizontalAlignmentStyle]
     * @return This instance
     */
    override fun setHorizontalAnchor(
        alignment: Int,
    ): ContainerComponent {
        this.horizontalAnchor = alignment
        applyLayoutParams()
        return this
    }

    /**
     * Reuses the component's existing root view or inflates one into the root. The view is
     * detached from any current parent because Android refuses to add a view that already has one.
     * Index 0 draws it beneath the other children, and the "background" tag lets
     * clearBackgroundComponents find it.
     */
    fun addBackgroundComponent(component: BaseComponent<*, *>) {
        val backgroundView = if (component.hasRootView()) {
            component.rootView!!
        } else {
            component.createView(mInflater, binding.root, mSavedInstanceState)!!
        }

        if (backgroundView.parent != null) {
            (backgroundView.parent as ViewGroup).removeView(backgroundView)
        }

        backgroundView.tag = "background"

        binding.root.addView(backgroundView, 0)

        component.renderAndPopulate()
    }

    fun clearBackgroundComponents() {
        // toList copies the matches first, so views are not removed from the children sequence
        // while it is still being iterated; the container then renders again.
        val components = binding.root.children.filter { it.tag == "background" }.toList()

        components.forEach { binding.root.removeView(it) }

        renderAndPopulate()
    }

    /**
     * Does not re-render; the style is applied on the next onRenderLayout.
     */
    fun setStyle(style: Style): ContainerComponent {
        this.style = style
        return this
    }
    //--------------------------------------------------------------------------------------------|
    //endregion

    //region Helpers
    //--------------------------------------------------------------------------------------------|
    override fun applyBackgroundModifiers() {
        // A corner radius takes precedence and yields a MaterialShapeDrawable that also rounds the
        // background image. Otherwise a color or stroke yields a plain GradientDrawable, and with
        // none of these the background is removed. Color and stroke are then painted on whichever
        // drawable was set; a CARD gets a 4dp-rounded shape painted with both.
        if (cornerRadius.isNotEmpty()) {
            cornerRadius?.let { binding.containerImage.setRounding(it) }
            binding.container.background = MaterialShapeDrawable(
                cornerRadius!!.buildShapeAppearanceModel(viewContext)
            )
        } else if (backgroundColor.isNotEmpty() || stroke.isNotEmpty) {
            binding.container.background = GradientDrawable()
        } else {
            binding.container.background = null
        }

        binding.container.background?.let { drawable ->
            if (backgroundColor.isNotEmpty()) {
                ColorPainter.paintColor(
                    drawable = drawable,
                    context = viewContext,
                    color = backgroundColor
                )
            }

            if (stroke.isNotEmpty) paintStroke(
                drawable = drawable,
                context = viewContext,
                stroke = stroke!!
            )
        }
    }

    /**
     * Does nothing until the root view exists; values stored before then are applied by
     * onComponentViewAttached.
     */
    private fun applyLayoutParams() {
        if (hasRootView()) {
            rootView!!.apply {
                updateDimensions(width = this@ContainerComponent.width.get(context))
                setLayoutParamsGravity(HorizontalAlignmentStyle.mapStyleToGravity(horizontalAnchor))
            }
        }
    }

    val container: LinearLayout
        get() = binding.componentContainer

    enum class Style {
        /** Doesn't set any background or borders */
        NONE,

        /** Fills in the container with a background color (if set) */
        BACKGROUND_COLOR,

        /** Fills in the container with a background color and sets a default border (if set) */
        BOX,

        /** Fills the container with a background color and a 4dp rounded border (if set) */
        CARD,

        /** Utilizes the model's background color, border color, border width and corner radius */
        CUSTOM
    }
    //--------------------------------------------------------------------------------------------|
    //endregion
}
