package com.syrino.android.features.talrinor.models.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.UserData

/**
 * The user's onboarding flags as the user update sends them.
 */
class UserOnboardingBody(
    @SerializedName("auto_join_coachmark_dismissed") val isAutoJoinCoachmarkDismissed: Boolean,
    @SerializedName("talri_nor_complete") val isTalriNorComplete: Boolean,
    @SerializedName("used_intercom") val usedIntercom: Boolean
) : java.io.Serializable {
    companion object {
        @JvmStatic
        fun create(onboarding: UserData.Onboarding) = UserOnboardingBody(
            onboarding.isAutoJoinCoachmarkDismissed,
            onboarding.isTalriNorComplete,
            onboarding.usedIntercom
        )
    }
}
