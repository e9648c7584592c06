package com.syrino.android.features.payments.data

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.views.PriceView

/**
 * What a PriceView shows: the amount with its currency and interval, and the "starting at" and
 * "token required" lines.
 */
data class PriceTileModel(
    val amount: MNString,
    val currencyCode: String = "",
    val planInterval: String = "",
    val showStartingAtText: Boolean = false,
    val showTokenRequired: Boolean = false,
    val textColor: MNColor = MNColor.black.ifDarkLight(MNColor.semantic_placeholder),
    @PriceView.Size val textSize: Int = PriceView.Size.SMALL,
    @HorizontalAlignmentStyle val startingAtTextHorizontalAlignment: Int = HorizontalAlignmentStyle.LEFT,
    @HorizontalAlignmentStyle val tokenRequiredTextHorizontalAlignment: Int = HorizontalAlignmentStyle.LEFT,
    @HorizontalAlignmentStyle val bottomLabelHorizontalAlignment: Int = HorizontalAlignmentStyle.LEFT,
)
