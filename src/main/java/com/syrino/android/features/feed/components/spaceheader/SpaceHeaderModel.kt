package com.syrino.android.features.feed.components.spaceheader

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of [SpaceHeaderComponent]: the space shown, the live broadcast going on in it (EMPTY when
 * none), the text colour over the header and whether the network's avatar shows beside the space's.
 */
class SpaceHeaderModel : BaseComponentModel<SpaceHeaderModel>() {
    var ownableSpace: OwnableSpace = OwnableSpace.EMPTY
    val space: OwnableSpace get() = ownableSpace

    var onlineLiveSpace: LiveSpace = LiveSpace.EMPTY
    val hasOnlineLive: Boolean get() = onlineLiveSpace != LiveSpace.EMPTY

    var overrideTextColor: MNColor = MNColor.EMPTY

    var leftAvatarVisible = true
    val isLeftAvatarVisible: Boolean get() = leftAvatarVisible
}
