package com.syrino.android.data.models

import app.actions5.NumberedAction
import android.text.TextUtils
import androidx.annotation.DrawableRes
import callbacks.ConsumerAction
import app.callbacks4.TaskCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.Duration
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.EventType
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceThinData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isSameDay
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.DordaDorView
import app.dispatch2.DispatchAction
import app.user.actions.EventUpdateConsumer
import app.user.actions.TaggedAction
import app.user.actions.TaggedConsumer
import java.io.Serializable
import java.time.ZoneId
import java.time.ZonedDateTime
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.utils.DialogHelper
import kotlin.jvm.internal.Ref
import com.syrino.android.data.constants.RepeatEventAction

class Event(data: EventData) : Serializable
{
    var onDataChangedListener: MNConsumer<EventData>? = null

    private var data: EventData = data
        set(value) {
            field = value
            onDataChangedListener?.accept(value)
        }

    var rsvpResponse: RsvpResponse = RsvpResponse.NONE
        private set

    var eventPass: EventPassData = EventPassData()
        private set

    /** The pass token handed to the event's link, once fetched. */
    var eventPassdata: String? = null

    @JvmName("updateData")
    fun setData(newData: EventData) { data = newData }

    var currentInstance : EventInstanceThinData
        get() = data.eventInstance
        set(value) {
            data.eventInstance = value
        }

    val creator : MemberData get() = data.creator
    val creatorOnlyRsvp get() = totalRsvpCount == 1
    val endISO8601 get() : String = currentInstance.endsAt
    val startISO8601 : String get() = currentInstance.startsAt

    // Badge type codes, mapped to badges in [getEventBadge]
    val eventBadgeType : Int
    get() = when {
        // Order matters: a live local event must match before the plain live case, and a finished
        // YES must win over the locked and going cases.
        isLive && isLocalEvent -> 11
        isLive -> 10
        hasEnded() && this.isRsvpYes -> 20
        // RSVP closed is shown only for events not yet ended; a finished event with locked RSVPs
        // and no YES falls through to 0, meaning no badge.
        areRsvpsLocked && !hasEnded() -> 40
        isRsvpYes -> 30
        else -> 0
    }
    val eventStart : ZonedDateTime get() = startISO8601.parseAsISO8601(zoneIdForDisplay)
    val eventEnd : ZonedDateTime get() = endISO8601.parseAsISO8601(zoneIdForDisplay)
    val hasExternalVideoId get() = data.mainVideoExternalAssetId > -1L
    val hasHeader get() = data.headerImageUrl.isNotBlankOrNull()
    val hasImageThumbnail get() = imageThumbnail.isNotBlank()
    val hasVideoThumbnail get() = data.isVideo
    val id : Long get() = data.getId()

