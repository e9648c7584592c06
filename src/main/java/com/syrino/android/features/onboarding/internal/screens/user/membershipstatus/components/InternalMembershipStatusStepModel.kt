package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import app.deferred.SwitchConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipStatusStepState
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipStatusStepState.*
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One row of the membership status: its title, subtitle and colours by state; a click runs the step. */
class InternalMembershipStatusStepModel(step: InternalMembershipStatusStep) :
    BaseComponentModel<InternalMembershipStatusStepModel>() {

    /** The colours of a row's dot, progress mark, progress text and subtitle for its state. */
    class Style(private val state: InternalMembershipStatusStepState) {
        fun computeIndicatorColor(theme: ThemeData): MNColor = when (state) {
            NOT_STARTED -> MNColor.iconMutedColor
            TROUBLE -> MNColor.iconWarningColor
            COMPLETE, COMPLETE_ACTIVE -> MNColor.iconSuccessColor
            INCOMPLETE_ACTIVE -> theme.buttonColor
        }

        fun computeProgressIndicatorColor(theme: ThemeData): MNColor = when (state) {
            TROUBLE -> MNColor.iconWarningColor
            COMPLETE, COMPLETE_ACTIVE -> MNColor.iconSuccessColor
            else -> theme.buttonColor
        }

        fun computeProgressTextColor(theme: ThemeData): MNColor = when (state) {
            NOT_STARTED -> MNColor.textTertiaryColor
            else -> MNColor.textPrimaryColor
        }

        fun computeSubtitleColor(theme: ThemeData): MNColor = when (state) {
            TROUBLE -> MNColor.textWarningColor
            else -> MNColor.textSecondaryColor
        }
    }

    val state: InternalMembershipStatusStepState = step.state
    val title: MNString = step.title
    val subtitle: MNString = step.subtitle
    val componentStyle = Style(step.state)
    var onClickHandler: MNConsumer<in InternalMembershipStatusStepModel>? =
        step.onExecute?.let { SwitchConsumer<Any?>(step, 23) }
}
