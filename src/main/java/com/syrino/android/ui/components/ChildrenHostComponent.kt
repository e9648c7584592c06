package com.syrino.android.ui.components

import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.ComponentGroup

/**
 * A component that hosts child components inside one of its own views.
 *
 * Children can be added at any time: before the subclass attaches its child container they are
 * only recorded, and attachChildContainer builds their views in order.
 */
abstract class ChildrenHostComponent<C : ChildrenHostComponent<C, M>, M : BaseComponentModel<M>>(model: M) :
    BaseComponent<C, M>(model) {

    private val children = ComponentGroup()
    private var childContainer: ViewGroup? = null

    /**
     * Sets the view that holds the children's views and builds the views of the children added
     * so far.
     */
    fun attachChildContainer(container: ViewGroup) {
        childContainer = container
        container.removeAllViews()
        for (child in children) {
            attachChildView(child, -1)
        }
    }

    fun getChildren(): ComponentGroup = children

    /** The view holding the children's views, once attached. */
    protected val attachedChildContainer: ViewGroup?
        get() = childContainer

    fun hasChildren(): Boolean = !children.isEmpty

    fun hasChild(component: BaseComponent<*, *>): Boolean = children.containsComponent(component)

    /**
     * Adds a child at the index, or at the end if the index is negative.
     */
    @JvmOverloads
    fun addChild(component: BaseComponent<*, *>, index: Int = -1): C {
        children.addComponent(component, index)
        attachChildView(component, index)
        @Suppress("UNCHECKED_CAST")
        return this as C
    }

    /**
     * @return the old position of the child, or -1 if it isn't a child of this host
     */
    fun removeChild(component: BaseComponent<*, *>): Int {
        val index = children.toList().indexOf(component)
        if (index == -1) return -1
        children.removeComponent(component)
        component.rootView?.let { childContainer?.removeView(it) }
        return index
    }

    /**
     * Puts the new child where the old one was; if the old one isn't a child, the new one is
     * added at the end.
     */
    fun replaceChild(oldComponent: BaseComponent<*, *>, newComponent: BaseComponent<*, *>): C {
        return addChild(newComponent, removeChild(oldComponent))
    }

    /** Puts the new children, in order, where the old one was (at the end if it isn't a child). */
    fun replaceChild(oldComponent: BaseComponent<*, *>, newComponents: List<BaseComponent<*, *>>): C {
        var index = removeChild(oldComponent)
        for (component in newComponents) {
            addChild(component, index)
            if (index >= 0) index++
        }
        @Suppress("UNCHECKED_CAST")
        return this as C
    }

    /** Removes all children, then adds the given ones in order. */
    fun replaceSubComponentsWith(components: List<BaseComponent<*, *>>): C {
        clearChildren()
        components.forEach { addChild(it) }
        @Suppress("UNCHECKED_CAST")
        return this as C
    }

    fun clearChildren() {
        children.clear()
        childContainer?.removeAllViews()
    }

    private fun attachChildView(component: BaseComponent<*, *>, index: Int) {
        val container = childContainer ?: return
        val view = if (component.hasRootView()) {
            component.rootView!!
        } else {
            val inflater = if (hasInflater()) mInflater else android.view.LayoutInflater.from(container.context)
            component.createView(inflater, container, mSavedInstanceState) ?: return
        }
        (view.parent as ViewGroup?)?.removeView(view)
        if (index < 0 || index > container.childCount) container.addView(view) else container.addView(view, index)
        component.renderAndPopulate()
    }
}