    /** The recurring series this event belongs to. */
    val seriesId: String get() = data.seriesId
    val instanceIndex : String get() = currentInstance.index
    // Locked is the counterpart of canUserRsvp; both are false when RSVPs are disabled.
    val areRsvpsLocked get() = data.rsvpEnabled && currentInstance.effectiveLocksRsvps
    // A non-recurring event counts as its own whole series, so this is true for it whatever the
    // lock setting is.
    val canRsvpEntireSeries : Boolean get() = !isRecurring || !data.lockRsvpsPerInstance
    val canUserRsvp : Boolean get() = data.rsvpEnabled && !currentInstance.effectiveLocksRsvps
    // Zoom types are never painted with the generic icon, nor are events that have a custom
    // external type.
    val shouldPaintEventTypeIcon : Boolean get() = !hasExternalEventCustomType && internalEventIcon != R.drawable.zoom_16
    val fullLocation : String get() = TextUtils.join(", ", eventLocationData)
    @Deprecated(
        "This property will disappear soon, it should ONLY be used in MideTec-OFF Networks."
    )
    val textChatLink : String get() = data.textChatLink
    val timezone : String get() = data.timeZone
    val title : String get() = data.title
    val headerImageUrl : String get() = data.headerImageUrl
    val spaceTag : Tag get() = data.getSpaceTag()
    val mainVideoExternalAssetId get() = data.mainVideoExternalAssetId
    val rsvpEnabled get() = data.rsvpEnabled
    val hasVideo get() = hasVideoHeader || hasExternalVideoId
    val hasVideoHeader get() = data.headerVideo.isNotEmpty()
    val videoHeader : HeaderVideoData get() = data.headerVideo
    val hasExternalEventLink get() = data.hasExternalEventLink
    val hasLocation get() = !eventLocationData.isEmpty()
    // Local events are shown in their own time zone and all others in the device zone, so
    // eventStart and eventEnd shift with the device only for non-local events.
    val zoneIdForDisplay : ZoneId get() = if (isLocalEvent) ZoneId.of(data.timeZone) else ZoneId.systemDefault()
    val postType : String get() {
        val type = data.type
        // A blank type maps to the empty string.
        return if (type.isBlank()) "" else type
    }
    // A blank event type falls back to online meeting, which is also the default icon in
    // internalEventIcon.
    val type : String get() = if (data.eventType.isBlank()) "online_meeting" else data.eventType
    val recurrenceRuleText : String get() {
        if (!isRecurring || data.recurrenceRuleTexts.isEmpty()) return ""
        // The offset in hours picks which recurrence text applies; a rule matches when its min and
        // max bound the offset inclusively, e.g. an offset of -5 matches a rule with min -8 and
        // max -4.
        val hoursDifferenceFromUTC = Duration.secondsToHours(eventStart.offset.totalSeconds)
        val ruleDataCollection = data.recurrenceRuleTexts
        for (recurrenceRuleData in ruleDataCollection) {
            // The first matching rule wins, and an empty string is returned when no range covers
            // the offset.
            if (hoursDifferenceFromUTC <= recurrenceRuleData.max && recurrenceRuleData.min <= hoursDifferenceFromUTC) return recurrenceRuleData.text
        }
        return ""
    }

    /**
     * Response of the current user to this event. Setting it adjusts the RSVP counters of the
     * current instance, moving one count from the previously set response to the new one.
     */
    var response : RsvpResponse
        @JvmName("getResponse")
        get() = User.current().getRsvpStatus(this)
        @JvmName("setResponse")
        set(value) {
            // Undo the previous response first so one user never holds two counts; clamping at
            // zero keeps a counter from going negative when the server count already excludes this
            // user.
            when (rsvpResponse) {
                RsvpResponse.YES -> currentInstance.rsvpYesCount = (yesCount - 1).coerceAtLeast(0)
                RsvpResponse.MAYBE -> currentInstance.rsvpMaybeCount = (maybeCount - 1).coerceAtLeast(0)
                RsvpResponse.NO -> currentInstance.rsvpNoCount = (noCount - 1).coerceAtLeast(0)
                RsvpResponse.NONE -> {}
            }
            // The stored response must change between the two steps: the first block reads the old
            // value and the second the new one, so setting YES twice decrements then increments
            // and leaves the count unchanged.
            rsvpResponse = value
            when (value) {
                RsvpResponse.YES -> currentInstance.rsvpYesCount = yesCount + 1
                RsvpResponse.MAYBE -> currentInstance.rsvpMaybeCount = maybeCount + 1
                RsvpResponse.NO -> currentInstance.rsvpNoCount = noCount + 1
                RsvpResponse.NONE -> {}
            }
        }

    val isEmpty : Boolean get() = data.isEmpty()
    val name : String get() = title
    val overrideTheme : ThemeData get() = spaceTag.overrideTheme
    val eventStartOrDatesStart : ZonedDateTime get() = eventStart
    fun shouldShowLocalTimeZone() : Boolean = shouldShowTimezone
    val eventLinkUrl : String? get() = data.eventLinkUrl.ifBlank { null }
    val externalEventLinkUrl : String? get() = eventPass.externalEventLink.ifBlank { null }
    val externalEventLinkName : MNString get() = eventLinkName
    val conferenceUrl : String get() = data.conferenceUrl
    val conferenceSettingId : String? get() = data.conferenceSettingId.ifBlank { null }
    val hasConferenceData : Boolean get() = conferenceUrl.isNotBlank()

