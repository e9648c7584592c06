/*
 * Manages an editable list whose rows come from a factory. Each row is wrapped in a horizontal
 * split, with the item on the left and a delete icon on the right, and a "new" button is added
 * during setup. Size limits come from ListCreatorContainerModel: addItem refuses to grow past
 * maxSize, hides the delete icon of rows added while under minSize, and updates the new button's
 * enabled state. prePopulate grows or shrinks the list to a target count, then hands every item to
 * a callback. waitForIdle runs an action at once, or through a ParallelExecutor when busy rows
 * queued tasks.
 */
package com.syrino.android.ui.components

import com.syrino.android.features.profile.screens.DispatchingConsumer
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.toColorStateList
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.IconView
import onboarding.profile.ExternalAccountMultiHandler
import kotlin.math.abs
import kotlin.math.min
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.data.constants.ColumnWidth

/**
 * itemCreatorFactory is run once for every added row.
 */
class ListCreatorContainerComponent<T: BaseComponent<*, *>>(
    model: ListCreatorContainerModel,
    private val itemCreatorFactory: MNResult<T>)
: BaseCompositeComponent<ListCreatorContainerComponent<T>, ListCreatorContainerModel>(model)
{
    companion object
    {
        const val FIRST_INDEX: Int = 0
    }

    val newButton: LegacyButtonComponent = LegacyButtonComponent(LegacyButtonModel())

    /**
     * Only LinkEditableComponent rows are checked, and once one needs processing the flag stays
     * false; an empty list, or one with no such rows, returns true.
     */
    fun areAllItemsIdle(): Boolean
    {
        var isIdle = true
        this.iterateOnItems { item ->
            if (item is LinkEditableComponent && isIdle)
            {
                isIdle = !item.state.requiresProcessing
            }
        }

        return isIdle
    }

    fun addItem(silently: Boolean)
    {
        // lastIndex is size() minus one, which equals the row count while newButton is the only
        // other child; with maxSize 3 and three rows it is 3, so nothing is added.
        if (model.hasMaxSize() && lastIndex >= model.maxSize) { return }

        val container = HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).apply {
            setVerticalAlignment(VerticalAlignmentStyle.TOP)
            // Inside this apply, model is the split container's own model, not the list's.
            model.setColumnWidth(ColumnWidth.LEFT_FILL)
        }

        val item = itemCreatorFactory.run().apply {
            // Silent adds, as from prePopulate, skip the onComponentAdded callback.
            if (!silently) this@ListCreatorContainerComponent.model.signalComponentAdded(this)
        }

        container.setLeftComponent(item)

        val deleteButton = ViewComponent(IconView(this.rootView.context)).apply {
            withLeftMarginRes(R.dimen.pixel_8dp)
            // lastIndex is read before this row is inserted, so with minSize 2 the first two rows
            // get hidden delete icons and the third row onward shows them.
            model.toggleGone(this@ListCreatorContainerComponent.model.hasMinSize()
                    && lastIndex < this@ListCreatorContainerComponent.model.minSize)

            (this.wrappedView as IconView).apply {
                setIconSize(iconSize = 16)
                setImageResource(R.drawable.close_16)
                setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCornerSizes(this.resolveDimen(R.dimen.pixel_4dp).toFloat()).build())

                // DEFAULT and DARK draw a filled tile with no stroke and a tinted icon; any other
                // style draws a transparent tile with a 2dp grey_5 outline.
                when(this@ListCreatorContainerComponent.model.style)
                {
                    ContrastStyle.DEFAULT -> {
                        strokeColor = null
                        this.strokeWidth = 0f
                        this.setBackgroundColor(MNColor.fillSecondaryColor)
                        ColorPainter.paint(this, R.color.icon_emphasis)
                    }
                    ContrastStyle.DARK -> {
                        strokeColor = null
                        this.strokeWidth = 0f
                        this.setBackgroundColor(MNColor.white_alpha15)
                        ColorPainter.paint(this, R.color.white)

                    }
                    else -> {
                        strokeColor = this.resolveColor(R.color.grey_5).toColorStateList()
                        this.strokeWidth = this.resolveDimen(R.dimen.pixel_2dp).toFloat()
                        setBackgroundColor(MNColor.black_alpha0)
                        ColorPainter.paint(this, R.color.grey_4)
                    }
                }

                // With strokeWidth 0 this comes to minus the 14dp value, and content padding then
                // adds 14dp on each side.
                val padding = (this.strokeWidth.toInt() / 2) - this.resolveDimen(R.dimen.pixel_14dp)
                this.setPadding(padding, padding, padding, padding)
                this.setContentPadding(
                    this.resolveDimen(R.dimen.pixel_14dp),
                    this.resolveDimen(R.dimen.pixel_14dp),
                    this.resolveDimen(R.dimen.pixel_14dp),
                    this.resolveDimen(R.dimen.pixel_14dp)
                )
            }

            // Clicks on the icon go to this handler, which is given the list model, this component
            // and the whole row container.
            model.setOnClickHandler(
                ExternalAccountMultiHandler(
                    this@ListCreatorContainerComponent.model,
                    this@ListCreatorContainerComponent,
                    8,
                    container
                )
            )
        }

        container.setRightComponent(deleteButton)

        addComponent(container, lastIndex)

        // lastIndex now includes the new row; with maxSize 3, the third add disables the button.
        newButton.model.markEnabled(!model.hasMaxSize() || lastIndex < model.maxSize)
    }

    val lastIndex: Int get() = size() - 1

    fun iterateOnItems(action: MNConsumer<in T>)
    {
        for (component in getComponents())
        {
            // Skips newButton and any other child that is not a row container, and casts the left
            // component to T without a check.
            if (component !is HorizontalSplitContainerComponent) { continue }

            action.accept(component.getLeftComponent() as T)
        }
    }

    fun iterateOnItemsIndexed(action: MNBiConsumer<Int, T>)
    {
        // Positions are child indices, so non-row children also take up numbers.
        for (position in 0 until getComponents().size)
        {
            val component = getComponents()[position]

            if (component !is HorizontalSplitContainerComponent) { continue }

            action.accept(position, component.getLeftComponent() as T)
        }
    }

    override fun onPopulateView()
    {
        newButton.model.setTitle(model.newButtonResId)
    }

    override fun onRenderLayout() { /* no-op */ }

    override fun onSetupComponents()
    {
        this.newButton.setStyle(ButtonStyle.FILL_NETWORK)
        // Clicks add a non-silent row, so onComponentAdded fires.
        this.newButton.model.setOnClickHandler { addItem(false) }

        addComponent(newButton)
    }

    /**
     * Trims count to maxSize first. With count 5, maxSize 3 and one row, the target is 3 and the
     * difference is 2, so two rows are added silently; with five rows the difference is also 2,
     * and two children are removed from FIRST_INDEX.
     */
    fun prePopulate(count: Int, callback: MNBiConsumer<Int, T>)
    {
        var updatedCount = count

        if (model.hasMaxSize())
        {
            updatedCount = min(count, model.maxSize)
        }

        val differenceCount = abs(updatedCount - this.lastIndex)

        if (this.lastIndex < updatedCount)
        {
            for (i in 0 until differenceCount)
            {
                addItem(true)
            }
        }
        else if (this.lastIndex > updatedCount)
        {
            for (i in 0 until differenceCount)
            {
                removeComponent(FIRST_INDEX)
            }

            // Growing needs no separate update, because each addItem already sets the button
            // state.
            newButton.model.markEnabled(!model.hasMaxSize() || lastIndex < model.maxSize)
        }

        // Runs after resizing, so the callback sees every remaining row with its child index.
        iterateOnItemsIndexed(callback::accept)
    }

    override fun waitForIdle(onIdle: MNAction)
    {
        val parallelExecutor = ParallelExecutor()

        // Each busy item (a link still being resolved) adds a task that ends once it is idle.
        iterateOnItems(DispatchingConsumer<Any>(parallelExecutor, 28))

        // With no busy rows, onIdle runs at once on the calling thread; otherwise it is handed to
        // the executor.
        if (parallelExecutor.isNotEmpty()) { parallelExecutor.execute(onIdle) { onIdle.run() } }
        else { onIdle.run() }
    }
}
