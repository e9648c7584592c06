/*
 * Builds an event's information card in two layouts: a detailed one when model.isDetailMode is
 * set, and a compact top bar otherwise. onSetupComponents applies fixed spacing and styles to the
 * child components. onPopulateView then clears every child and rebuilds the tree from the current
 * Event on each call, so the same component instances are reused and any state set for one event
 * must be reset or overwritten for the next. The tree is an optional header image followed by a
 * card that holds a top bar and, in detail mode, date, recurrence, location or link rows and a
 * bottom row. createActionWithTitle decides what the join or open-link control is called and what
 * it does; the action button, event link chip, event link row and bottom row title all run its
 * action, so they share one flow.
 */
package com.syrino.android.features.feed.components.events

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.formatSmartDateLong
import com.syrino.android.extensions.formatSmartDateMedium
import com.syrino.android.extensions.formatStandardTime
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.measureTextForStyle
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.IconWithTextView
import kotlin.math.roundToInt
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.data.constants.ColumnWidth
import com.syrino.android.data.constants.IconSize

/**
 * Every child component is created once as a field and reused across populates.
 */
class EventInfoComposite(model: EventInfoModel) : BaseCompositeComponent<EventInfoComposite, EventInfoModel>(model)
{
    companion object

    private val headerImage = ImageComponent(ImageModel())
    private val card = ContainerComponent.createCard()

    private val topBar = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
    private val rsvpComponent = EventRSVPComponent(EventRSVPModel())
    /**
     * The three IconWithTextView chips are lazy because their views are built from viewContext,
     * which is read only when each chip is first accessed.
     */
    private val chip: ViewComponent<IconWithTextView> by lazy { ViewComponent(IconWithTextView(viewContext)) }
    private val eventLinkChip: ViewComponent<IconWithTextView> by lazy { ViewComponent(IconWithTextView(viewContext)) }
    private val rsvpChip: ViewComponent<IconWithTextView> by lazy { ViewComponent(IconWithTextView(viewContext)) }
    private val actionButton = LegacyButtonComponent(LegacyButtonModel())
    private val dateLink = LinkComponent(LinkModel())
    private val endDateLink = LinkComponent(LinkModel())
    private val recurrenceLink = LinkComponent(LinkModel())
    private val eventLink = LinkComponent(LinkModel())
    private val locationText = TextComponent(TextModel())
    private val bottomRow = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
    private val addToCalendarText = TextComponent(TextModel())
    private val titleText = TextComponent(TextModel())
    private val seeAllText = TextComponent(TextModel())

    /**
     * Computed once when the composite is constructed: screen width divided by the ultra-wide
     * ratio, truncated toward zero by toInt. It is used both to request the header image and as
     * its displayed height.
     */
    private val imageHeight = (Config.getScreenWidthDeprecated() / AspectRatio.ULTRA_WIDE.ratio).toInt()

    /**
     * Gives a component 16dp horizontal margins and, if asked, a 16dp top margin. The result is
     * typed as C so callers can chain into the concrete component's model. With withTopMargin
     * false, an existing top margin is left as it is.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <C : BaseComponent<*, *>> applyDefaultSpacing(component: C, withTopMargin: Boolean = false): C
    {
        if (withTopMargin) component.withTopMarginRes(R.dimen.pixel_16dp)

        return component.withHorizontalMarginsRes(R.dimen.pixel_16dp) as C
    }

    /**
     * Read from the model on every access, so each method sees whichever event the model currently
     * holds.
     */
    val event: Event
        get() = model.eventCardModel.event