    /** Runs [onToken] with this event's pass token, fetching the pass when none is held yet. */
    fun checkPassToken(onToken: (String) -> Unit)
    {
        eventPassdata?.let { return onToken(it) }
        NetworkPresenter.getEventPassData(null, id, instanceIndex, { pass: EventPassData ->
            eventPass = pass
            onToken(pass.password)
        }, { error -> DialogHelper.showErrorDialog(error) })
    }

    /** Shows the next or previous instance of a recurring event, for the screen on top. */
    fun openNextInstance() = FragmentNavigator.getCurrentFragment()?.let {
        fetchNextInstance(it, MNAction {}, MNConsumer { error -> DialogHelper.showErrorDialog(error) })
    }

    fun openPreviousInstance() = FragmentNavigator.getCurrentFragment()?.let {
        fetchPreviousInstance(it, MNAction {}, MNConsumer { error -> DialogHelper.showErrorDialog(error) })
    }
    val imageThumbnail : String get() = data.mainImageUrl.getIfNotBlank(data.headerImageUrl)
    val isLocalEvent : Boolean get() = type == "local"
    @get:JvmName("shouldShowTimezone")
    val shouldShowTimezone : Boolean get() = isLocalEvent
    @get:DrawableRes
    val internalEventIcon : Int get() {
        return when (type) {
            "online_meeting" -> R.drawable.people_fill_16
            "local" -> R.drawable.location_fill_16
            "zoom_meeting", "zoom_webinar" -> R.drawable.zoom_16
            "live_chat" -> R.drawable.chat_fill_16
            "live_video" -> R.drawable.video_circle_outline_16
            "webinar" -> R.drawable.person_screen_16
            else -> R.drawable.people_fill_16
        }
    }

    val eventLinkName get() : MNString {
        val nameForExternalEventType = AppConfig.getNameForExternalEventType(data.externalEventLinkType)

        return when {
            isLocalEvent -> when {
                // A local event with no location name uses the generic local label instead of an
                // empty string.
                data.location.isNotBlank() -> MNString.fromString(data.location)
                else -> EventType.toUserFacingString("local")
            }
            // Zoom types keep their own label even when the configuration names their external
            // type.
            nameForExternalEventType.isNotBlank() && !isZoomType -> MNString.fromString(nameForExternalEventType)
            else -> EventType.toUserFacingString(this.type)
        }
    }
    val externalEventLinkIcon : String get() = AppConfig.getIconUrlForExternalEventType(data.externalEventLinkType)

    val externalEventLinkSubtitle : MNString
    get() = when {
        type == "live_chat" -> MNString.fromStringRes(R.string.text_chat_subtitle_template, data.getSpaceTag().name)
        isLocalEvent && !hasLocation -> MNString.fromStringRes(R.string.location_coming_soon)
        hasExternalEventCustomType && !isZoomType -> EventType.toUserFacingString(type)
        else -> MNString.EMPTY
    }

    val eventDateDisplayColor : MNColor get() = ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
    val googleMapAddress : String get() = "${data.getStreet()}+${data.getCityAndZip()}"
    // Local events never count as a custom external type, even if the configuration has an icon or
    // name for their link type.
    val hasExternalEventCustomType : Boolean get() = !isLocalEvent && (externalEventLinkIcon.isNotBlank() || AppConfig.getNameForExternalEventType(data.externalEventLinkType).isNotBlank())
    val isZoomType get() = type.isEqualAny("zoom_webinar", "zoom_meeting")

