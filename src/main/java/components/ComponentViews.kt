package components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.ViewComponent

/**
 * Builds a ViewComponent's layout for the given parent (which lends its context and layout params;
 * the view is not added to it) and gives back the wrapped view, ready to be populated.
 */
object ComponentViews {

    @JvmStatic
    fun <V : View> attach(parent: ViewGroup, component: ViewComponent<V>): V {
        component.createView(LayoutInflater.from(parent.context), parent)
        return component.getWrappedView()
    }

    @JvmStatic
    fun <V : View> viewFor(parent: ViewGroup, component: ViewComponent<V>): V = attach(parent, component)
}

fun <V : View> ViewGroup.attachComponent(component: ViewComponent<V>): V = ComponentViews.attach(this, component)
