package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import java.io.Serializable

/** The legacy profile's "more" icon in the title bar: shows the member's more options. */
class MoreOptionsConsumer(private val fragment: LegacyProfileFragment) : MNConsumer<IconGutterModel>, Serializable {
    override fun acceptThrows(model: IconGutterModel) = MemberMoreOptionsAction(fragment)(model)
}
