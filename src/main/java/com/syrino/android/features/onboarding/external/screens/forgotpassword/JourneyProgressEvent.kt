package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.AnalyticEventModel
import com.syrino.android.app.component.norvinor.NorviNorModel

/**
 * The long spinner's whole outro: its check mark animation and a pause that shows the check
 * before the next screen.
 */
const val TOTAL_DURATION_LONG = NorviNorModel.ANIM_DURATION_LONG + 1200L

/** Generic events that the onboarding journey reports. */
enum class GenericEvent(val eventName: String) {
    JourneyProgress("journey progress"),
}

/** Steps of the onboarding journey that a progress event marks. */
enum class ProgressProperty(val property: String) {
    RESET_PASSWORD("reset_password"),
}

/** A journey progress event's payload: the invite it belongs to and the step reached. */
data class JourneyProgressEventPayload(val inviteToken: String, val progress: ProgressProperty)

/** Logs generic journey events with their payload to analytics. */
class LaunchDispatcher {
    fun go(eventName: GenericEvent, payload: JourneyProgressEventPayload) {
        val name = eventName.eventName
        object : AnalyticEventModel() {
            override val eventName: String = name
            override val action: Action = Action.COMPLETE
            override val objectId: String = payload.progress.property
            override val targetId: String? = payload.inviteToken.ifBlank { null }
        }.logEvent()
    }
}

val launchDispatcher = LaunchDispatcher()
