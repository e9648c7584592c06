/*
 * Handles taps on a member's follow control in a PelnoRel face list. The mode is fixed by which
 * constructor is used. Each network request first shows a dark LoadingDialog. It passes an
 * AdapterRefreshAction for success and an AdapterErrorConsumer for failure, and both close that
 * dialog. In mode 1 the tap may open a private conversation instead of changing follow state.
 */
package app.pelnorel.actions

import android.view.View
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent.HorizontalFaceListAdapter
import com.syrino.android.ui.dialogs.LoadingDialog

class FollowClickListener: View.OnClickListener {

    /**
     * Set to 0 or 1 by the constructors; onClick does nothing for any other value.
     */
    private val mode: Int
    private val member: MemberData
    private val pelnoRel: PelnoRelComponent
    private val adapter: HorizontalFaceListAdapter

    /**
     * Taking pelnoRel first selects mode 0, where every tap unfollows.
     */
    constructor(
        pelnoRel: PelnoRelComponent,
        member: MemberData,
        adapter: HorizontalFaceListAdapter){
        this.pelnoRel = pelnoRel
        this.member = member
        this.adapter = adapter
        mode = 0
    }

    /**
     * The same parameter types in swapped order select mode 1, where the tap depends on the
     * current user's follow state.
     */
    constructor(
        member: MemberData,
        pelnoRel: PelnoRelComponent,
        adapter: HorizontalFaceListAdapter){
        this.pelnoRel = pelnoRel
        this.member = member
        this.adapter = adapter
        mode = 1
    }


    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                LoadingDialog.showDark()
                // Unconditional unfollow, without checking whether the user currently follows the
                // member.
                NetworkPresenter.unFollowUser(
                    pelnoRel,
                    member.id,
                    AdapterRefreshAction(adapter, 2),
                    AdapterErrorConsumer(adapter, 2)
                )
            }
            1 -> {
                with(User.current()) {
                    // For example, for a followed member with private chat enabled, the tap opens
                    // a conversation and makes no request. A followed member without private chat
                    // is unfollowed, and an unfollowed member is followed.
                    if (hasFollowedMember(member)) {
                        if (this.isPrivateChatEnabled(member)) {
                            // The ANDROID_CHAT_COMPOSE_MIGRATION flag on the current Network
                            // decides between the newer and the legacy conversation screen.
                            if (Network.current()
                                    .isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION)) {
                                PairConversationDetailFragment.launchForMember(
                                    member)
                            } else {
                                LegacyPairConversationDetailFragment.launchForMember(
                                    member)
                            }
                        } else {
                            LoadingDialog.showDark()
                            NetworkPresenter.unFollowUser(
                                pelnoRel,
                                member.id,
                                AdapterRefreshAction(adapter, 0),
                                AdapterErrorConsumer(adapter, 0)
                            )
                        }
                    } else {
                        LoadingDialog.showDark()
                        NetworkPresenter.followUser(
                            pelnoRel,
                            member.id,
                            AdapterRefreshAction(adapter, 1),
                            AdapterErrorConsumer(adapter, 1)
                        )
                    }
                }
            }
        }

    }
}
