/*
 * Holds what AvatarDetailComponent shows and reports: the selected member, the space the invite
 * belongs to, the close callback, and an optional analytics event for each clickable part.
 */
package com.syrino.android.features.calnorex.components

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ShareAnalyticsEventModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class AvatarDetailModel : BaseComponentModel<AvatarDetailModel>() {

    /**
     * Each analytics model stays null until a caller sets one, since this class never builds them.
     */
    var avatarClickAnalyticsEventModel: ClickAnalyticsEventModel? = null
    var primaryButtonClickAnalyticsEventModel: ClickAnalyticsEventModel? = null
    var secondaryButtonClickAnalyticsEventModel: ClickAnalyticsEventModel? = null
    var inviteButtonShareAnalyticsEventModel: ShareAnalyticsEventModel? = null

    var avatar: MemberData = MemberData()
    var owningSpace: OwnableSpace = Network.current()
    var onCloseClickListener: () -> Unit = {}
}
