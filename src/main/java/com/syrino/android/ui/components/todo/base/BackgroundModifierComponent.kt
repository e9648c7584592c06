package com.syrino.android.ui.components.todo.base

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Stroke

/**
 * A component that paints its own background from a color, a corner radius and a stroke
 */
interface BackgroundModifierComponent {
    var backgroundColor: MNColor
    var cornerRadius: CornerRadius?
    var stroke: Stroke?

    fun applyBackgroundModifiers()
}
