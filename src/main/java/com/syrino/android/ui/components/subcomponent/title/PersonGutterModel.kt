package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar

/**
 * A person's avatar and name in a title bar gutter; the tracking mode tells the avatar which
 * live statuses of the person it follows.
 */
class PersonGutterModel : BaseGutterModel<PersonGutterModel>() {

    var person: PersonThinData? = null
        private set
    var trackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.NONE
        private set

    @JvmName("changePerson")
    fun setPerson(person: PersonThinData): PersonGutterModel {
        this.person = person
        return this
    }

    @JvmName("changeTrackingMode")
    fun setTrackingMode(mode: Avatar.UpdateTrackingMode): PersonGutterModel {
        trackingMode = mode
        return this
    }
}
