/*
 * Holds a call-to-action: its title, an optional click analytics event, and a listener typed to
 * consume a ButtonModel.
 */
package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString

data class ExternalCallToActionModel(
    val title: MNString,
    val clickAnalyticsEventModel: ClickAnalyticsEventModel? = null,
    val listener: MNConsumer<ButtonModel>
)
