/*
 * Shows a popup list of phone contacts, each of which sends a prepared invite when tapped. show()
 * packs the space id, referral link and contacts into the fragment's arguments. onCreate reads
 * them, builds the invite text once and sets up the list adapter and its row binder. The container
 * setup creates the layout manager, and onSetupComponents then assembles the title, search bar,
 * divider and list. The list's own scroll state drives the popup's scroll checks.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks6.SwitchDispatchAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.component.searchbar.style.DefaultSearchBarStyle
import com.syrino.android.app.component.searchbar.style.LightSearchBarStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarDrawableResItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.extensions.contactToBitmap
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import solmebex.DispatchConsumer
import java.io.Serializable

class InviteContactsFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Resolved lazily from the arguments, so it is valid only after show() has set them.
     */
    private val spaceId by lazy { this.requireArgument<Long>("space") }
    private val referralLink by lazy { this.requireArgument<String>("referral_link") }
    /**
     * Both lateinit fields are assigned in onCreate, and any read before that throws.
     */
    lateinit var contactList: ArrayList<ContactBody>
    lateinit var inviteContactsListAdapter: LegacyComponentAdapter<ContactBody>
    /**
     * Assigned in onSetupContainer and read in onSetupComponents, so it relies on the container
     * being set up first.
     */
    private lateinit var recyclerLayoutManager: LinearLayoutManager

    private val recyclerComponent: RecyclerComponent = RecyclerComponent(RecyclerModel())
    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val searchBarComponent = SearchBarComponent(SearchBarModel.create(
        ifDarkLight(LightSearchBarStyle(), DefaultSearchBarStyle())
    ))

    private val dividerComponent = DividerComponent.separator(
        ifDarkLight(MNColor.grey_6, MNColor.borderColor)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no contacts argument the list is simply empty.
        contactList = getArgumentSafe("contacts", arrayListOf())

        // An unknown space id falls back to the current network, which then takes the network
        // branch below.
        val space = Spaces.get(spaceId) ?: Network.current()
        val isNetwork = space is Network

        // Built once here and captured by every row's click handler. A network invite needs only
        // the link, while a space invite also names the silo and the space.
        val inviteMessage: String = when {
            isNetwork -> {
                MNString.fromStringRes(R.string.ambassador_invite_template, referralLink).get(this)
            }
            else -> {
                MNString.fromStringRes(R.string.ambassador_space_invite_template, space.siloName, space.name, referralLink).get(this)
            }
        }

        // The adapter is built from the list as it stands in onCreate.
        inviteContactsListAdapter = LegacyComponentAdapter.create(this, Contacts.create(contactList), requireContext())

        inviteContactsListAdapter.registerComponentBinder(object : ComponentBinder<ContactBody> {
            override fun createComponent(): BaseComponent<*, *> {
                return NavigationButtonComponent.forInvite()
            }

            override fun populateComponent(component: BaseComponent<*, *>, data: ContactBody) {
                val avatarComponent = (component as NavigationButtonComponent).model
                // The 64dp resource is turned into pixels for both thumbnail width and height.
                val contactThumbnailSize = MNDimen.fromDimensionRes(R.dimen.pixel_64dp).get(requireContext())
                // If no bitmap can be made from the thumbnail URI, the row shows the grey default
                // avatar.
                val avatar: AvatarItem = contactToBitmap(data.photoThumbnailUri.toUri(), requireContext(), contactThumbnailSize, contactThumbnailSize)
                    ?.let { AvatarBitmapItem(it) } ?: AvatarDrawableResItem(R.drawable.greyed_default_avatar)

                avatarComponent.apply {
                    style = NavigationButtonModel.Style.CONTACTS
                    avatars = arrayListOf(avatar)
                    badge = BadgeModel.createInviteButtonBadge()

                    title = MNString.fromString(data.name)
                    subtitle = MNString.fromString(data.phone)

                    titleMaxLines = 2
                    showChevron = false

                    // The click sends the prepared invite to this contact's number by SMS, with no
                    // confirmation alert, and closes the list.
                    onClickHandler = MNConsumer<NavigationButtonModel> { DispatchConsumer(inviteMessage, data, 2).accept(it); close() }
                    // Called after every field is set, so the flagged update covers all of them.
                    markDirty()
                }
            }

            // Every contact is accepted, so this one binder renders each row.
            override fun canBind(data: ContactBody): Boolean {
                return true
            }
        })
    }

    override fun onSetupComponents() {
        setBackgroundColor(ifDarkLight(MNColor.white, MNColor.surfaceColor))

        titleComponent.apply {
            model.apply {
                colorStyle = ifDarkLight(TitleColorStyle.DEFAULT_LIGHT, TitleColorStyle.DEFAULT)
                setTitle(R.string.choose_contacts)
                toggleBottomDivider(false)
            }
            attachToFragment(this@InviteContactsFragment)
        }

        searchBarComponent.model.apply {
            searchHint = MNString.fromStringRes(R.string.search)
            // Each new search term runs a SwitchDispatchAction built from this fragment and the
            // search bar model.
            onNewSearchTermListener = { SwitchDispatchAction(this@InviteContactsFragment, this, 18).run() }
        }.let { addHeaderComponent(searchBarComponent) }

        // Added before the recycler, so the divider sits between the header and the list.
        addBodyComponent(dividerComponent)

        recyclerComponent.model.apply {
            adapter = inviteContactsListAdapter
            layoutManager = recyclerLayoutManager
            // Pull-to-refresh is off because the contacts come only from the arguments.
            this.swipeToRefreshEnabled = false
        }.let { addBodyComponent(recyclerComponent) }
    }

    override fun onSetupContainer() {
        super.onSetupContainer()
        // Created from the view context here, before onSetupComponents hands it to the recycler
        // model.
        this.recyclerLayoutManager = LinearLayoutManager(this.viewContext)
    }

    /**
     * The popup can scroll up or down while the list can (-1 is up, 1 is down) or whenever the
     * base fragment says it can.
     */
    override fun canScrollUp() = recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()
    override fun canScrollDown() = recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()
    /**
     * The body does not scroll itself, and scrolling happens inside the recycler.
     */
    override fun canBodyScroll() = false
    override fun isPopupNavigation() = true

    companion object {
        @JvmStatic
        fun show(spaceId: Long, referralLink: String, contacts: ArrayList<ContactBody>) {
            InviteContactsFragment().apply {
                // Keeps any existing bundle and adds each value as Serializable; the cast would
                // throw for a value that is not.
                arguments = (arguments ?: Bundle()).apply {
                    mutableMapOf<String, Any>(
                        "space" to spaceId,
                        "referral_link" to referralLink,
                        "contacts" to contacts,
                    ).forEach { (key, value) -> putSerializable(key, value as Serializable) }
                }
            }.show()
        }
    }
}
