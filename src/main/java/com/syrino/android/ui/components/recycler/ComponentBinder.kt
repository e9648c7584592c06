package com.syrino.android.ui.components.recycler

import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Tells a component adapter how to show one kind of item: which items it takes, the component
 * it builds for a new row, and how it fills that component with an item when the row is bound.
 * A binder of a wider item type also binds the narrower items of an adapter.
 */
interface ComponentBinder<in T> {
    fun createComponent(): BaseComponent<*, *>

    fun canBind(data: T): Boolean

    fun populateComponent(component: BaseComponent<*, *>, data: T)
}
