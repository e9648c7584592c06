package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of PriceComponent: a plan's price (amount, currency and billing interval), or "Free",
 * with the weight of the amount's font.
 */
class PriceModel : BaseComponentModel<PriceModel>() {

    var amount: MNString = MNString.EMPTY
        private set
    var currency: String = ""
        private set
    var interval: String = ""
        private set
    var isFree = false
        private set
    var isTokenGated = false
        private set
    var fontWeight: FontWeights? = null
        private set

    @JvmName("changeFontWeight")
    fun setFontWeight(weight: FontWeights): PriceModel {
        fontWeight = weight
        return this
    }

    companion object {
        @JvmStatic
        fun createFromPlan(plan: PlanData): PriceModel = PriceModel().apply {
            amount = plan.buildPriceAmountText()
            currency = plan.currency
            interval = plan.interval
            isFree = plan.isFree()
            isTokenGated = plan.isTokenGated()
            setDataTag(plan)
        }
    }
}
