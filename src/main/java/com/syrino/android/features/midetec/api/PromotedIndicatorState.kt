/*
 * Holds the single MNColor for a promoted indicator; it implements no event type.
 */
package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.colors.MNColor

data class PromotedIndicatorState(
    val indicatorColor: MNColor
)
