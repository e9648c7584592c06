/*
 * Wraps a PersonThinData as the profile model for one member: read-only accessors expose its
 * fields, and follow counts, introduction, ambassador level and lists fetched on demand are added
 * on top. The companion's create methods build instances from thin, member or user data, or
 * rebuild one as a given viewer sees it; with the constructor private, these are the only way in.
 * fetchSupplementalData sends one request per distinct SupplementalData value. Each completion
 * writes its result into this person's fields, either through the companion's handle methods or
 * through inline lambdas, and then counts down a shared AtomicInteger; onSuccess runs when that
 * count reaches zero. Chat availability comes from a value fixed at creation or, when none was
 * fixed, from the current user, and realtime toggle events update the held data's private chat
 * flag.
 */
package com.syrino.android.data.models

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.screens.ChatButtonAction
import android.annotation.SuppressLint
import android.graphics.Bitmap
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.UserData
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.extensions.getRoleSiloName
import com.syrino.android.extensions.notEquals
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch

class Person : Serializable
{
    companion object
    {
        // Page sizes for the supplemental list requests. Each request asks only for FIRST_PAGE, so
        // at most this many items are stored, e.g. up to 4 upcoming events or 51 referred members.
        const val EVENTS_PER_PAGE = 4
        const val REFERRED_MEMBERS_PER_PAGE = 51
        private const val CUSTOM_FIELDS_PER_PAGE = 25
        private const val SEGMENTS_PER_CUSTOM_FIELD = 15
        private const val SIMILAR_MEMBERS_PER_PAGE = 13
        private const val FIRST_PAGE = 1

        // =============================================================================================================
        // #region Creation
        // =============================================================================================================

        /** Builds a new person from a [PersonThinData] model. */
        @JvmStatic
        fun create(person: PersonThinData): Person
        {
            return Person(person)
        }

        /** Rebuilds [person] as [viewer] sees it now, e.g. after a follow; its chat state comes from [viewer]. */
        @JvmStatic
        fun create(viewer: User, person: Person): Person
        {
            // Only the core data, follow counts, introduction and ambassador level carry over.
            // Fetched lists, the background image and the badge field start empty again, so
            // supplemental data must be fetched anew. chatEnabled is fixed here, so later
            // isChatEnabled reads return this value rather than asking the current user.
            return Person(person.person).also {
                it.chatEnabled = viewer.isPrivateChatEnabled(person.person)
                it.followers = person.followers
                it.following = person.following
                it.introduction = person.introduction
                it.ambassadorLevel = person.ambassadorLevel
            }
        }

        /** Creates an empty person that holds no data. */
        @JvmStatic
        fun empty(): Person
        {
            // Starts from a default PersonThinData, so every accessor returns that object's
            // defaults.
            return Person(PersonThinData())
        }

        /** Builds a new person from a [MemberData] model. */
        @JvmStatic
        fun create(person: MemberData): Person
        {
            // MemberData is handed to the PersonThinData constructor, so its core fields back the
            // accessors, while counts and introduction are copied from its own fields.
            val newPerson = Person(person)
            newPerson.apply {
                followers = person.followersCount
                following = person.followingCount
                introduction = person.introduction.text
                // The level stays empty unless three things hold: the AMBASSADOR flag is on, the
                // member has a positive level id, and the network lists a level with that id. E.g.
                // id 3 with network levels 1 and 3 gives level 3, while id 0 or an unlisted id
                // gives empty.
                ambassadorLevel = AmbassadorLevel.empty()

                // Ambassador
                if (!Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR))
                {
                    ambassadorLevel = AmbassadorLevel.empty()
                }
                else if (person.ambassadorLevelId > 0)
                {
                    // firstOrNull takes the first level with a matching id, so a duplicate id in
                    // the network list resolves to the earlier entry.
                    val ambassadorLevelData = Network.current()
                        .ambassadorLevels
                        .firstOrNull { it.id == person.ambassadorLevelId }

                    if (ambassadorLevelData != null)
                    {
                        ambassadorLevel = AmbassadorLevel(ambassadorLevelData)
                    }
                }
            }
            return newPerson
        }