    /**
     * @return the non-blank parts of the location: location name, street and city with zip
     */
    val eventLocationData : List<String>
    get() {
        return arrayListOf<String>().apply {
            if (data.location.isNotBlank()) add(data.location)
            if (data.getStreet().isNotBlank()) add(data.getStreet())
            if (data.getCityAndZip().isNotBlank()) add(data.getCityAndZip())
        }
    }

    val videoSource : VideoSource
    get() {
        // An external video asset takes priority over a header video.
        return if (hasExternalVideoId) {
            val attachment = VideoAttachment()
            attachment.videoId = mainVideoExternalAssetId
            attachment.postId = id
            attachment.spaceId = data.getSpaceTag().id
            VideoSource.createFromVideoAttachment(attachment)
        } else VideoSource.createFromHeader(videoHeader)
    }

//// RSVP VARIABLES
    val yesCount get() = currentInstance.rsvpYesCount
    val maybeCount get() = currentInstance.rsvpMaybeCount
    val noCount get() = currentInstance.rsvpNoCount
    val totalRsvpCount : Int get() = yesCount + maybeCount + noCount
    val isRsvpYes get() = response == RsvpResponse.YES
    val isRsvpNo get() = response == RsvpResponse.NO

//// EVENT GETTERS
    val isSingleDay : Boolean get() = eventEnd.isSameDay(eventStart)
    val isRestricted get() = data.restrictedEvent
    val isLive get() = hasStarted() && !hasEnded()
    val hasEventPass get() = eventPass.isNotEmpty()
    val isNotEmpty : Boolean get() = data.isNotEmpty()
    val isRecurring get() = data.isRecurring

    val hasNextInstance get() = currentInstance.hasNext
    val hasPreviousInstance get() = currentInstance.hasPrevious
    val upcomingInstances : List<EventInstanceThinData> get() = data.upcomingEventInstances

    fun hasAnyRsvp(): Boolean {
        return yesCount > 0 || maybeCount > 0 || noCount > 0
    }

    fun hasUserRsvp() : Boolean {
        return response != RsvpResponse.NONE
    }

    fun hasStarted(): Boolean {
        // Compared with server time, not the device clock, so a wrong device clock does not change
        // live or ended status.
        val time = TimeKeeper.parseISO8601(startISO8601, false).time
        // Strictly after start, so at the exact start instant the event has not started yet.
        return TimeKeeper.getInstance().serverTimeMillis > time
    }

    fun hasEnded(): Boolean {
        val time = TimeKeeper.parseISO8601(endISO8601, false).time
        return TimeKeeper.getInstance().serverTimeMillis > time
    }

//// DATA MANIPULATION FUNCTIONS

    /**
     * Update current fetching event instance ([EventInstanceThinData]) from server
     * @param handler subscriptionHandler that initiated the request
     * @param instanceIndex string identifier for the instance whose data will be updated
     * @param onSuccess action to perform on successful fetch of the instance data
     * @param onError action to perform on error while fetching the instance data
     */
    fun fetchInstance(
        handler: SubscriptionHandler,
        instanceIndex: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        // A non-recurring event has just one instance, so success is reported with no request.
        if (!this.isRecurring)
        {
            onSuccess.run()
            return
        }

        NetworkPresenter.getEventInstance(
            handler,
            this.id,
            instanceIndex,
            EventUpdateConsumer(this, onSuccess, 2),
            onError
        )
    }

    /**
     * Update to the next event instance data [EventInstanceThinData] of the current fetching
     * event's instance ([EventInstanceThinData]) from server
     * @param handler subscription handler that initiated the request
     * @param onSuccess action to perform when the request succedes for the next instance data fetch
     * @param onError action to perform when an error happens while fetching next instance data
     */
    fun fetchNextInstance(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        if (!this.isRecurring)
        {
            onSuccess.run()
            return
        }

        NetworkPresenter.getNextEventInstance(
            handler,
            this.id,
            this.currentInstance.index,
            EventUpdateConsumer(this, onSuccess, 0),
            onError
        )
    }

