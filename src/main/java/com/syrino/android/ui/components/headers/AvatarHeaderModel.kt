package com.syrino.android.ui.components.headers

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class AvatarHeaderModel : BaseComponentModel<AvatarHeaderModel>() {
    var avatarUrl = ""
    var person: PersonThinData? = null
    var title = ""
    var showCoachmark = false
    var iconImage: Int? = null
    var updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.NONE

    /**
     * A blank or whitespace-only value counts as absent, so the empty default means no URL. The
     * same rule applies to hasTitle.
     */
    val hasAvatarUrl: Boolean
        get() = avatarUrl.isNotBlank()

    val hasTitle: Boolean
        get() = title.isNotBlank()
}
