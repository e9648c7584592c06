/*
 * Carries the settings and event hooks that ListCreatorContainerComponent reads: size limits, the
 * new-button title, the delete-icon contrast style, and optional callbacks that the signal methods
 * invoke when set.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ListCreatorContainerModel : BaseComponentModel<ListCreatorContainerModel>()
{
    /**
     * The assign name keeps the Java setter apart from the fluent setOnNewButtonClicked, which has
     * the same parameter but returns the model.
     */
    @set:JvmName("assignOnNewButtonClicked")
    var onNewButtonClicked: MNAction? = null
    var onComponentAdded: MNConsumer<BaseComponent<*, *>>? = null
    var onComponentRemoved: MNConsumer<BaseComponent<*, *>>? = null
    /**
     * Int.MIN_VALUE leaves the limit off; hasMaxSize and hasMinSize treat any value of zero or
     * below as no limit.
     */
    @set:JvmName("assignMaxSize")
    var maxSize: Int = Int.MIN_VALUE
    var minSize: Int = Int.MIN_VALUE
    @set:JvmName("assignMaxItemReachedText")
    var maxItemReachedText: MNString = MNString.fromStringRes(R.string.error_max_item_count)
    var newButtonResId: Int = R.string.add_new_link
    /**
     * ifDarkLight is called as each model is built, choosing between DARK and DEFAULT for the
     * delete icon styling.
     */
    var style: ContrastStyle = ifDarkLight(ContrastStyle.DARK, ContrastStyle.DEFAULT)

    fun setOnNewButtonClicked(action: MNAction?): ListCreatorContainerModel = apply { onNewButtonClicked = action }

    fun setMaxSize(maxSize: Int): ListCreatorContainerModel = apply { this.maxSize = maxSize }

    fun setMaxItemReachedText(text: MNString): ListCreatorContainerModel = apply { maxItemReachedText = text }

    /**
     * Each signal method does nothing when its callback is null.
     */
    fun signalComponentAdded(component: BaseComponent<*, *>)
    {
        this.onComponentAdded?.accept(component)
    }

    fun signalComponentRemoved(component: BaseComponent<*, *>)
    {
        this.onComponentRemoved?.accept(component)
    }

    fun signalNewButtonClicked()
    {
        this.onNewButtonClicked?.run()
    }

    fun hasMaxSize(): Boolean
    {
        return maxSize > 0
    }

    fun hasMinSize(): Boolean
    {
        return minSize > 0
    }
}
