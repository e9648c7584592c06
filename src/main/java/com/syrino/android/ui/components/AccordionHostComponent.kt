package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A children host whose children can be folded away: opening shows the child container, closing
 * hides it, fading when animated. The callback is told once the change is done.
 */
abstract class AccordionHostComponent<C : AccordionHostComponent<C, M>, M : BaseComponentModel<M>>(model: M) :
    ChildrenHostComponent<C, M>(model) {

    private var accordionOpen = false

    fun isAccordionOpen(): Boolean = accordionOpen

    open fun openAccordion(animate: Boolean, onComplete: MNConsumer<Any?>?) {
        accordionOpen = true
        val container = attachedChildContainer
        if (container == null) {
            MNCallback.safeInvoke(onComplete, null)
            return
        }
        container.visibility = View.VISIBLE
        if (animate) {
            container.alpha = 0f
            container.animate().alpha(1f).withEndAction { MNCallback.safeInvoke(onComplete, null) }.start()
        } else {
            container.animate().cancel()
            container.alpha = 1f
            MNCallback.safeInvoke(onComplete, null)
        }
    }

    open fun closeAccordion(animate: Boolean, onComplete: MNConsumer<Any?>?) {
        accordionOpen = false
        val container = attachedChildContainer
        if (container == null) {
            MNCallback.safeInvoke(onComplete, null)
            return
        }
        if (animate) {
            container.animate().alpha(0f).withEndAction {
                container.visibility = View.GONE
                MNCallback.safeInvoke(onComplete, null)
            }.start()
        } else {
            container.visibility = View.GONE
            MNCallback.safeInvoke(onComplete, null)
        }
    }
}
