package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of CollapsibleContainerComponent: a titled header with a one-line summary of the content,
 * over content that shows only while expanded.
 */
class CollapsibleContainerModel : BaseComponentModel<CollapsibleContainerModel>() {

    var title: MNString = MNString.EMPTY
    /** Shown in the header while collapsed, in place of the content. */
    var contentSummary: String = ""
    var isExpanded = false
        private set
    /** Set by a change of expansion until the next render has animated it. */
    var pendingExpandCollapseAnimation = false
        private set
    /** Given the new expansion state once the change is shown. */
    var onExpansionChangedHandler: MNConsumer<Boolean>? = null

    fun setExpanded(expanded: Boolean): CollapsibleContainerModel {
        if (isExpanded != expanded) {
            isExpanded = expanded
            pendingExpandCollapseAnimation = true
        }
        return this
    }

    /** Tells the handler the state the last change left, and clears the pending animation. */
    fun signalExpansionEvent() {
        pendingExpandCollapseAnimation = false
        onExpansionChangedHandler?.accept(isExpanded)
    }
}
