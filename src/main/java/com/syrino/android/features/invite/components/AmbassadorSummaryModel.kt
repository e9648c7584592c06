package com.syrino.android.features.invite.components

import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The current user's referrals: how many joined, how many the next level needs, and its name. */
class AmbassadorSummaryModel : BaseComponentModel<AmbassadorSummaryModel>()
{
    val referralCount: Int
        get() = User.current().referralCount

    /** Never below zero, also once the top level is reached. */
    val referralsToNextLevel: Int
        get() = maxOf(0, User.current().nextAmbassadorLevelUnlockCount)

    val nextLevelName: String
        get() = User.current().nextAmbassadorLevel.name
}
