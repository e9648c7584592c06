/*
 * ViewPager2 adapter that turns each feature of the fragment's primary space into one page, with
 * positions indexing the feature list directly. getFragmentAt maps a feature's key to one lazily
 * built fragment per kind and falls back to a blank fragment. getItemId and containsItem share
 * placeholder ids for the space page, the event page and the chat. Because of this, those pages
 * get a new fragment once a post card or a conversation appears. Each bind also runs any pending
 * action aimed at that feature and stores the feature as the sticky navigation destination.
 */
package solmebex

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.utils.LazyVar
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.BlankFragment

class SolmeBexFragmentAdapter(val fragment: SolmeBexFragment) :
    FragmentStateAdapter(fragment) {

    /**
     * Kept as Lazy objects rather than delegates, so callers can read them or check isInitialized.
     */
    val lazyEventListType: Lazy<String?> = lazy(PinnedHeaderActionHandler(fragment, 1))

    val lazyMemberListType = lazy(MemberListTypeProvider(fragment))

    /**
     * Shared fallback page for positions with no feature, or with a key that getFragmentAt does
     * not map.
     */
    private val blankFragment: BlankFragment by lazy(BlankFragmentFactory)

    private val tableOfContentsFragment: TableOfContentsFragment
            by lazy(TableOfContentsFactory(fragment))

    private val eventsFragment: EventsFragment by lazy(EventsFragmentFactory(fragment, this))

    private val feedFragment: ContextualFeedFragment by
            lazy(ContextualFeedFragmentFactory(fragment))

    /**
     * Declared var, so the chat fragment can be replaced after it is built. The factory receives
     * this adapter.
     */
    var chatFragment: MBFragment by
            LazyVar(SolmeBexFragmentFactory(this, 0))

    private val discoveryFragment: DiscoveryFragment by lazy(DiscoveryFragmentFactory(fragment))

    private val memberListFragment: SpaceMembersFragment by
            lazy(SpaceMembersFragmentFactory(fragment, this))

    val lazyEventPage: Lazy<EventPage<*>> = lazy(PinnedHeaderActionHandler(fragment, 2))

    val lazySpacePage: Lazy<SpacePage<*>> = lazy(PinnedHeaderActionHandler(fragment, 0))

    var spacePageFragment: MBFragment by
            LazyVar(SolmeBexFragmentFactory(this, 2))

    private val hashtabFragment: HashtabFragment by lazy(HashtabFragmentFactory(fragment))

    var eventPageFragment: MBFragment by
            LazyVar(SolmeBexFragmentFactory(this, 1))

    // The placeholder ids stay valid only while the page has no post card (or the chat no conversation).
    override fun containsItem(itemId: Long): Boolean =
        if (itemId == 2131363333L) {
            // Example: once the space page feed gets a post card, getItemId switches to the real
            // id. This then returns false for the placeholder, and FragmentStateAdapter drops the
            // old fragment.
            !Feed.hasPostCard(fragment.primarySpaceContext.spacePageFeature.id.value)
        } else if (itemId == 2131362376L) {
            !Feed.hasPostCard(fragment.primarySpaceContext.eventPageFeature.id.value)
        } else if (itemId == 2131362117L) {
            // Any id other than the three placeholders is kept only while some current feature of
            // the space has that id.
            Conversations.findConversationById(fragment.primarySpaceContext.id) == null
        } else fragment.primarySpaceContext.features.any { it.id.value == itemId }

    /**
     * Returns the instance cached in this adapter instead of a new one, so each kind of page has
     * one fragment object per adapter.
     */
    override fun createFragment(position: Int): Fragment = getFragmentAt(position)

    fun launchPendingSelection(position: Int) {
        // The action runs only when its first element equals this position's feature key. It is
        // launched on the target fragment's lifecycle scope.
        fragment.pendingAction?.let { pendingAction ->
            if (getFeatureAt(position)?.toOwnableSpaceFeature() == pendingAction.first) {
                // The pending action targets this feature, so run it once its fragment is resumed.
                getFragmentAt(position).let { target -> target.lifecycleScope.launchWhenResumed { fragmentCallback(pendingAction, target, fragment) } }
            }
        }
    }

    /**
     * getOrNull yields null for out-of-range positions, which getItemId maps to -1L and
     * getFragmentAt maps to the blank fragment.
     */
    fun getFeatureAt(position: Int): Feature? =
        fragment.primarySpaceContext.features.getOrNull(position)

    override fun getItemCount(): Int = fragment.primarySpaceContext.features.size

    override fun getItemId(position: Int): Long {
        // A placeholder id is used until the page has a post card (or the chat a conversation),
        // so the fragment gets recreated once it does.
        return getFeatureAt(position)?.let {
            // Example: a SpacePage with id 42 and no post card reports the placeholder id, and
            // reports 42 once Feed.hasPostCard(42) is true.
            if (it is SpacePage<*>) {
                if (Feed.hasPostCard(it.id.value)) {
                    it.id.value
                } else {
                    2131363333L
                }
            } else if (it is EventPage<*>) {
                if (Feed.hasPostCard(it.id.value)) {
                    it.id.value
                } else {
                    2131362376L
                }
            } else if (it is Chat<*>) {
                if (Conversations.findConversationById(fragment.primarySpaceContext.id) != null) {
                    it.id.value
                } else {
                    2131362117L
                }
            } else {
                it.id.value
            }
        } ?: -1L
    }

    fun getFragmentAt(position: Int): MBFragment {
        return getFeatureAt(position)?.toOwnableSpaceFeature()?.let {
            // Two features with the same key share one fragment instance. Null or unknown keys
            // fall through to the blank fragment.
            when (it) {
                "member_list" -> memberListFragment
                "chat" -> chatFragment
                "feed" -> feedFragment
                "course_content" -> tableOfContentsFragment
                "hashtab" -> hashtabFragment
                "space_page" -> spacePageFragment
                "events" -> eventsFragment
                "event_page" -> eventPageFragment
                "discovery" -> discoveryFragment
                else -> null
            }
        } ?: blankFragment
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The base binding runs first, before the pending action and the preference write.
        super.onBindViewHolder(holder, position, payloads)

        launchPendingSelection(position)
        // Overwrites the saved sticky destination with this feature as JSON on every bind, so the
        // most recently bound page is what stays stored.
        getFeatureAt(position)?.toOwnableSpaceFeature()?.let {
            SharedPrefUtil.putString(
                SharedPrefsConfig.getStickyNavigationDestinationKey(),
                JsonConverter.serializeStickyNavigationDestination(
                    StickyNavigationDestination.createForSolmeBex(fragment.primarySpaceContext, it)
                )
            )
        }

    }
}
