package com.syrino.android.features.content.shared

import android.view.View
import app.actions3.PersonMenuAction
import app.callbacks2.MemberListResultConsumer
import app.callbacks2.MemberMoreClickListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentMemberListItemBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A member row: attribution, bio and location, with follow and more buttons. A tap on the row
 * expands it; the expanded row shows the details.
 */
class MemberListComponent(model: MemberListModel) : BaseComponent<MemberListComponent, MemberListModel>(model)
{
    private var binding: ComponentMemberListItemBinding? = null
    private var onExpandedListener: MNConsumer<in MemberListComponent>? = null
    /** True while a follow or unfollow request runs, so a second tap is ignored. */
    var followInProgress: Boolean = false

    val contentLayout: View? get() = binding?.contentLayout
    val progressBar: View? get() = binding?.progressBar

    fun setOnExpandedListener(listener: MNConsumer<in MemberListComponent>?): MemberListComponent = apply {
        onExpandedListener = listener
    }

    fun expand()
    {
        model.isExpanded = true
        renderAndPopulate()
        MNCallback.safeInvoke(onExpandedListener, this)
    }

    /** A member turning private chat on or off updates this row when it shows that member. */
    fun handlePrivateChatToggleEvent(event: PrivateChatEvent)
    {
        if (event is ToggleMemberPrivateChatEvent && event.userId == model.member.id)
        {
            model.member.enabledFeatures.privateChat = event.memberPrivateChatEnabled
            renderAndPopulate()
        }
    }

    override fun getLayoutResource(): Int = R.layout.component_member_list_item

    override fun onInitializeLayout(rootView: View)
    {
        binding = ComponentMemberListItemBinding.bind(rootView)
        rootView.setOnClickListener { if (!model.isExpanded) expand() }
    }

    override fun onPopulateView()
    {
        val b = binding ?: return
        val member = model.member
        // The row lies on the members page's own background (grey_0 in dark mode): the dark style's light texts
        val attribution = (model.space as? OwnableSpace)?.let { AttributionModel.createFromMember(member, it).setStyle(ifDarkLight(AttributionModel.Style.FEED_DARK, AttributionModel.Style.FEED_LIGHT)) }
        b.memberAttribution.root.visibility = if (attribution != null) View.VISIBLE else View.GONE
        // A tap on the attribution expands the row, and on an expanded row opens the member's profile.
        attribution?.let { AttributionComponent(it.setOnAvatarAndTitleClickListener(MemberListResultConsumer(0, this))).attachRootView(b.memberAttribution.root).renderAndPopulate() }
        b.bioTextview.text = member.miniBio
        b.locationTextview.text = member.location
        b.moreButton.setOnClickListener(MemberMoreClickListener(member, this))
        b.chatButton.setOnClickListener { PersonMenuAction(Person.create(member), 1).run() }
        b.followButton.setOnClickListener(MemberMoreClickListener(this, member))
        b.followButton.setText(if (User.current().hasFollowedMember(member)) R.string.following else R.string.follow)
        b.followButton.visibility = if (member.id == User.current().id) View.GONE else View.VISIBLE
    }

    override fun onRenderLayout()
    {
        val b = binding ?: return
        val member = model.member
        val showDetails = model.isExpanded
        b.detailLayout.visibility = if (showDetails) View.VISIBLE else View.GONE
        b.bioTextview.visibility = if (showDetails && member.miniBio.isNotBlank()) View.VISIBLE else View.GONE
        b.locationTextview.visibility = if (showDetails && member.location.isNotBlank()) View.VISIBLE else View.GONE
        b.locationImageview.visibility = b.locationTextview.visibility
        b.chatButton.visibility = if (User.current().isPrivateChatEnabled(member)) View.VISIBLE else View.GONE
    }
}
