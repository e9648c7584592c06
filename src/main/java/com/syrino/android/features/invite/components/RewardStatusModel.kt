/*
 * Works out what the invite screen's reward widget shows: progress toward the next ambassador
 * level, a badge image, a colour and a referrals line. Each getter reads the current user's levels
 * and referral count again on every access, so the values follow the user without any refresh
 * call. Whether a next level exists above the current one decides progress, text and fallbacks
 * together.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class RewardStatusModel : BaseComponentModel<RewardStatusModel>() {
    companion object {
        const val PROGRESS_BAR_ARC_ANGLE = 220f

        /**
         * Both helpers go through User.current() on each call, so getters that use them several
         * times can mix reads if the user changes between them.
         */
        fun getCurrentLevel() = User.current().currentAmbassadorLevel
        fun getNextLevel() = User.current().nextAmbassadorLevel
    }

    var size = MNDimen.EMPTY

    /** The referral count and the next level's minimum as the invite screen last fetched them. */
    var current = 0
    var max = 0
    var isClickable = true

    val currentLevelName
        get() = getCurrentLevel().name

    /**
     * With a current level, progress runs between the two minimums: current 10, next 30, count 20
     * gives (20-10)/(30-10)*100 = 50. Without one it counts from zero: 6/20*100 = 30. The result
     * is capped at 100.
     */
    val currentProgress: Float
        get() = when {
            !hasNextLevelMinimumReferral -> 100f
            hasCurrentLevelStatus -> {
                (User.current().referralCount.toFloat() - getCurrentLevel().minimumReferral) /
                        (getNextLevel().minimumReferral.toFloat() - getCurrentLevel().minimumReferral) * 100
            }
            else -> {
                User.current().referralCount.toFloat() / getNextLevel().minimumReferral.toFloat() * 100
            }
        }.coerceAtMost(100f)

    val hasCurrentLevelStatus: Boolean
        get() = !getCurrentLevel().isEmpty

    /**
     * Requires the next level to sit strictly above the current minimum. This keeps the
     * level-to-level denominator in currentProgress positive, and when false, progress is 100 and
     * the max-level text is shown.
     */
    val hasNextLevelMinimumReferral: Boolean
        get() = !getNextLevel().isEmpty && getNextLevel().minimumReferral > getCurrentLevel().minimumReferral

    val levelBadgeIconUrl
        get() = when {
            // A user with no level yet sees the badge of the level they are working toward.
            !hasCurrentLevelStatus -> getNextLevel().imageUrl
            else -> getCurrentLevel().imageUrl
        }

    val levelColor: MNColor
        get() = if (getCurrentLevel().backgroundColor.isEmpty())
            /**
             * A level with no background colour falls back to a theme-dependent grey or fill
             * colour.
             */
            ifDarkLight(MNColor.grey_3, MNColor.fillInviteProgressColor)
         else
            getCurrentLevel().backgroundColor

    val referralsText: MNString
        get() = when {
                !hasNextLevelMinimumReferral -> MNString.fromStringRes(R.string.ambassador_max_level_reached)
                else -> {
                    // Inside this branch both conditional arguments reduce to the remaining
                    // referrals: next minimum 30, count 20 gives 10 for each.
                    MNString.fromPluralStringRes(
                        R.plurals.ambassador_referral_to_next_level_template,
                        if (!hasNextLevelMinimumReferral) 0 else {getNextLevel().minimumReferral - User.current().referralCount.toInt()},
                        if (hasNextLevelMinimumReferral) getNextLevel().minimumReferral - User.current().referralCount.toInt() else 0,
                        getNextLevel().name
                    )
                }
            }

}
