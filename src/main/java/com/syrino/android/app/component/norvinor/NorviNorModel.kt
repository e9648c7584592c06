package com.syrino.android.app.component.norvinor

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A spinner that ends in a check mark: spin() starts it, transition() (or finishSpinning()) turns it
 * into the check mark over ANIM_DURATION_LONG, after which it is CHECKED.
 */
class NorviNorModel : BaseComponentModel<NorviNorModel>()
{
    /** The spinner's and the check mark's size code (IconSize). */
    var size: Int = 48

    var state: NorviNorState = NorviNorState.IDLE
        private set

    fun spin(): NorviNorModel = changeState(NorviNorState.SPINNING)

    fun transition(): NorviNorModel = changeState(NorviNorState.TRANSITIONING)

    fun finishSpinning(): NorviNorModel = transition()

    /** Called by the component once the check mark has been drawn. */
    fun markEnteredCheckedState(): NorviNorModel = changeState(NorviNorState.CHECKED)

    private fun changeState(newState: NorviNorState): NorviNorModel
    {
        state = newState
        return markDirty()
    }

    companion object
    {
        const val ANIM_DURATION_LONG = 800L
    }
}