    /**
     * Update to the previous event instance data [EventInstanceThinData] of the current fetching
     * event's instance ([EventInstanceThinData]) from server
     * @param handler subscription handler that initiated the request
     * @param onSuccess action to perform when the request succedes for the previous instance data fetch
     * @param onError action to perform when an error happens while fetching previous instance data
     */
    fun fetchPreviousInstance(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        if (!this.isRecurring)
        {
            onSuccess.run()
            return
        }

        NetworkPresenter.getPreviousEventInstance(
            handler,
            this.id,
            this.currentInstance.index,
            EventUpdateConsumer(this, onSuccess, 1),
            onError
        )
    }

    /**
     * Add event to calendar; for recurring events the single vs all instances dialog is shown first
     * @param subscriptionHandler subscription handler that initiates the action
     */
    fun addToCalendar(subscriptionHandler: SubscriptionHandler)
    {
        // Code 12 selects the add to calendar dispatch; for recurring events the dialog decides
        // whether it runs for one instance or the series.
        val addToCalendarAction = DispatchAction(subscriptionHandler, this, 12)
        if (isRecurring)
            DialogUtil.showSingleVsAllInstanceDialog(
                RepeatEventAction.ADD_CALENDAR,
                true,
                addToCalendarAction,
                NumberedAction(24)
            )
        else addToCalendarAction.run()
    }

    /**
     * @return Calendar link [EventData.calendarLink] with the instance index appended for recurring
     * events and the placeholder id filled in
     */
    fun buildCalendarLink(): String
    {
        val link = if (isRecurring) {
            // Recurring links carry the instance index so the calendar entry is for the shown
            // instance.
            UrlUtil.appendInstanceIndexToUrl(data.calendarLink, data.eventInstance.index)
        } else data.calendarLink
        // The placeholder is filled after the index is added, so it works for both link forms.
        return UrlUtil.fillPlaceholderId(link, data.getId())
    }

//// RENDERING AND VIEW MODEL RETRIEVAL FUNCTIONS

    /**
     * @return date tile model to render for this event with the current status
     * according to the users response and the background color on which it is going to be painted
     */
    fun getDordaDorModel(isDarkBg : Boolean): DordaDorView.DordaDorModel
    {
        val status: Int = when (response)
        {
            // Only an upcoming YES gets status 0; a past YES and every other response use the dark
            // or light status.
            RsvpResponse.YES -> if (hasEnded()) { if (isDarkBg) 2 else 1 } else 0
            RsvpResponse.NO -> if (isDarkBg) 2 else 1
            else -> if (isDarkBg) 2 else 1
        }

        return DordaDorView.DordaDorModel(
            status, eventStart, spaceTag.overrideTheme, 1
        )
    }

    fun getEventBadge(size: Int = 2): BadgeModel? {
        return when (eventBadgeType) {
            10 -> BadgeModel.createLiveBadge(size)
            11 -> BadgeModel.createHappeningNowBadge(size)
            20 -> BadgeModel.createPastRsvpedEventBadge(size)
            30 -> BadgeModel.createYouAreGoingBadge(size)
            40 -> BadgeModel.createRsvpClosedBadge(size)
            else -> null
        }
    }

    fun getZoomSubtype(plural: Boolean = false): MNString {
        return if (type == "zoom_webinar")
            MNString.fromStringRes(if (plural) R.string.webinars else R.string.webinar)
        else
            MNString.fromStringRes(if (plural) R.string.meetings else R.string.meeting)
    }

//// API CALLS

