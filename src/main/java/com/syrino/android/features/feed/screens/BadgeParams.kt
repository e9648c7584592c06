package com.syrino.android.features.feed.screens

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.NavigationButtonComponent

/** A count badge on a navigation button: its text and background color. */
data class BadgeParams(val text: String, val backgroundColor: MNColor)

/** A color given as six hex digits, without the leading '#'. */
fun getColor(hex: String): MNColor = MNColor.fromString("#$hex")

/**
 * The button's indicator badge; null clears it. Handed on to the model's badge-for-indicator text
 * and color, and the button is redrawn.
 */
var NavigationButtonComponent.badgeParams: BadgeParams?
    get() = model.takeIf { it.hasBadgeForIndicator }?.let { BadgeParams(it.badgeForIndicatorText, it.badgeForIndicatorColor) }
    set(value) {
        model.badgeForIndicatorText = value?.text.orEmpty()
        model.badgeForIndicatorColor = value?.backgroundColor ?: MNColor.EMPTY
        model.markDirty()
    }
