package com.syrino.android.models.global

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.configs.Coachmarks
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.overlays.tips.TipTarget
import com.syrino.android.ui.overlays.tips.TipWithButton

/**
 * Whether the one-time hints (coachmarks) have been shown. A plain key is shown once; a key with
 * an id (such as a network id) is shown once per id.
 */
object CoachmarksModel {

    /** The text of each coachmark that is shown as a tip. */
    private val tipTexts = mapOf(Coachmarks.ComposerToolbar.HASHTAGS_PROMPT to R.string.hashtag_prompt)

    @JvmStatic
    fun shouldShowCoachmark(key: String): Boolean = !SharedPrefUtil.getBoolean(key, false)

    @JvmStatic
    fun shouldShowCoachmark(key: String, id: Long): Boolean = id.toString() !in shownIds(key)

    @JvmStatic
    fun markCoachmarkShown(key: String) = SharedPrefUtil.putBoolean(key, true)

    @JvmStatic
    fun markCoachmarkShown(key: String, id: Long) =
        SharedPrefUtil.putString(key, (shownIds(key) + id.toString()).joinToString(","))

    /** Shows the coachmark's tip pointing at [anchor] and marks it shown. */
    @JvmStatic
    fun showCoachmark(key: String, anchor: View) {
        val text = tipTexts[key] ?: return
        TipWithButton.create(MNString.fromStringRes(text), TipTarget.fromView(anchor)).show()
        markCoachmarkShown(key)
    }

    private fun shownIds(key: String): Set<String> =
        SharedPrefUtil.getString(key).split(',').filter { it.isNotBlank() }.toSet()
}
