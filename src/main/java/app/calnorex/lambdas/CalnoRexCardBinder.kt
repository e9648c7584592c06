/*
 * Copies state from the CalnoRex component's model into its two child components when applied to a
 * LinearLayout. The avatar detail model gets the selected avatar, the owning space, three click
 * analytics events and one invite-share analytics event. The avatar bar model gets the people list
 * as avatars and a dispatcher as its click listener. Each child model is marked dirty only after
 * all of its fields are set. Both child models are cast to their expected types, so a child
 * holding a different model type throws ClassCastException.
 */
package app.calnorex.lambdas

import android.widget.LinearLayout
import app.deeplink.callbacks.ActionDispatcher
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ShareAnalyticsEventModel
import com.syrino.android.app.analytics.ShareEvent
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.calnorex.components.AvatarDetailModel
import com.syrino.android.features.calnorex.components.CalnoRexComponent
import com.syrino.android.ui.components.AvatarBarModel

class CalnoRexCardBinder(
    private val component: CalnoRexComponent
) : (LinearLayout) -> Unit {

    override fun invoke(view: LinearLayout) {
        val avatarDetailModel = component.avatarDetailComponent.model as AvatarDetailModel

        // The avatar is assigned first because the three analytics events below read their object
        // id from avatarDetailModel.avatar.
        avatarDetailModel.avatar = component.model.selectedAvatar
        avatarDetailModel.owningSpace = component.model.owningSpace
        // The three click events share object type USER and the avatar id, and differ only in the
        // event they record.
        avatarDetailModel.avatarClickAnalyticsEventModel =
            component.initializeClickAnalyticEvent(
                ClickEvent.MEMBERS_EXPLORE_CARD_AVATAR,
                ObjectType.USER,
                avatarDetailModel.avatar.id.toString()
            )
        avatarDetailModel.primaryButtonClickAnalyticsEventModel =
            component.initializeClickAnalyticEvent(
                ClickEvent.MEMBERS_EXPLORE_CARD_CHAT_BUTTON,
                ObjectType.USER,
                avatarDetailModel.avatar.id.toString()
            )
        avatarDetailModel.secondaryButtonClickAnalyticsEventModel =
            component.initializeClickAnalyticEvent(
                ClickEvent.MEMBERS_EXPLORE_CARD_VIEW_PROFILE_BUTTON,
                ObjectType.USER,
                avatarDetailModel.avatar.id.toString()
            )
        // The share event targets the owning space by id, repeats that id as owningSpaceId and
        // labels its channel as a referral link.
        avatarDetailModel.inviteButtonShareAnalyticsEventModel = ShareAnalyticsEventModel(
            event = ShareEvent.MEMBERS_EXPLORE_PLACEHOLDER_INVITE_LINK,
            objectType = ObjectType.SHARE,
            targetObjectType = ObjectType.SPACE,
            targetObjectId = component.model.owningSpace.id.toString(),
        ).apply {
            analyticsChannel = "referral link"
            owningSpaceId = component.model.owningSpace.id
        }
        // Called after every field above is assigned, so the change is signalled only once the
        // model is complete.
        avatarDetailModel.markDirty()

        val avatarBarModel = component.avatarBarComponent.model as AvatarBarModel

        // Avatars in the bar are shown without any update-tracking indicator.
        avatarBarModel.avatarIndicatorMode = Avatar.UpdateTrackingMode.NONE
        // Each person is converted with Avatar.createForPerson in list order, and an empty people
        // list gives an empty data source.
        avatarBarModel.dataSource = LegacySimpleIndexablePageableModel(
            component.model.peopleList.map { Avatar.createForPerson(it) }
        )
        // Only the MNBiConsumer interface is checked at runtime, not its type arguments, so a
        // wrong argument type would fail only when a click is delivered.
        @Suppress("UNCHECKED_CAST")
        avatarBarModel.onAvatarClickListener = ActionDispatcher(component, 25) as MNBiConsumer<AvatarBarModel, Avatar>
        avatarBarModel.markDirty()
    }
}
