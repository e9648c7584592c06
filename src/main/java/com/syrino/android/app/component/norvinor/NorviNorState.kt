package com.syrino.android.app.component.norvinor

/** Where a NorviNor spinner is: still, spinning, turning into its check mark, or checked. */
enum class NorviNorState
{
    IDLE,
    SPINNING,
    TRANSITIONING,
    CHECKED,
}
