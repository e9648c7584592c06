package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A one-line summary of a membership in progress (its status), which opens the status when clicked. */
class MembershipStatusAtAGlanceModel : BaseComponentModel<MembershipStatusAtAGlanceModel>() {
    var statusText: MNString = MNString.EMPTY
    var onClickHandler: MNConsumer<in MembershipStatusAtAGlanceModel>? = null
}
