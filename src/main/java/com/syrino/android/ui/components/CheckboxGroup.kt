package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer

/**
 * Ties checkboxes into one choice: in SELECTION_SINGLE mode checking one unchecks the others, in
 * SELECTION_MULTIPLE mode each box is free. The min and max bounds veto taps that would leave
 * fewer or more boxes checked. The toggle handler hears every change.
 */
class CheckboxGroup(checkboxes: List<CheckBoxComponent>) {

    private val checkboxes: List<CheckBoxComponent> = ArrayList(checkboxes)
    private var selectionMode = SELECTION_SINGLE
    private var minSelectable = 0
    private var maxSelectable = Int.MAX_VALUE
    private var toggleHandler: MNConsumer<CheckboxGroup>? = null
    private var boxToggleHandler: ((CheckboxGroup, Any?, Boolean) -> Unit)? = null

    init {
        for (checkbox in this.checkboxes) {
            val model = checkbox.model
            model.checkChangeGuard = { box -> allows(box) }
            model.groupListener = MNConsumer { box -> onChecked(box) }
        }
    }

    val size: Int
        get() = checkboxes.size

    val allCheckboxes: List<CheckBoxComponent>
        @JvmName("allCheckboxes") get() = checkboxes

    fun getAllCheckboxes(): List<CheckBoxComponent> = checkboxes

    /** The first checked box; the first box when none is checked. */
    val selectedCheckbox: CheckBoxComponent
        get() = checkboxes.firstOrNull { it.model.isChecked } ?: checkboxes.first()

    fun hasSelection(): Boolean = checkboxes.any { it.model.isChecked }

    fun setSelectionMode(mode: Int): CheckboxGroup {
        selectionMode = mode
        return this
    }

    fun setMinSelectable(min: Int): CheckboxGroup {
        minSelectable = min
        return this
    }

    fun setMaxSelectable(max: Int): CheckboxGroup {
        maxSelectable = max
        return this
    }

    fun setToggleHandler(handler: MNConsumer<CheckboxGroup>?): CheckboxGroup {
        toggleHandler = handler
        return this
    }

    /** Told the group, the data tag of the box that was tapped, and whether that box is now checked. */
    fun setToggleHandler(handler: ((CheckboxGroup, Any?, Boolean) -> Unit)?): CheckboxGroup {
        boxToggleHandler = handler
        return this
    }

    fun setOnSelectionChangeListener(listener: MNConsumer<CheckboxGroup>?): CheckboxGroup = setToggleHandler(listener)

    /** Checks the box at the index (unchecking the others in single mode) without telling the handler. */
    fun toggleIndex(index: Int): CheckboxGroup {
        if (index !in checkboxes.indices) return this
        val model = checkboxes[index].model
        if (selectionMode == SELECTION_SINGLE) {
            checkboxes.forEach { it.model.toggleChecked(it.model === model) }
        } else {
            model.toggleChecked(!model.isChecked)
        }
        return this
    }

    fun clearSelection(): CheckboxGroup {
        checkboxes.forEach { it.model.toggleChecked(false) }
        return this
    }

    fun acceptVisitor(visitor: MNConsumer<CheckBoxComponent>) {
        checkboxes.forEach { visitor.accept(it) }
    }

    private fun checkedCount(): Int = checkboxes.count { it.model.isChecked }

    private fun allows(box: CheckBoxModel): Boolean = when {
        // Unchecking is refused when it would go below the minimum.
        box.isChecked -> checkedCount() - 1 >= minSelectable
        // In single mode checking replaces the current choice, so only multiple mode can exceed.
        selectionMode == SELECTION_MULTIPLE -> checkedCount() + 1 <= maxSelectable
        else -> true
    }

    private fun onChecked(box: CheckBoxModel) {
        if (selectionMode == SELECTION_SINGLE && box.isChecked) {
            checkboxes.forEach { if (it.model !== box && it.model.isChecked) it.model.toggleChecked(false) }
        }
        MNCallback.safeInvoke(toggleHandler, this)
        boxToggleHandler?.invoke(this, box.dataTag, box.isChecked)
    }

    companion object {
        const val SELECTION_SINGLE = 0
        const val SELECTION_MULTIPLE = 1
    }
}