    /**
     * Fetches event pass data and performs action on success or error of fetching event pass data
     * @param subscriptionHandler subscription handler that initiates the command
     * @param onSuccess action to perform on successful fetch of event pass data
     * @param onError action to perform on error fetching event pass data
     */
    fun fetchEventPass(
        subscriptionHandler: SubscriptionHandler,
        onSuccess: MNConsumer<EventPassData>,
        onError: MNConsumer<CommandError>
    ) {
        // Restricted events give out a pass only to users who answered YES; others get a generic
        // error without a request.
        if (!this.isRestricted || this.isRsvpYes)
        {
            NetworkPresenter.getEventPassData(
                subscriptionHandler,
                this.id,
                this.instanceIndex,
                { eventPassData: EventPassData ->
                    if (eventPassData.isNotEmpty())
                    {
                        this.eventPass = eventPassData
                        onSuccess.accept(eventPassData)
                    } else onError.accept(CommandError.genericClientError(subscriptionHandler.resolveString(R.string.error_try_again)))
                },
                onError
            )
        }
        else onError.accept(CommandError.genericClientError(subscriptionHandler.resolveString(R.string.error_try_again)))
    }

//// RSVP FUNCTIONS

    fun getRsvpCount(response: RsvpResponse) : Int {
        return when (response) {
            RsvpResponse.YES -> yesCount
            RsvpResponse.MAYBE -> maybeCount
            RsvpResponse.NO -> noCount
            else -> 0
        }
    }

    fun rsvpCountForResponse(response: RsvpResponse) : Int {
        return when (response) {
            RsvpResponse.YES -> yesCount
            RsvpResponse.MAYBE -> maybeCount
            RsvpResponse.NO -> noCount
            else -> 0
        }
    }

    /**
     * Handler to process event rsvp interaction
     * @param handler subscription handler that initiates the command
     * @param clickedResponse the response the user clicked
     * @param onSuccess action to perform on successful rsvp interaction
     * @param onError action to perform on error during rsvp interaction
     */
    fun handleRsvpClick(
        handler: SubscriptionHandler,
        clickedResponse: RsvpResponse,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The clicked response is held in a shared ref so the consumer and task callback built
        // below see the same value if it is replaced later.
        val clickedRsvp = Ref.ObjectRef<RsvpResponse>()
        clickedRsvp.element = clickedResponse

        // Clicking the response already held is a no-op only when that response is a valid RSVP;
        // otherwise the click goes on through the checks below.
        if (clickedResponse == this.response && this.response.isValidRsvp())
        {
            onSuccess.run()
            return
        }

        val originalRsvpCommand = TaggedConsumer<Boolean>(handler, this, clickedRsvp, onSuccess, onError)
        val rsvpCommand = TaskCallback<Boolean>(3, this, clickedResponse, originalRsvpCommand, clickedRsvp)

        // When RSVPs are locked, a member who answered NO, or who clicks YES or MAYBE, gets the
        // success callback with no request sent; clicking NO with a prior YES or MAYBE still goes
        // through.
        if (!this.canUserRsvp && (isRsvpNo || clickedResponse.isEqualAny(RsvpResponse.YES, RsvpResponse.MAYBE)))
        {
            onSuccess.run()
            return
        }
        // Non-members must join the owning space before they can RSVP, and the tagged action
        // carries the click so it can be replayed after joining.
        if (!User.current().isMemberOf(spaceTag))
        {
            DialogUtil.showJoinOwningSpaceDialog(spaceTag, TaggedAction(this, handler, clickedResponse, onSuccess, onError, 0))
            return
        }

        // Recurring events open the single vs all dialog only when per-instance locking allows the
        // whole series; otherwise the command runs at once with true for one-off events and false
        // for recurring ones.
        if (isRecurring && this.canRsvpEntireSeries)
        {
            DialogUtil.showSingleVsAllInstanceDialog(
                RepeatEventAction.RSVP,
                true,
                ConsumerAction(9, rsvpCommand),
                ConsumerAction(10, rsvpCommand)
            )
        }
        else rsvpCommand.accept(!this.isRecurring)
    }

    companion object {
        /**
         * Shared instance built from empty data.
         */
        val EMPTY = Event(EventData())
    }
}
