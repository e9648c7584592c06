/*
 * Keeps an ordered list of child components and four optional margins for the container that shows
 * them. Callers fill it with addComponent, appendList or +=, set margins through the chained with*
 * methods, iterate it to build views, then call applyMargins on the container. The + and -
 * operators return a changed copy, while += and -= change this group itself.
 */
package com.syrino.android.ui.components.todo.base

import android.view.View

import com.syrino.android.extensions.setMargins
import com.syrino.android.presenters.utils.HackUtil

/**
 * A collection of stackable Components
 */
class ComponentGroup : Iterable<BaseComponent<*,*>>, Cloneable {
    /**
     * The order here is the order the children are laid out in. Duplicates can be added, since
     * nothing checks for them.
     */
    private val items: MutableList<BaseComponent<*,*>> = ArrayList()

    /**
     * Stays null until its with* setter is called, and is passed to setMargins as it is, null
     * included.
     */
    var topMargin: Int? = null
        private set
    var rightMargin: Int? = null
        private set
    var bottomMargin: Int? = null
        private set
    var leftMargin: Int? = null
        private set

    fun addComponent(component: BaseComponent<*,*>): ComponentGroup {
        items.add(component)
        return this
    }

    fun appendList(list: List<BaseComponent<*,*>>) {
        items.addAll(list)
    }

    fun applyMargins(groupContainerView: View?) {
        groupContainerView?.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
    }

    fun clear() {
        items.clear()
    }

    fun containsComponent(component: BaseComponent<*,*>): Boolean {
        return items.contains(component)
    }

    operator fun get(index: Int): BaseComponent<*,*> {
        return items[index]
    }

    @get:JvmName("isEmpty")
    val isEmpty: Boolean
        get() = items.isEmpty()

    /**
     * Returns the backing list's own iterator, so removing through it changes this group.
     */
    override fun iterator(): MutableIterator<BaseComponent<*,*>> {
        return items.iterator()
    }

    /**
     * Works on a copy. For a group holding A and B, group - A gives a new group with only B, and
     * the original keeps both.
     */
    operator fun minus(component: BaseComponent<*,*>): ComponentGroup {
        return clone().removeComponent(component)
    }

    operator fun minusAssign(component: BaseComponent<*,*>) {
        removeComponent(component)
    }

    operator fun plus(component: BaseComponent<*,*>): ComponentGroup {
        return clone().addComponent(component)
    }

    operator fun plusAssign(component: BaseComponent<*,*>) {
        addComponent(component)
    }

    /**
     * Removes only the first equal entry and ignores a component that isn't there.
     */
    fun removeComponent(component: BaseComponent<*,*>): ComponentGroup {
        items.remove(component)
        return this
    }

    fun renderAndPopulate() {
        HackUtil.forEach(items) { it.renderAndPopulate() }
    }

    @get:JvmName("size")
    val size: Int
        get() = items.size

    /**
     * Returns a new list, so later changes to this group don't show up in it.
     */
    fun toList(): List<BaseComponent<*,*>> {
        return ArrayList(items)
    }

    /**
     * Adds the component at the given index, or at the end if the index is negative
     * @param component
     * @param index
     * @return this
     */
    fun addComponent(component: BaseComponent<*,*>, index: Int): ComponentGroup {
        // Index 0 to size is valid, and a larger index makes ArrayList throw
        // IndexOutOfBoundsException.
        if (index < 0) {
            items.add(component)
        } else {
            items.add(index, component)
        }

        return this
    }


    /**
     * The copy is shallow: it has its own list but holds the same component objects and the same
     * margins.
     */
    public override fun clone(): ComponentGroup {
        val groupClone = ComponentGroup()
        for (component in items) {
            groupClone += component
        }

        groupClone.topMargin = topMargin
        groupClone.rightMargin = rightMargin
        groupClone.bottomMargin = bottomMargin
        groupClone.leftMargin = leftMargin

        return groupClone
    }

    fun withBottomMargin(bottomMarginDp: Int?): ComponentGroup {
        bottomMargin = bottomMarginDp
        return this
    }

    fun withLeftMargin(leftMarginDp: Int?): ComponentGroup {
        leftMargin = leftMarginDp
        return this
    }

    fun withRightMargin(rightMarginDp: Int?): ComponentGroup {
        rightMargin = rightMarginDp
        return this
    }

    fun withTopMargin(topMarginDp: Int?): ComponentGroup {
        topMargin = topMarginDp
        return this
    }
}