    /**
     * Returns the title and action for the event's join or open-link control. Directions and
     * live-chat results return early; other branches choose a title and action, then may have
     * their action replaced by the event-pass step. In many branches the passed action runs
     * immediately while the result is built, not when the returned action runs. Every caller in
     * this class passes an empty action.
     */
    fun createActionWithTitle(action: MNAction): ActionWithTitle
    {
        // Running defaultAction only runs the caller's action.
        val defaultAction = MNAction { action.run() }

        // Does nothing when eventLinkUrl is null.
        fun openEventLinkUrl()
        {
            if (event.eventLinkUrl != null)
            {
                EventUtil.handleEventUrl(event.eventLinkUrl!!, event.eventLinkName)
            }
        }

        var title = ""
        var linkAction: MNAction

        // A restricted event the user has not RSVPed yes to keeps an empty title, so detail mode
        // shows no bottom-row title for it.
        if (event.isRestricted && !event.isRsvpYes) {
            action.run()
            linkAction = defaultAction
        }
        else if (event.isLocalEvent)
        {
            // Directions apply only to local events that have a location and no external link; an
            // external link takes precedence.
            if (!event.hasExternalEventLink && event.hasLocation)
            {
                val directionsTitle = resolveString(R.string.get_directions)
                val directionsAction = MNAction {
                    // hasLocation is checked again at click time, so the click does nothing if the
                    // event has lost its location since.
                    if (event.hasLocation)
                    {
                        EventUtil.openMapForEventLocation(event.eventLocationData)
                    }
                }
                action.run()

                // Directions are returned as is, without the event pass handling below
                return ActionWithTitle(MNString.fromString(directionsTitle), directionsAction)
            }

            // A local event with an external link is titled "event info" and opens the link before
            // running the caller's action.
            if (event.hasExternalEventLink)
            {
                title = resolveString(R.string.event_info)

                linkAction = MNAction {
                    openEventLinkUrl()
                    action.run()
                }
            }
            else
            {
                linkAction = defaultAction
            }
        }
        else
        {
            // For a live chat, the chat action is returned as is, so it never goes through the
            // event-pass step below.
            if (event.type == "live_chat")
            {
                val chatTitle = resolveString(R.string.go_to_chat)
                val chatAction = MNAction {
                    EventUtil.openEventChat(event)
                }
                action.run()

                // Chat is returned as is, without the event pass handling below
                return ActionWithTitle(MNString.fromString(chatTitle), chatAction)
            }

            // At click time the Zoom action tries, in order, the external event link, the
            // conference URL, then the conference setting id. If none is present the click does
            // nothing.
            if (event.isZoomType)
            {
                title = resolveString(R.string.zoom_link)

                linkAction = MNAction {
                    if (event.hasExternalEventLink)
                    {
                        EventUtil.openZoom(event.id)
                    }
                    else if (event.hasConferenceData)
                    {
                        EventUtil.handleEventUrl(event.conferenceUrl, event.name)
                    }
                    else if (!event.conferenceSettingId.isNullOrBlank())
                    {
                        EventUtil.openZoom(event.id, event.conferenceSettingId!!)
                    }
                }
                action.run()
            }
            else if (event.type.isEqualAny("online_meeting", "webinar", "live_video")
                && event.hasExternalEventCustomType)
            {
                // Custom meeting types get a title built from eventLinkName. Unlike the other link
                // branches, the click opens the URL without running the caller's action.
                title = viewContext.resolveString(
                    R.string.custom_meeting_link_template,
                    event.eventLinkName
                )

                linkAction = MNAction {
                    openEventLinkUrl()
                }
                action.run()
            }
            else if (event.hasExternalEventLink)
            {
                // Example: a live_video event gets the video-link title; any other type with an
                // external link gets the meeting-link title.
                title = resolveString(if (event.type == "live_video") R.string.video_link else R.string.meeting_link)

                linkAction = MNAction {
                    openEventLinkUrl()
                    action.run()
                }
            }
            else
            {
                // With no link and no Zoom or chat, the title stays empty and the action is only
                // the caller's.
                action.run()
                linkAction = defaultAction
            }
        }

        // When the event has no pass yet but has an external link, the action chosen above is
        // replaced by one that fetches a pass token first. The title chosen above is kept, so a
        // Zoom event still reads as a Zoom link here.
        if (!event.hasEventPass && event.hasExternalEventLink)
        {
            // For a restricted event without a yes RSVP, the caller's action runs again here and
            // the default action stays in place.
            if (event.isRestricted && !event.isRsvpYes)
            {
                action.run()
            }
            else
            {
                linkAction = MNAction {
                    // eventPassdata is stored on the event only if none is cached yet, so the
                    // first token received is kept.
                    event.checkPassToken { eventPassdata ->
                        if (event.eventPassdata == null)
                        {
                            event.eventPassdata = eventPassdata
                        }

                        if (event.hasExternalEventCustomType)
                        {
                            // Custom link types get the token appended as a query parameter,
                            // joined with "&" when eventLinkUrl already has a query string of its
                            // own.
                            val separator = if (event.eventLinkUrl?.contains('?') == true) "&" else "?"
                            EventUtil.handleEventUrl("${event.eventLinkUrl}${separator}token=$eventPassdata", event.eventLinkName)
                        }
                        else if (event.externalEventLinkUrl != null)
                        {
                            // Non-custom types open the separate external link URL with its own
                            // name; no token is appended.
                            EventUtil.handleEventUrl(event.externalEventLinkUrl!!, event.externalEventLinkName)
                        }

                        // The caller's action runs inside the callback, after the URL has been
                        // handled.
                        action.run()
                    }
                }
            }
        }

        // The title may be empty, for example for a restricted event or a local event with no
        // link. Callers test isNotBlank before showing it.
        return ActionWithTitle(MNString.fromString(title), linkAction)
    }

    /**
     * An alias for chip; every use in this class goes through it.
     */
    private val chipComponent: ViewComponent<IconWithTextView>
        get() = chip