        /** Builds a new person from a [UserData] model. */
        @JvmStatic
        fun create(person: UserData): Person
        {
            // Same steps as the MemberData overload, reading the counts, introduction and level id
            // from UserData.
            val newPerson = Person(person)
            newPerson.apply {
                followers = person.followersCount
                following = person.followingCount
                introduction = person.introduction.text
                ambassadorLevel = AmbassadorLevel.empty()

                // Ambassador
                if (!Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR))
                {
                    ambassadorLevel = AmbassadorLevel.empty()
                }
                else if (person.ambassadorLevelId > 0)
                {
                    val ambassadorLevelData = Network.current()
                        .ambassadorLevels
                        .firstOrNull { it.id == person.ambassadorLevelId }

                    if (ambassadorLevelData != null)
                    {
                        ambassadorLevel = AmbassadorLevel(ambassadorLevelData)
                    }
                }
            }
            return newPerson
        }

        // =============================================================================================================
        // #region Data Fetching
        // =============================================================================================================

        /** Stores the fetched MideTec of the [person], grouped by collection, and invokes [onSuccess]. */
        private fun handleMideTecFetched(
            person: Person,
            onSuccess: MNAction,
            result: ListData<SolmeBexMicroWithRoleData>
        )
        {
            // The onSuccess passed in is the dispatch action of fetchSupplementalData, so running
            // it counts this fetch as done.
            Timber.d("Successfully fetched MideTec...")

            // Grouped into an insertion-ordered map keyed by collectionId, e.g. items in
            // collections 7, 7, 9 become {7: [first, second], 9: [third]}. An empty result leaves
            // an empty map.
            val mideTecByCollection = result.items.groupByTo(mutableMapOf()) { it.collectionId }
            person.mideTecMap = mideTecByCollection
            onSuccess.run()
        }

        /** Stores the fetched background image of the [person] and invokes [onSuccess]. */
        private fun handleBackgroundImageFetched(person: Person, onSuccess: MNAction, result: Bitmap)
        {
            Timber.d("Successfully fetched background image...")

            // The bitmap is stored before onSuccess runs, so by the time the countdown completes
            // it is readable through backgroundImage.
            person.backgroundImage = result
            MNCallback.safeInvoke(onSuccess)
        }

        /** Stores the fetched upcoming events of the [person] and invokes [onSuccess]. */
        private fun handleUpcomingEventsFetched(person: Person, onSuccess: MNAction, result: ListData<EventInstanceData>)
        {
            Timber.d("Successfully fetched upcoming events...")

            // Each instance becomes an Event through EventData.createFromInstance, keeping the
            // server's order.
            val events = result.items
                .map { Event(EventData.createFromInstance(it)) }
            person.eventsList = events
            MNCallback.safeInvoke(onSuccess)
        }

        /** Stores the fetched personal links of the [person] and invokes [onSuccess]. */
        private fun handlePersonalLinksFetched(person: Person, onSuccess: MNAction, result: ListData<NorbeRexData>)
        {
            Timber.d("Successfully fetched personal links...")

            val personalLinks = result.items
            person.personalLinksList = personalLinks
            MNCallback.safeInvoke(onSuccess)
        }

        /** Stores the fetched referred members of the [person] and invokes [onSuccess]. */
        private fun handleReferredMembersFetched(person: Person, onSuccess: MNAction, result: ListData<MemberData>)
        {
            Timber.d("Successfully fetched referred members...")

            // Replaces any earlier list with the single page requested by fetchSupplementalData.
            val referredMembers = result.items
            person.referredMembersList = referredMembers
            MNCallback.safeInvoke(onSuccess)
        }

        // #endregion
    }


    // =================================================================================================================
    // #region Immutable Core Member Attributes
    // =================================================================================================================

    // Accessors for the fields of the person data object.
    val avatarUrl: String get() = person.avatarUrl
    val backgroundImageUrl: String get() = person.backgroundImageUrl
    // Alias of backgroundImageUrl.
    val coverUrl: String get() = backgroundImageUrl
    val badge: String get() = person.membership.badge
    val cannedBackgroundImageId: String get() = person.cannedBackgroundImageId
    val firstName: String get() = person.firstName
    val fullName: String get() = person.fullName
    val fullNameNewLine: String get() = person.fullNameNewLine
    val id: Long get() = person.id
    val lastName: String get() = person.lastName
    val location: String get() = person.location
    val miniBio: String get() = person.miniBio
    val referredByUser: PersonThinData? get() = person.referredByUser
    // Computed from the held data on each read.
    val roleSiloName: MNString get() = person.getRoleSiloName()
    // Builds a new SegmentImpl on each read.
    val segment: Segment get() = SegmentImpl(person.segment)
    val segmentTitle: String get() = person.segment.title

    // Core data behind all accessors. It is set once in the constructor, though
    // handlePrivateChatRealtime changes its private chat flag in place.
    private val person: PersonThinData

    // Written only by the companion's create methods; stays empty unless resolved from the
    // network's levels.
    var ambassadorLevel: AmbassadorLevel = AmbassadorLevel.empty()
        private set

    // Set by the CUSTOM_FIELDS fetch, which may store null.
    var badgeCustomField: CustomField? = null
    var followers: Int = 0
    var following: Int = 0

    // Filled by the FLEX_SPACES fetch, keyed by each item's collectionId.
    var mideTecMap: Map<Long, List<SolmeBexMicroWithRoleData>> = mapOf()
        private set

    var eventsList: List<Event> = listOf()
        private set

    var personalLinksList: List<NorbeRexData> = listOf()
        private set
    val personalLinks: List<NorbeRexData> get() = personalLinksList

    /** Opens the one-to-one chat with this person, on the screen that the network's compose flag picks (the profile's Chat button). */
    fun openPrivateChat(handler: SubscriptionHandler) = ChatButtonAction(this).invoke()

    // Filled by the REFERRED_MEMBERS fetch with at most one page.
    var referredMembersList: List<MemberData> = listOf()
        private set

    // Has a public setter; the SIMILAR_MEMBERS fetch writes it from a coroutine.
    var similarMembersList: List<MemberData> = listOf()

    var introduction: String = ""
        private set

    // Null until the BACKGROUND fetch loads a bitmap; hasBackgroundBitmap checks it with
    // BitmapUtil before use.
    var backgroundImage: Bitmap? = null
        private set

    // #endregion


    // =================================================================================================================
    // #region Functional Attributes
    // =================================================================================================================
    private var chatEnabled: Boolean? = null

    /** Whether the chat button is on: as the creating viewer saw it, else for the current user. */
    val isChatEnabled: Boolean get() = chatEnabled ?: canChatWithCurrentUser()

    /** What the current user may do with this person. */
    val allowedActions: PersonThinData.AllowedActions get() = person.allowedActions

    /** Opens this person's profile. */
    fun viewProfile() = FragmentNavigator.showProfile(this)

    /** Determines if this person can chat with the current user. */
    fun canChatWithCurrentUser(): Boolean
    {
        // Asks the current user rather than this person, so the answer changes with whoever is
        // logged in.
        return User.current()
            .isPrivateChatEnabled(person)
    }

    // #endregion


    // =================================================================================================================
    // #region Data Accessors
    // =================================================================================================================
    /** Fetches all supplemental data for this person. */
    fun fetchAllSupplementalData
    (
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        // All seven SupplementalData values are requested; fetchSupplementalData does the
        // counting.
        val dataTypes = mutableListOf<SupplementalData>()
        dataTypes.add(SupplementalData.BACKGROUND)
        dataTypes.add(SupplementalData.FLEX_SPACES)
        dataTypes.add(SupplementalData.EVENTS)
        dataTypes.add(SupplementalData.PERSONAL_LINKS)
        dataTypes.add(SupplementalData.REFERRED_MEMBERS)
        dataTypes.add(SupplementalData.SIMILAR_MEMBERS)
        dataTypes.add(SupplementalData.CUSTOM_FIELDS)

        // Converted to an array so it can be spread into the vararg parameter.
        val dataTypesArray: Array<SupplementalData> = dataTypes.toTypedArray()

        fetchSupplementalData(
            handler,
            onSuccess,
            onError,
            *dataTypesArray
        )
    }

    // Passes this person's id to NetworkPresenter.fetchMemberSimilarities. The result string goes
    // straight to onSuccess and nothing is stored on this person.
    fun fetchSimilarities(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    ): Unit = NetworkPresenter.fetchMemberSimilarities(
        handler,
        id,
        onSuccess,
        onError
    )

    /** Fetches the requested supplemental data for a person and invokes [onSuccess] once all of them have reported
     * back. Failures of most of the fetches are passed to the provided [onError] delegate. */
    @SuppressLint("WrongConstant")
    fun fetchSupplementalData
    (
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
        vararg dataTypes: SupplementalData
    )
    {
        // Duplicates are dropped first so the counter matches the number of requests actually
        // sent; e.g. BACKGROUND, EVENTS, EVENTS sends two and starts the count at 2.
        val fetchDataTypes = dataTypes.distinct()
        val fetchCount = AtomicInteger(fetchDataTypes.size)
        // Invokes onSuccess once every requested fetch has completed
        val dispatchAction = MNAction {
            // Each completion decrements once, and onSuccess runs only on the call that reaches
            // exactly zero. A fetch that reports through the caller's onError does not count down,
            // so onSuccess is not invoked for that batch.
            if (fetchCount.decrementAndGet() == 0)
            {
                MNCallback.safeInvoke(onSuccess)
            }
        }

        // With nothing to fetch the counter would never be decremented, so onSuccess is invoked
        // directly.
        if (fetchDataTypes.isEmpty())
        {
            Timber.w("Supplemental fetch requested, but without any data types.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        Timber.d("Executing ${fetchDataTypes.size} supplemental data requests...")

        fetchDataTypes.forEach {
            when (it)
            {
                // Background Image
                SupplementalData.BACKGROUND ->
                {
                    Timber.d("Fetching Background Image Bitmap...")

                    // A loaded bitmap is stored before the dispatch action runs, and a failed load
                    // still counts as completed. A member with no cover has nothing
                    // to load (asyncLoadBitmap answers a blank URL with neither), so that counts at once.
                    if (backgroundImageUrl.isBlank()) dispatchAction.run()
                    RemoteAsset.asyncLoadBitmap(
                        handler,
                        backgroundImageUrl,
                        { bitmap -> handleBackgroundImageFetched(this, dispatchAction, bitmap) },
                        { dispatchAction.run() },
                    )
                }
                // MideTec
                SupplementalData.FLEX_SPACES ->
                {
                    Timber.d("Fetching Member MideTec for $id...")

                    // Failures go to the caller's onError and do not count down.
                    NetworkPresenter.getMemberMideTec(
                        handler,
                        id,
                        { result -> handleMideTecFetched(this, dispatchAction, result) },
                        onError
                    )
                }
                SupplementalData.EVENTS ->
                {
                    // Only the log line differs; the request is the same for the current user and
                    // for others.
                    if (isCurrentUser)
                    {
                        Timber.d("Fetching Current User Upcoming Events...")
                    }
                    else
                    {
                        Timber.d("Fetching Member Upcoming Events for $id...")
                    }

                    // Passes the current network's id, null for one argument and EVENTS_PER_PAGE,
                    // so at most four events are stored.
                    NetworkPresenter.getMemberEventInstances(
                        handler,
                        Network.current().id,
                        id,
                        null,
                        EVENTS_PER_PAGE,
                        { result -> handleUpcomingEventsFetched(this, dispatchAction, result) },
                        onError
                    )
                }
                SupplementalData.PERSONAL_LINKS ->
                {
                    val callback = MNConsumer<ListData<NorbeRexData>> { result ->
                        handlePersonalLinksFetched(this, dispatchAction, result)
                    }

                    // For the logged-in user the links come through User.current(); both paths
                    // store their result through the same callback.
                    if (isCurrentUser)
                    {
                        User.current().fetchPersonalLinks(handler, callback, onError)
                    }
                    else
                    {
                        Timber.d("Fetching Member Personal Links for $id...")
                        NetworkPresenter.getMemberPersonalLinks(handler, id, callback, onError)
                    }

                }
                SupplementalData.REFERRED_MEMBERS ->
                {
                    val callback = MNConsumer<ListData<MemberData>> { result ->
                        handleReferredMembersFetched(this, dispatchAction, result)
                    }

                    if (isCurrentUser)
                    {
                        // Only FIRST_PAGE, with up to REFERRED_MEMBERS_PER_PAGE members, is
                        // requested on either path.
                        User.current().fetchReferredMembers(handler, FIRST_PAGE, REFERRED_MEMBERS_PER_PAGE, callback, onError)
                    }
                    else
                    {
                        Timber.d("Fetching Member Referred Members for $id...")
                        NetworkPresenter.getReferredMembers(handler, id, Network.current().id, FIRST_PAGE, REFERRED_MEMBERS_PER_PAGE, callback, onError)
                    }

                }
                SupplementalData.SIMILAR_MEMBERS ->
                {
                    // This local onError shadows the parameter, so the caller is not told of a
                    // failed similar members fetch.
                    val onNext = MNAction { dispatchAction.run() }
                    // A failed similar members fetch still counts as completed
                    val onError = MNConsumer<CommandError> { dispatchAction.run() }
                    // Runs in a coroutine on the application scope, with null passed in the
                    // position where the other fetches pass handler.
                    MBApplication.scope.launch {
                        NetworkPresenter.getSimilarMembers(
                            null,
                            id,
                            Network.current().id,
                            FIRST_PAGE,
                            SIMILAR_MEMBERS_PER_PAGE,
                            { result: ListData<MemberData> ->
                                similarMembersList = result.items
                                // Counts down after storing, so similarMembersList is set before
                                // onSuccess can run.
                                onNext.run()
                            },
                            onError
                        )
                    }
                }
                SupplementalData.CUSTOM_FIELDS ->
                {
                    // Also launched on the application scope. The callback may deliver null, which
                    // is stored as is and still counts down, while failures go to the caller's
                    // onError.
                    MBApplication.scope.launch {

                        NetworkPresenter.getMemberBadgeCustomField(
                            id,
                            FIRST_PAGE,
                            CUSTOM_FIELDS_PER_PAGE,
                            SEGMENTS_PER_CUSTOM_FIELD,
                            { field: CustomField? ->
                                badgeCustomField = field
                                dispatchAction.run()
                            },
                            onError
                        )

                    }
                }
            }
        }
    }

    /** Is this person the currently logged in user? */
    val isCurrentUser: Boolean
        get() = User.hasCurrent() && person.id == User.current().id

    /** Has a custom segment */
    fun hasCustomizedSegment(): Boolean
    {
        // True for a non-blank title that differs from UserRole.HOST's value, ignoring case; e.g.
        // Host or a blank title gives false, any other title gives true.
        return segmentTitle.isNotBlank() &&
                UserRole.HOST.value.notEquals(segmentTitle, ignoreCase = true)
    }

    /** Is the location that could be displayed here actually a guess? */
    val isLocationGuessed: Boolean
        get() = person.hasGuessedLocation

    /** Does this person have a background bitmap that is safe to use? */
    fun hasBackgroundBitmap(): Boolean
    {
        return BitmapUtil.isSafeToUse(backgroundImage)
    }

    /** Determines if this person has any personal links to display. */
    fun hasPersonalLinks(): Boolean
    {
        return personalLinksList.isNotEmpty()
    }

    // #endregion


    // =================================================================================================================
    // #region Conversions
    // =================================================================================================================
    /** Converts this person straight to a [PersonThinData] object. */
    fun toPersonThin(): PersonThinData
    {
        // Returns the result of copy() on the held data.
        return person.copy()
    }

    fun toPersonTiny(): PersonTinyData
    {
        // Only id, first and last name, and fullName (as name) are carried over; other
        // PersonTinyData fields keep their defaults.
        val personTiny = PersonTinyData()
        personTiny.apply {
            id = person.id
            firstName = person.firstName
            lastName = person.lastName
            name = person.fullName
        }
        return personTiny
    }

    // #endregion


    // =================================================================================================================
    // #region Realtime Handlers
    // =================================================================================================================
    fun handlePrivateChatRealtime(event: ToggleMemberPrivateChatEvent)
    {
        // Events for other users are ignored. Only the held data's flag changes; a chatEnabled
        // fixed by create(viewer, person) is left untouched and still decides isChatEnabled.
        if (event.userId == id)
        {
            person.enabledFeatures.privateChat = event.memberPrivateChatEnabled
        }
    }
    // #endregion


    // =================================================================================================================
    // #region String Representations
    // =================================================================================================================

    override fun toString(): String
    {
        // A linked map keeps ID before Name in the output.
        return String.toFancyString(linkedMapOf("ID" to id, "Name" to fullName))
    }

    // #endregion

    enum class SupplementalData
    {
        // Each value is one request kind handled by fetchSupplementalData; FLEX_SPACES fetches the
        // MideTec map.
        BACKGROUND,
        FLEX_SPACES,
        EVENTS,
        PERSONAL_LINKS,
        REFERRED_MEMBERS,
        SIMILAR_MEMBERS,
        CUSTOM_FIELDS
    }

    // =================================================================================================================
    // #region Construction
    // =================================================================================================================
    private constructor(person: PersonThinData)
    {
        // Private, so instances come only from the companion's create and empty methods.
        this.person = person
    }

    // #endregion
}
