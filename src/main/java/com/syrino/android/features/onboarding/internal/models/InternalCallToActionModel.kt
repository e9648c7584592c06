/*
 * Bundles a display title with a consumer that takes a ButtonModel, describing one call-to-action
 * button.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString

data class InternalCallToActionModel(
    val title: MNString,
    val listener: MNConsumer<ButtonModel>,
)