    /**
     * Picks TextStyle6 when the text, measured in TextStyle4, would not fit one column of the top
     * bar. Width = (screen width − 2×16dp) ÷ columns − 2×8dp. For example, with a 1080px screen
     * where 16dp and 8dp resolve to 48px and 24px, three columns give (1080 − 96) ÷ 3 − 48 =
     * 280px.
     */
    private fun applyChipTextStyle(view: IconWithTextView, text: String, threeColumns: Boolean)
    {
        val numColumns = if (threeColumns) 3 else 2
        val maxStringWidth = ((Config.getScreenWidthDeprecated() - resolveDimen(R.dimen.pixel_16dp) * 2).toFloat() / numColumns) - resolveDimen(R.dimen.pixel_8dp) * 2

        if(text.measureTextForStyle(R.style.TextStyle4_Black_Regular_Center) > maxStringWidth)
        {
            view.setTextStyle(R.style.TextStyle6_Black_Regular_Center)
        }
        else
        {
            view.setTextStyle(R.style.TextStyle4_Black_Regular_Center)
        }
    }

    /**
     * Left and right arrows open the previous and next instances; both click handlers are set
     * whether or not a neighbour exists. An arrow gets the grey_5 choice when its neighbour exists
     * and grey_7 otherwise. The second argument to ifDarkLight is the same either way, so only the
     * first choice marks availability.
     */
    private fun setupRecurringIcons(model: LinkModel)
    {
        model.setLeftIconClickListener {
            event.openPreviousInstance()
        }
        model.setRightIconClickListener {
            event.openNextInstance()
        }

        model.setLeftIconArrowTipBackward()
        model.setLeftIconColor(if (event.hasPreviousInstance) ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder) else
            ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder))
        model.setRightIconArrowTipForward()
        model.setRightIconColor(if (event.hasNextInstance) ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder) else
            ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder))
    }

    override fun onRenderLayout()
    {
    }

    /**
     * Applies the spacing and styling that onPopulateView does not reset. Per-event text, icons,
     * handlers and column widths are all set in onPopulateView.
     */
    override fun onSetupComponents()
    {
        card.withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .model
            .setWhiteColorLightBorder(true)

        // These alignment and style settings can be overwritten per populate, for example by the
        // RSVP-yes branch in detail mode.
        val topBarModel = topBar.setVerticalAlignment(VerticalAlignmentStyle.CENTER)
            .setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
            .model
        topBarModel.setStyle(HorizontalSplitContainerModel.Style.CARD_TOP_ONLY)
        topBarModel.setInternalPaddingRes(R.dimen.pixel_8dp)
        // The same dimension sets the card's negative top margin when a header is shown, so the
        // two must stay in step.
        topBarModel.setHeight(resolveDimen(R.dimen.component_event_info_top_bar_height))

        // About two thirds of 8dp, rounded. For example, 24px × 0.66 = 15.84, which rounds to 16.
        val dimen = (resolveDimen(R.dimen.pixel_8dp) * 0.66).roundToInt()
        actionButton.withTopMargin(dimen)
        rsvpComponent.withHorizontalMarginsRes(R.dimen.pixel_8dp)
        // The date and status chip keeps its text color override here; onPopulateView may replace
        // it per event.
        val chipView = chipComponent.wrappedView as IconWithTextView
        chipView.setIconSize(IconSize.SIZE_16)
        chipView.setTextMaxLines(2)
        chipView.setOverrideTextColorRes(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder))
        chipView.setTextPosition(IconWithTextView.POSITION_BOTTOM)
        chipView.setBreakStrategyBalanced()
        chipView.setTextIconMarginRes(R.dimen.pixel_3dp)
        // Unlike the other chips, the event link chip autosizes its text. applyChipTextStyle still
        // sets a style on it per populate.
        val eventLinkChipView = eventLinkChip.wrappedView as IconWithTextView
        eventLinkChipView.setIconSize(IconSize.SIZE_16)
        eventLinkChipView.setTextMaxLines(2)
        eventLinkChipView.setOverrideTextColorRes(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder))
        eventLinkChipView.enableAutosizing(true)
        eventLinkChipView.setTextPosition(IconWithTextView.POSITION_BOTTOM)
        eventLinkChipView.setTextIconMarginRes(R.dimen.pixel_3dp)
        // The RSVP chip gets no text color override here, because its colors are set per RSVP
        // response in onPopulateView.
        val rsvpChipView = rsvpChip.wrappedView as IconWithTextView
        rsvpChipView.setIconSize(IconSize.SIZE_16)
        rsvpChipView.setTextMaxLines(2)
        rsvpChipView.setTextPosition(IconWithTextView.POSITION_BOTTOM)
        rsvpChipView.setTextIconMarginRes(R.dimen.pixel_3dp)
        actionButton.model.setSize(1)
        // The start date row is limited to one line of title and subtitle, with a 16dp top margin
        // to separate it from the top bar.
        applyDefaultSpacing(dateLink, true)
            .model
            .setTitleMaxLines(1)
            .setSubtitleMaxLines(1)
            .setHasMinHeight(false)
        // The end date row has no top margin, so it sits directly under the start row. Its time is
        // right-aligned.
        applyDefaultSpacing(endDateLink)
            .model
            .setTitleMaxLines(1)
            .setSubtitleMaxLines(1)
            .setSubtitleAligment(LinkModel.SubtitleAlignment.RIGHT)
            .setHasMinHeight(false)
        // The recurrence row only gets spacing here; its icon and title are set in onPopulateView.
        applyDefaultSpacing(recurrenceLink, true)
        // The link row allows two lines each for title and subtitle. Its avatar is not cropped to
        // a circle, so custom link icons keep their shape.
        val eventLinkModel = applyDefaultSpacing(eventLink, true).model
        eventLinkModel.setAvatarSize(LinkModel.AvatarSize.SIZE_16)
        eventLinkModel.setTitleMaxLines(2)
        eventLinkModel.setSubtitleMaxLines(2)
        eventLinkModel.setSubtitleAligment(LinkModel.SubtitleAlignment.BOTTOM)
        eventLinkModel.setHasMinHeight(false)
        eventLinkModel.setDisableAvatarCircleTransformation(true)
        // The left margin is 16dp plus the link side margin, which indents the extra location line
        // past the link row's side margin.
        applyDefaultSpacing(locationText)
            .withLeftMargin(resolveDimen(R.dimen.pixel_16dp) + resolveDimen(R.dimen.component_link_side_margins))
            .model
            .setStyle(TextStyle.TEXT_STYLE_5_GREY_4_REGULAR)
            .setMaxLines(2)
        // The bottom row shows a divider between its columns, with 8dp vertical margins around the
        // row.
        applyDefaultSpacing(bottomRow)
            .withVerticalMarginRes(R.dimen.pixel_8dp)
            .model
            .setColumnWidth(312)
            .setShowDivider(true)
        bottomRow.model
            .setDividerVerticalMarginRes(R.dimen.pixel_5dp)
        addToCalendarText.withHorizontalPaddingRes(R.dimen.pixel_8dp)
            .withVerticalPaddingRes(R.dimen.pixel_8dp)
            .model
            .setStyle(TextStyle.TEXT_STYLE_5_NETWORK_REGULAR)
            .setText(R.string.add_to_calendar)
        titleText.withHorizontalPaddingRes(R.dimen.pixel_8dp)
            .withVerticalPaddingRes(R.dimen.pixel_8dp)
            .model
            .setStyle(TextStyle.TEXT_STYLE_5_NETWORK_REGULAR)
        seeAllText.withHorizontalPaddingRes(R.dimen.pixel_8dp)
            .withVerticalPaddingRes(R.dimen.pixel_8dp)
            .model
            .setStyle(TextStyle.TEXT_STYLE_5_NETWORK_REGULAR)
            .setText(R.string.see_all)
    }

    /**
     * Rebuilds the whole view from the current event. Everything shown is re-added on each call,
     * in order: the header image, then the card and its rows.
     */
    override fun onPopulateView()
    {
        // Clearing first stops a repeated populate from adding children twice, and drops rows a
        // previous event needed.
        clearAllComponents()
        card.clearChildren()
        topBar.clearComponentAndViews()
        bottomRow.clearComponentAndViews()

        // The header image is added only when the event has one; it sits above the card because it
        // is added first.
        if (event.hasHeader)
        {
            val hasVideo = event.hasVideo

            headerImage.model
                .setImageUrl(
                ImgUtil.generateImagePath(
                    event.headerImageUrl,
                    Config.getScreenWidthDeprecated(),
                    imageHeight,
                    ImageScale.CROP
                )
            )

            // A video header shows a play icon and plays the source captured at populate time. An
            // image header opens the event image, read at click time.
            if (hasVideo)
            {
                val videoSource = event.videoSource
                headerImage.model.setIconPlay()
                headerImage.model.setOnClickHandler {
                    EventUtil.playVideo(videoSource)
                }
            } else
            {
                headerImage.model.clearIcon()
                headerImage.model.setOnClickHandler {
                    EventUtil.openEventImage(event)
                }
            }

            headerImage.model
                .setImageHeight(imageHeight)

            // A negative top margin of half the top bar height pulls the card up over the header
            // image.
            card.withTopMargin((-(resolveDimen(R.dimen.component_event_info_top_bar_height) / 2)))

            addComponent(headerImage)
        }
        else
        {
            // Reset to 0 because the same card component may still carry the negative margin from
            // an event that had a header.
            card.withTopMargin(0)
        }

        addComponent(card)

        // The 3dp bottom margin and the 3dp elevation below use the same dimension.
        card.withBottomMarginRes(R.dimen.pixel_3dp)

        card.rootView.elevation = card.resolveDimen(R.dimen.pixel_3dp).toFloat()

        // These top bar settings are reset on every populate, because branches below may set a
        // custom right background or a theme.
        val topBarModel = topBar.setHorizontalAlignment(HorizontalAlignmentStyle.CENTER).model
        topBarModel.setShowDivider(!model.isDetailMode)
        topBarModel.setBackgroundGrey8()
        topBarModel.clearCustomRightComponentBgColor()
        (chipComponent.wrappedView as IconWithTextView).resetTextStyle()
        chipComponent.withHorizontalMargins(0)
        chipComponent.setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
        // The add-to-calendar handler is set on this chip in both layouts, including when detail
        // mode uses it for status text.
        chipComponent.model
            .setOnClickHandler {
                EventUtil.addToCalendar(event)
            }
        // The event link chip always runs the shared join flow; it is shown only in compact mode.
        eventLinkChip.setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
        eventLinkChip.model
            .setOnClickHandler {
                createActionWithTitle(MNAction { }).action.run()
            }
        rsvpChip.setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)

        // Reset so the action button starts with no right margin whichever branch places it.
        actionButton.withRightMargin(0)
        // Cleared because the location branch sets a subtitle only when there is a second location
        // entry.
        eventLink.model.clearSubtitle()

        // Detail mode: status or RSVP bar, date rows, optional recurrence, location or link row,
        // then the bottom row.
        if (model.isDetailMode)
        {
            val viewContext = this.viewContext

            // After the start the bar shows a status: ended, happening now for local events, or
            // live for the rest.
            if (event.hasStarted())
            {
                card.addChild(topBar)

                val statusText = resolveString(
                    if (event.hasEnded()) R.string.event_has_ended
                    else if (event.isLocalEvent) R.string.happening_now
                    else R.string.were_live
                )
                val statusStyle = if (event.hasEnded()) R.style.TextStyle4_Grey4_Bold else R.style.TextStyle4_Black_Bold
                var buttonTitle = ""

                // The button title is chosen separately from createActionWithTitle and must be
                // kept in step with it by hand. For example, a Zoom event shows "join with Zoom"
                // here while the bottom row shows the Zoom-link title. No button appears once the
                // event has ended, or for a restricted event without a yes RSVP.
                if (!event.hasEnded() && (!event.isRestricted || event.isRsvpYes))
                {
                    if (event.isLocalEvent)
                    {
                        if (event.hasExternalEventLink)
                        {
                            buttonTitle = resolveString(R.string.event_info)
                        }
                        else if (event.hasLocation)
                        {
                            buttonTitle = resolveString(R.string.get_directions)
                        }
                    }
                    else if (event.isZoomType)
                    {
                        buttonTitle = resolveString(R.string.join_with_zoom)
                    }
                    else if (event.hasExternalEventLink || event.type == "live_chat")
                    {
                        buttonTitle = resolveString(R.string.join_now)
                    }
                }

                // The status chip's horizontal alignment is set with the raw value 0 rather than
                // an alignment constant.
                topBar.setLeftComponent(
                    chipComponent.withLeftMarginRes(R.dimen.pixel_8dp).apply {
                        (wrappedView as IconWithTextView).setText(MNString.fromString(statusText))
                        (wrappedView as IconWithTextView).setTextStyle(statusStyle)
                        setHorizontalAlignment(0)
                    }
                )

                // An empty title means no button, and the left column wraps its content; otherwise
                // the two columns are equal.
                var rightButton: BaseComponent<*, *>? = actionButton
                if (buttonTitle.isBlank())
                {
                    topBar.model.setColumnWidth(ColumnWidth.WRAP_LEFT)
                    rightButton = null
                }
                else
                {
                    topBar.model.setColumnWidth(ColumnWidth.EQUAL)
                    actionButton.model
                        .setTitle(buttonTitle)
                        .setOnClickHandler {
                            createActionWithTitle(MNAction { }).action.run()
                        }
                    actionButton.setStyle(ButtonStyle.FILL_SPACE_NO_MARGINS)
                }

                topBar.setRightComponent(rightButton)
                    .setHorizontalAlignment(HorizontalAlignmentStyle.LEFT)
                    .model
                    .markDirty()
            }
            else if (event.rsvpEnabled)
            {
                // Before the start, an RSVP-enabled event shows one of three bars: going, closed,
                // or the RSVP control.
                card.addChild(topBar)

                // The going bar takes its background and theme from model.themeContext, with
                // white, button-colored text on both chips.
                if (event.isRsvpYes)
                {
                    topBar.setVerticalAlignment(VerticalAlignmentStyle.CENTER)
                        .setHorizontalAlignment(HorizontalAlignmentStyle.LEFT)
                        .setLeftComponent(chipComponent.apply {
                            withLeftMarginRes(R.dimen.pixel_8dp)
                            (wrappedView as IconWithTextView).let {
                                it.setText(R.string.you_are_going_bang)
                                it.setTextStyle(R.style.TextStyle4_White_Bold)
                                it.setOverrideTextColor(this@EventInfoComposite.themeContext.textOnButtonColor)
                            }
                        })
                        .setRightComponent(
                            rsvpChip.apply {
                                withRightMarginRes(R.dimen.pixel_8dp)
                                (wrappedView as IconWithTextView).let {
                                    it.setText(R.string.change_rsvp)
                                    it.setTextStyle(R.style.TextStyle5_White_Alpha60)
                                    // The change-RSVP text uses the disabled form of the button
                                    // text color.
                                    it.setOverrideTextColor(this@EventInfoComposite.themeContext.textOnButtonColor.toDisabledColor())
                                    it.setOnClickListener {
                                        EventUtil.openRsvpOptions(this@EventInfoComposite)
                                    }
                                }
                            }
                        )
                        .model
                        .setBackgroundFromTheme(model.themeContext)
                        .setThemeContext(model.themeContext)
                        .setColumnWidth(ColumnWidth.CENTER_FILL)
                        .setStyle(HorizontalSplitContainerModel.Style.CARD_TOP_ONLY)
                        .markDirty()
                }
                else if (!event.canUserRsvp && event.response == RsvpResponse.NONE)
                {
                    // RSVPs are shown as closed only when the user cannot RSVP and has given no
                    // response.
                    topBar.setLeftComponentOnly(
                        chipComponent
                            .apply {
                                withHorizontalMarginsRes(R.dimen.pixel_8dp)
                                (wrappedView as IconWithTextView).let {
                                    it.setText(R.string.rsvps_are_closed)
                                    it.setTextStyle(R.style.TextStyle4_Grey4_Bold)
                                }
                            }
                    )
                        .model
                        .setColumnWidth(ColumnWidth.WRAP_LEFT)
                        .markDirty()
                }
                else
                {
                    // Otherwise the RSVP component fills the bar and is refreshed from the card
                    // model on each populate.
                    rsvpComponent.setOnRsvpClickListener {
                        EventUtil.openRsvpOptions(this@EventInfoComposite)
                    }
                    rsvpComponent.model.updateFromModel(model.eventCardModel)
                    topBar.setLeftComponentOnly(
                        rsvpComponent
                    )
                        .model
                        .setColumnWidth(ColumnWidth.LEFT_AND_RIGHT)
                        .markDirty()
                }
            }
            else
            {
                // Without a start or RSVP the top bar is not shown.
                card.removeChild(topBar)
            }

            // Single-day events use one row: long date as the title and the time range beneath it.
            if (event.isSingleDay)
            {
                val dateLinkModel = dateLink.model
                if (event.isRecurring)
                {
                    setupRecurringIcons(dateLinkModel)
                }
                else
                {
                    dateLinkModel.setLeftIconResId(R.drawable.calendar_24)
                    dateLinkModel.clearRightIcon()
                }
                dateLinkModel.setTitle(event.eventStart.formatSmartDateLong(viewContext))
                // The subtitle reads "start - end", for example "10:00 AM - 11:30 AM". The end
                // time is formatted with the extra true flag.
                dateLinkModel.setSubtitle(event.eventStart.formatStandardTime(viewContext) + " - " + event.eventEnd.formatStandardTime(viewContext, true))
                dateLinkModel.setSubtitleAligment(LinkModel.SubtitleAlignment.BOTTOM)
                card.addChild(dateLink)
            }
            else
            {
                // Multi-day events use two rows: start date with "at … to" and end date with "at
                // …", subtitles right-aligned.
                val dateLinkModel = dateLink.model
                if (event.isRecurring)
                {
                    setupRecurringIcons(dateLinkModel)
                }
                else
                {
                    dateLinkModel.setLeftIconResId(R.drawable.calendar_24)
                    dateLinkModel.resetLeftIconColor()
                    dateLinkModel.clearRightIcon()
                }
                dateLinkModel.setTitle(event.eventStart.formatSmartDateMedium(viewContext))
                dateLinkModel.setSubtitle(resolveString(R.string.time_at_to_template, event.eventStart.formatStandardTime(viewContext)))
                dateLinkModel.setSubtitleAligment(LinkModel.SubtitleAlignment.RIGHT)
                val endDateLinkModel = endDateLink.model
                endDateLinkModel.setTitle(event.eventEnd.formatSmartDateMedium(viewContext))
                endDateLinkModel.setSubtitle(resolveString(R.string.time_at_template, event.eventEnd.formatStandardTime(viewContext, true)))
                card.addChild(dateLink)
                card.addChild(endDateLink)
            }

            // Recurring events add a row with the recurrence rule text.
            if (event.isRecurring)
            {
                recurrenceLink.model.setLeftIconResId(R.drawable.repeat_24)
                    .setTitle(event.recurrenceRuleText)
                card.addChild(recurrenceLink)
            }

            // A local event's location data gives the row title from element 0, an optional
            // subtitle from element 1 and an optional extra text line from element 2. Clicking
            // opens the map.
            if (event.isLocalEvent && event.hasLocation)
            {
                card.addChild(eventLink)

                eventLink.model
                    .setLeftIconLocation()
                    .setTitle(event.eventLocationData[0] as String)
                    .setOnClickHandler {
                        EventUtil.openMapForEventLocation(event.eventLocationData)
                    }
                    .setPaintLeftIcon(true)

                if (event.eventLocationData.size > 1)
                {
                    eventLink.model.setSubtitle(event.eventLocationData[1] as String)
                }

                if (event.eventLocationData.size > 2)
                {
                    locationText.model.setText(event.eventLocationData[2] as String)
                    card.addChild(locationText)
                }
            }
            else
            {
                // Any other event shows its link row: a custom link icon loaded from a URL, or a
                // built-in type icon optionally tinted.
                val eventLinkModel = eventLink.model
                if (event.hasExternalEventCustomType)
                {
                    eventLinkModel.setLeftAvatarUrl(event.externalEventLinkIcon)
                }
                else
                {
                    eventLinkModel.setLeftIconResId(event.internalEventIcon)
                    eventLinkModel.setPaintLeftIcon(event.shouldPaintEventTypeIcon)
                }

                eventLinkModel.setTitle(event.eventLinkName)
                eventLinkModel.setSubtitle(event.externalEventLinkSubtitle)
                eventLinkModel.setOnClickHandler {
                    // Clicking runs the same join flow as the other event link entry points.
                    createActionWithTitle(MNAction { }).action.run()
                }

                card.addChild(eventLink)
            }

            // The bottom row is add to calendar on the left and the join title in the centre. See
            // all appears on the right for recurring events.
            addToCalendarText.model.setOnClickHandler {
                EventUtil.addToCalendar(event)
            }
            bottomRow.setLeftComponent(
                addToCalendarText
            )
            // When the title is blank the centre column is set to null, so nothing appears there.
            val action = createActionWithTitle(MNAction { })
            var titleComponent: BaseComponent<*, *>? = null

            if (action.title.isNotBlank)
            {
                titleComponent = titleText
                titleComponent.model.setText(action.title.get(this))
                    .setOnClickHandler {
                        action.action.run()
                    }
            }

            bottomRow.setCenterComponent(
                titleComponent
            )
                .model
                .setColumnWidth(312)
            card.addChild(bottomRow)

            if (event.isRecurring)
            {
                seeAllText.model.setOnClickHandler {
                    EventUtil.openRecurringInstances(event)
                }
                bottomRow.setRightComponent(
                    seeAllText
                )
            }
        }

        else
        {
            // Compact mode: one top bar with a date chip, an event link chip and an optional right
            // control.
            val viewContext = this.viewContext

            var rightComponent: BaseComponent<*, *>? = null
            // The right control appears only when RSVP is enabled and the user can RSVP or already
            // has.
            if (event.rsvpEnabled && (event.canUserRsvp || event.hasUserRsvp()))
            {
                if (event.hasStarted())
                {
                    // After the start, a join or event-info button appears only while the event
                    // runs and has an external link; otherwise nothing does.
                    if (!event.hasEnded() && event.hasExternalEventLink)
                    {
                        rightComponent = actionButton
                        topBar.model
                            .setCustomRightComponentBgColor(
                                model.themeContext.buttonColor.get(
                                    this
                                )
                            )
                        actionButton.setStyle(ButtonStyle.FILL_WHITE_SPACE_SMALL)
                        actionButton.model
                            .setTitle(if (event.isLocalEvent) R.string.event_info else R.string.join_now)
                            .setOnClickHandler {
                                createActionWithTitle(MNAction { }).action.run()
                            }
                    }
                }
                else if (event.hasUserRsvp())
                {
                    // Before the start, an existing RSVP shows as a chip: themed for yes, greyed
                    // for maybe or no. Other responses leave the chip's previous icon and text.
                    rightComponent = rsvpChip
                    when (event.response)
                    {
                        RsvpResponse.YES ->
                        {
                            // For yes, the right column background and chip text take the chip
                            // model's theme colors.
                            topBar.model
                                .setCustomRightComponentBgColor(
                                    (rightComponent.model as ViewComponentModel).themeContext.buttonColor.get(
                                        this@EventInfoComposite
                                    )
                                )

                            (rightComponent.wrappedView as IconWithTextView).setIcon(R.drawable.check_circle_fill_16)
                            (rightComponent.wrappedView as IconWithTextView).setText(R.string.you_are_going_bang)
                            (rightComponent.wrappedView as IconWithTextView).setColor((rightComponent.model as ViewComponentModel).themeContext.textOnButtonColor)
                        }
                        // Maybe and no share grey icon tints and differ only in icon, text and
                        // text color.
                        RsvpResponse.MAYBE ->
                        {
                            (rightComponent.wrappedView as IconWithTextView).setIcon(R.drawable.poll_question_circle_16)
                            (rightComponent.wrappedView as IconWithTextView).setText(R.string.maybe)
                            (rightComponent.wrappedView as IconWithTextView).setIconColorRes(ifDarkLight(R.color.grey_5,R.color.semantic_placeholder))
                            (rightComponent.wrappedView as IconWithTextView).setOverrideTextColorRes(ifDarkLight(R.color.grey_1,R.color.semantic_placeholder))
                        }
                        RsvpResponse.NO ->
                        {
                            (rightComponent.wrappedView as IconWithTextView).setIcon(R.drawable.close_circle_outline_16)
                            (rightComponent.wrappedView as IconWithTextView).setText(R.string.not_going)
                            (rightComponent.wrappedView as IconWithTextView).setIconColorRes(ifDarkLight(R.color.grey_5,R.color.semantic_placeholder))
                            (rightComponent.wrappedView as IconWithTextView).setOverrideTextColorRes(ifDarkLight(R.color.grey_4,R.color.semantic_placeholder))
                        }
                        else ->
                        {
                        }
                    }
                    (rightComponent.wrappedView as IconWithTextView).let {
                        // The style is measured on the text set for the response above.
                        applyChipTextStyle(it, it.text?.toString().orEmpty(), true)
                    }
                    // Clicking the RSVP chip opens the RSVP options.
                    rightComponent.model
                        .setOnClickHandler {
                            EventUtil.openRsvpOptions(this@EventInfoComposite)
                        }
                }
                else
                {
                    // With no RSVP yet, the user can RSVP, so a plain RSVP button is shown.
                    rightComponent = actionButton
                    actionButton.setStyle(ButtonStyle.FILL_SPACE_NO_MARGINS)
                    actionButton.model
                        .setTitle(R.string.rsvp)
                        .setOnClickHandler {
                            EventUtil.openRsvpOptions(this@EventInfoComposite)
                        }
                }
            }

            // Set before the chips are styled, because their width checks read
            // topBar.rightComponent.
            topBar.setRightComponent(
                rightComponent
            )
            val chipView = chipComponent.wrappedView as IconWithTextView
            // The icon marks recurring events with the repeat icon and the rest with the calendar
            // icon.
            chipView.setIcon(if (event.isRecurring) R.drawable.repeat_16 else R.drawable.calendar_16)
            // Single-day events show one date; longer events use the "start to end" template.
            val text: String = if (event.isSingleDay)
            {
                event.eventStart.formatSmartDateMedium(viewContext)
            }
            else
            {
                chipView.resolveString(
                    R.string.date_x_to_x_template,
                    event.eventStart.formatSmartDateMedium(viewContext),
                    event.eventEnd.formatSmartDateMedium(viewContext)
                )
            }
            chipView.setText(MNString.fromString(text))
            // Three columns are assumed only when a right control is present, which leaves less
            // width per chip.
            applyChipTextStyle(chipView, text, topBar.rightComponent != null)
            chipView.setIconColorRes(ifDarkLight(R.color.grey_5,R.color.semantic_placeholder))
            chipView.setOverrideTextColorRes(ifDarkLight(R.color.grey_1,R.color.semantic_placeholder))
            topBar.setLeftComponent(
                chipComponent
            )

            // Custom link types show their own icon with no tint. Built-in types are tinted only
            // when shouldPaintEventTypeIcon is set.
            eventLinkChip.apply {
                if (event.hasExternalEventCustomType)
                {
                    (wrappedView as IconWithTextView).setIcon(event.externalEventLinkIcon)
                    (wrappedView as IconWithTextView).clearIconColor()
                }
                else
                {
                    (wrappedView as IconWithTextView).setIcon(event.internalEventIcon)
                    if (event.shouldPaintEventTypeIcon)
                    {
                        (wrappedView as IconWithTextView).setIconColorRes(ifDarkLight(R.color.grey_5,R.color.semantic_placeholder))
                    }
                    else
                    {
                        (wrappedView as IconWithTextView).clearIconColor()
                    }
                }

                // The style is measured on eventLinkName resolved with the chip's context.
                val tmpTitle = event.eventLinkName
                (wrappedView as IconWithTextView).setText(tmpTitle)
                applyChipTextStyle(wrappedView as IconWithTextView, tmpTitle.get((wrappedView as IconWithTextView).context), topBar.rightComponent != null)
            }

            // The centre column width depends on whether a right control is shown.
            topBar.setCenterComponent(eventLinkChip)
                .model
                .setStyle(HorizontalSplitContainerModel.Style.CARD)
                .setColumnWidth(if (topBar.rightComponent != null) 300 else 1)
            card.addChild(topBar)
        }
    }

}
