/*
 * Decides when to ask for a Play in-app review, and keeps the start counters that decision reads,
 * in shared preferences. trackAppStart adds one to a total start count on every call. It adds one
 * to a distinct-day count only when the stored last start is not today, then stores the current
 * time as the last start. showPromptForReviewIfNecessary checks a feature flag and the user's
 * eligibility, reads those counters and the last-prompt time, and starts the review flow. The
 * counters only grow if trackAppStart runs on each start, and this object only reads the
 * last-prompt time.
 */
package com.syrino.android.features.reviews

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isToday
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.models.utils.SharedPrefUtil
import java.time.ZonedDateTime
import java.util.Date
import timber.log.Timber

object AppReviewHelper
{
    fun showPromptForReviewIfNecessary(activity: Activity)
    {
        val manager = ReviewManagerFactory.create(activity)
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.APP_REVIEW_PROMPT))
        {
            Timber.d("shouldPromptForReview() -> false, feature flag is disabled")
            return
        }

        if (!User.current().shouldPromptForStoreReview())
        {
            Timber.d("shouldPromptForReview() -> false, user is not eligible for the prompt yet")
            return
        }

        val nowDateTime = ZonedDateTime.now()
        // A missing or blank value is treated as no earlier prompt.
        val lastPromptTimestamp = SharedPrefUtil.getString("pref_app_last_review_prompt_timestamp")?.takeIf { it.isNotBlank() }
        val lastPromptDateTime = lastPromptTimestamp?.parseAsISO8601()
        // With no earlier prompt the day count becomes Int.MAX_VALUE, so the seven-day gate
        // passes; a prompt three calendar days ago gives 3, which is below 7 and stops here.
        val calendarDaysSinceLastPrompt = lastPromptDateTime?.let { TimeWizard.calendarDaysBetween(it, nowDateTime) }
            ?: Int.MAX_VALUE
        val appStartCount = SharedPrefUtil.getLong("pref_total_app_start_count", 0L)
        val uniqueDayStartCount = SharedPrefUtil.getLong("pref_app_unique_day_start_count", 0L)

        Timber.d("shouldPromptForReview() -> appStartCount: $appStartCount, uniqueDayStartCount: $uniqueDayStartCount, daysSinceLastPrompt: $calendarDaysSinceLastPrompt ($lastPromptDateTime)")

        // Only prompt after enough total starts, enough distinct days of use and a week since the last prompt
        if (appStartCount < 10L || uniqueDayStartCount < 3L || calendarDaysSinceLastPrompt < 7) return

        // The request is asynchronous; the flow is launched only if the request succeeds, and a
        // failed request ends silently.
        manager.requestReviewFlow()
            .addOnCompleteListener { task ->
                if (task.isSuccessful)
                {
                    manager.launchReviewFlow(activity, task.result)
                }
            }
    }

    fun trackAppStart()
    {
        val sb = StringBuilder("Tracking App Start: ")

        val mostRecentAppStartTimestamp = SharedPrefUtil.getString("pref_app_last_start_timestamp")
        sb.append("Last App Start Timestamp -> '$mostRecentAppStartTimestamp', ")

        // A missing, blank or unparsed timestamp leaves null, and null is not treated as today, so
        // the very first start counts as day 1.
        val mostRecentAppStartDateTime = mostRecentAppStartTimestamp?.takeIf { it.isNotBlank() }?.parseAsISO8601()
        var uniqueDayStartCount = SharedPrefUtil.getLong("pref_app_unique_day_start_count", 0L)
        if (mostRecentAppStartDateTime?.isToday() == true)
        {
            sb.append("NOT incrementing Unique Day Start Count ($uniqueDayStartCount), ")
        }
        else
        {
            // The pre-increment makes the logged and stored values both the new count.
            sb.append("incrementing Unique Day Start Count -> ${++uniqueDayStartCount}, ")
            SharedPrefUtil.putLong("pref_app_unique_day_start_count", uniqueDayStartCount)
        }

        // The new timestamp is written only after the isToday check, so that check always compares
        // against the previous start rather than this one.
        val currentAppStartTimestamp = TimeKeeper.formatDate(DateTimeFormat.Fixed.ISO_8601, Date())
        sb.append("Current Timestamp -> $currentAppStartTimestamp, ")
        SharedPrefUtil.putString("pref_app_last_start_timestamp", currentAppStartTimestamp)

        // The default of 0 makes the first tracked start store 1.
        val totalAppStartCount = SharedPrefUtil.getLong("pref_total_app_start_count", 0L) + 1
        sb.append("incrementing Total App Start Count -> $totalAppStartCount")
        SharedPrefUtil.putLong("pref_total_app_start_count", totalAppStartCount)

        Timber.d(sb.toString())
    }
}
