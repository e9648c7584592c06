/*
 * Holds the state that AvatarHeaderComponent renders, with chaining setters for building it in one
 * expression. Each property that has a fluent setX method renames its generated setter to assignX.
 * Without that rename, the generated setter and the fluent method would have the same JVM
 * signature.
 */
package com.syrino.android.ui.components.headers

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class AvatarHeaderModel : BaseComponentModel<AvatarHeaderModel>() {
    /**
     * showCoachmark has no fluent setter, so it keeps its default setter name.
     */
    @set:JvmName("assignAvatarUrl")
    var avatarUrl = ""
    @set:JvmName("assignPerson")
    var person: PersonThinData? = null
    @set:JvmName("assignTitle")
    var title = ""
    var showCoachmark = false
    @set:JvmName("assignIconImage")
    var iconImage: Int? = null
    @set:JvmName("assignUpdateTrackingMode")
    var updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.NONE

    fun setAvatarUrl(avatarUrl: String): AvatarHeaderModel = apply { this.avatarUrl = avatarUrl }

    fun setPerson(person: PersonThinData?): AvatarHeaderModel = apply { this.person = person }

    fun setTitle(title: String): AvatarHeaderModel = apply { this.title = title }

    fun setIconImage(iconImage: Int?): AvatarHeaderModel = apply { this.iconImage = iconImage }

    fun setUpdateTrackingMode(mode: Avatar.UpdateTrackingMode): AvatarHeaderModel = apply { updateTrackingMode = mode }

    val hasAvatarUrl: Boolean
        get() = avatarUrl.isNotBlank()

    val hasTitle: Boolean
        get() = title.isNotBlank()
}
