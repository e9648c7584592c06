/*
 * Builds and fills a feed card for an event post, in either list mode or detail mode.
 * onSetupComponents creates the child components once, and creates the HTML body, the
 * upcoming-instances box and the RSVP section only in detail mode and under their own conditions.
 * onPopulateView must therefore test the same conditions before it touches those lateinit fields.
 * Each populate pass clears the container and re-adds the children in an order that depends on
 * mode and main image. The pass runs again when EventInfoComposite changes state and after a RSVP
 * member fetch, and lastRsvpInstanceIndex and rsvpMembers carry the fetch result into that later
 * pass.
 */
package com.syrino.android.features.feed.components.events

import app.event.rsvp.EventCompositeConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.extensions.formatSmartDateLong
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.util.Locale
import com.syrino.android.data.constants.ColumnWidth

/**
 * Card composite for an EventCard; the base class supplies the container, story, attribution,
 * tags, location/date and action-bar helpers used below.
 */
class EventComposite(model: EventCompositeModel) :
    PostCardComposite<EventComposite, EventCompositeModel, EventCard>(
        model
    ) {

    companion object;



    private lateinit var topBodySpacer: DividerComponent
    private lateinit var eventInfoComposite: EventInfoComposite

    private lateinit var titleTextComponent: TextComponent
    private lateinit var bodyTextComponent: TextComponent
    private lateinit var webViewComponent: HtmlComponent

    private lateinit var nextInstancesContainer: ContainerComponent
    private lateinit var upcomingEventLabel: TextComponent
    /**
     * Three reusable text rows for upcoming instances, created only in detail mode for a recurring
     * event and refilled on every populate.
     */
    private lateinit var nextInstancesList: List<BaseComponent<TextComponent, TextModel>>
    private lateinit var seeAllNextInstancesLabel: TextComponent

    /**
     * RSVP section components, initialised only when setup runs in detail mode and canShowRsvp()
     * is true; onPopulateView reads them under the same two checks.
     */
    lateinit var rsvpPresenceTopDivider: DividerComponent
    lateinit var rsvpTitleComponent: HorizontalSplitContainerComponent
    lateinit var rsvpPresenceBar: AvatarBarComponent
    lateinit var rsvpPresenceBottomDivider: DividerComponent

    private lateinit var bottomBodySpacer: DividerComponent

    /**
     * Instance index of the last successful YES-member fetch; onPopulateView compares it with the
     * event's current instance index to decide whether to fetch again.
     */
    var lastRsvpInstanceIndex = ""
    /**
     * Replaced as a whole on each successful fetch, never appended to, so it only ever holds the
     * first page of one instance.
     */
    var rsvpMembers = LegacySimpleIndexablePageableModel<Avatar>()

    /**
     * Creates every view exactly once; onPopulateView later only rearranges and rebinds these
     * components, so anything it adds must already exist here.
     */
    override fun onSetupComponents() {
        super.onSetupComponents()

        val inflater = rootView.layoutInflater

        createAndAddContainer()
        createStory()
        createAttributionTitle()

        topBodySpacer = DividerComponent.spaceDividerFullWeight()
        topBodySpacer.createView(inflater)

        eventInfoComposite = EventInfoComposite(EventInfoModel())
        eventInfoComposite.createView(inflater)

        titleTextComponent = TextComponent(TextModel())
        titleTextComponent.createView(inflater)

        bodyTextComponent = TextComponent(TextModel())
        bodyTextComponent.createView(inflater)

        bottomBodySpacer = DividerComponent.spaceDividerFullWeight()
        bottomBodySpacer.createView(inflater)

        createTags()
        createLocationAndDateText()

        if (isDetailMode) {
            webViewComponent = HtmlComponent(HtmlModel())
            webViewComponent.createView(inflater)
            // Null videos are dropped; a non-null one is handed to a new EventCompositeConsumer
            // built with code 4.
            webViewComponent.videoHandler = MNConsumer { video -> video?.let { EventCompositeConsumer<Any>(this, 4).accept(it) } }
            webViewComponent.withTopMarginRes(R.dimen.pixel_16dp)

            val event = postCard.event
            // The instances box, its label, rows and "see all" link exist only for recurring
            // events in detail mode.
            if (event.isRecurring) {
                // Container
                nextInstancesContainer = ContainerComponent.createBox().apply {
                    createView(inflater)
                    withTopMarginRes(R.dimen.pixel_24dp)
                    withHorizontalMarginsRes(R.dimen.pixel_10dp)
                    withPaddingRes(R.dimen.pixel_24dp)
                    model.apply {
                        setLightColor(false)
                    }
                }

                // "Upcoming Events" label
                upcomingEventLabel = TextComponent.create(
                    resolveString(R.string.upcoming_events).uppercase(),
                    TextStyle.TEXT_STYLE_5_GREY_5_BOLD
                )
                upcomingEventLabel.createView(inflater)

                val tempList = arrayListOf<BaseComponent<TextComponent, TextModel>>()

                // Builds three rows; only the first gets a top margin because it sits directly
                // under the label.
                for (i in 0 until 3) {
                    val textComponent = TextComponent(TextModel())
                        .apply { createView(inflater) }

                    // Add margin to first item
                    if (i == 0) {
                        textComponent.withTopMarginRes(R.dimen.pixel_8dp)
                    }

                    tempList.add(textComponent)
                }

                nextInstancesList = tempList

                // "See all" button
                seeAllNextInstancesLabel =
                    TextComponent.create(
                        resolveString(R.string.see_all).uppercase(), TextStyle.TEXT_STYLE_5_NETWORK_BOLD,
                    ).apply {
                        createView(inflater)
                        withTopMarginRes(R.dimen.pixel_16dp)
                    }

            }

            // Built here only when canShowRsvp() holds at setup time.
            if (canShowRsvp()) {
                rsvpPresenceTopDivider = DividerComponent.lineDividerLightBgFull().apply {
                    createView(inflater)
                    withHorizontalMarginsRes(R.dimen.pixel_16dp)
                }

                rsvpTitleComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())

                rsvpTitleComponent.apply {
                    createView(inflater)
                    withHorizontalMarginsRes(R.dimen.pixel_16dp)

                    // The heading reads as past or future depending on event.hasEnded().
                    setLeftComponent(TextComponent.create(
                        resolveString(
                            if (event.hasEnded()) R.string.see_who_attended
                            else R.string.see_whos_going
                        ),
                        TextStyle.TEXT_STYLE_3_GREY_1_BOLD
                    ).apply {
                        createView(inflater)
                    })

                    setRightComponent(TextComponent.create(
                        resolveString(R.string.see_all_rsvps_arrow).uppercase(Locale.ROOT),
                        TextStyle.TEXT_STYLE_5_GREY_4_BOLD,
                        clickHandler = EventCompositeConsumer(this@EventComposite, 3) // opens who answered (RsvpMembersFragment)
                    ).apply {
                        createView(inflater)
                    })

                    // LEFT_FILL lets the heading take the spare width while the "see all" link
                    // keeps its own size.
                    model.columnWidth = ColumnWidth.LEFT_FILL
                }

                rsvpPresenceBar = AvatarBarComponent(AvatarBarModel())
                    .apply {
                        createView(inflater)
                        withHorizontalMarginsRes(R.dimen.pixel_16dp)
                    }

                rsvpPresenceBottomDivider = DividerComponent.lineDividerLightBgFull().apply {
                    createView(inflater)
                    withHorizontalMarginsRes(R.dimen.pixel_16dp)
                }
            }
        } else {
            // In list mode the card gets an action bar instead of the detail-only parts.
            createActionBar()
        }
    }

    /**
     * True when the user can RSVP, or when RSVP is enabled and at least one RSVP exists; for
     * example canUserRsvp false, rsvpEnabled true and no RSVPs gives false.
     */
    private fun canShowRsvp(): Boolean =
        postCard.event.run {
            canUserRsvp
                || (rsvpEnabled && hasAnyRsvp())
        }

    /**
     * Rebuilds the card from scratch; clearChildren comes first so that the repeated calls from
     * state changes and fetch callbacks do not stack duplicate children.
     */
    override fun onPopulateView() {
        containerComponent.clearChildren()

        val cardModel = model.cardModel
        val event = cardModel.event

        containerComponent.apply {
            setStyle(ContainerComponent.Style.BOX)

            model.apply {
                setWhiteColor()
                setMatchParentHeight(false)
                markDirty()
            }
        }

        // Only the full event page recolours the host background, white in dark theme and
        // placeholder in light.
        if (isDetailMode && postCard.postType == "event_page") {
            model.feedHost.setHostBackgroundColor(
                resolveColor(
                    ifDarkLight(R.color.white, R.color.semantic_placeholder)
                )
            )
        }

        addStory()
        addAttributionTitle()

        if (isDetailMode) {
            addTags()
        }

        containerComponent.addChild(topBodySpacer)

        // Update EventInfoComposite
        (eventInfoComposite.withTopMarginRes(R.dimen.pixel_20dp) as EventInfoComposite).model
            .apply {
                eventCardModel = model.cardModel
                isDetailMode = this@EventComposite.isDetailMode

                // Any state change in the info block re-runs the whole populate pass for this
                // card.
                setOnStateChanged { _, _ ->
                    this@EventComposite.onPopulateView()
                }

                markDirty()
            }

        titleTextComponent
            .withTopMarginRes(R.dimen.pixel_20dp)
            .withDefaultHorizontalMargins()
            .model.apply {
                setStyle(
                    iff(isDetailMode,
                        TextStyle.ARTICLE_TITLE_DETAIL_NO_MARGINS,
                        TextStyle.ARTICLE_TITLE_NO_MARGINS)
                )
                setTextAsHtml(cardModel.postTitle)
                if (isDetailMode) {
                    clearMaxLines()
                } else {
                    // List mode caps the title at two lines; detail mode clears the cap.
                    setMaxLines(2)
                }
                // Debounced so rapid taps do not open the item twice; in detail mode the tap does
                // nothing.
                onClickHandler = MNDebouncer().debouncedConsumer {
                    if (!isDetailMode) {
                        postCard.openItem()
                    }
                }
            }

        if (isDetailMode) {
            webViewComponent.apply {
                // The handler returns false for every URL.
                setCustomUrlRequestHandler {
                    false
                }

                // Video ids found in the HTML are passed to the feed host's YouTube launcher.
                setOpenVideoHandler { ytVideoId ->
                    this@EventComposite.model.feedHost.launchYoutubeVideo(ytVideoId)
                }

                model.apply {
                    setOnWebViewWindowLoaded {
                    }

                    setJSEnabled(true)
                    setBaseUrl(postCard.shareLink)
                    // The full article text is loaded as UTF-8 HTML with JavaScript on, and it
                    // resolves against the post's share link as base URL.
                    setHtml(postCard.getArticleFullText(viewContext))
                    setMimeTextHtml()
                    setTextEncodingUtf8()
                    setScrollType(HtmlModel.DocumentScrolling.NONE)
                }
            }

            // Render recurring instances if detail mode
            if (event.isRecurring) {
                // Cleared first because this box is refilled on every pass, label first and then
                // the rows.
                nextInstancesContainer.clearChildren()
                nextInstancesContainer.addChild(upcomingEventLabel)

                // Shows at most 3 upcoming instances: nextInstancesList holds exactly three rows
                // built in onSetupComponents, so entries past the third in event.upcomingInstances
                // are not listed here. Fewer than three simply leaves the spare
                // rows out of the container.
                for (i in 0 until minOf(event.upcomingInstances.size, nextInstancesList.size)) {
                    val component = nextInstancesList[i]
                    // startsAt is parsed as ISO 8601 in the event's display zone and then shown
                    // with the long smart-date format.
                    val instanceTime = event.upcomingInstances[i]
                        .startsAt
                        .parseAsISO8601(event.zoneIdForDisplay)

                    component.model.setText(
                        instanceTime.formatSmartDateLong(component.viewContext)
                    )

                    nextInstancesContainer.addChild(component)
                }

                (eventInfoComposite.model as EventInfoModel).onSeeAllClick = {
                    showRecurringCalendar()
                }

                (seeAllNextInstancesLabel.model as TextModel)
                    .setOnClickHandler {
                        showRecurringCalendar()
                    }

                nextInstancesContainer.addChild(seeAllNextInstancesLabel)
            }
        } else {
            bodyTextComponent.model.apply {
                setTextAsHtml(cardModel.postText)
                // List-mode body text is capped at three lines and uses the light post-body style.
                setMaxLines(3)
                onClickHandler = MNDebouncer().debouncedConsumer {
                    if (!isDetailMode) {
                        postCard.openItem()
                    }
                }
            }

            bodyTextComponent.withDefaultHorizontalMargins()
                .model.setStyle(TextStyle.POST_BODY_LIGHT)
        }

        // Detail order is title, info, HTML body, then upcoming instances for recurring events.
        if (isDetailMode) {
            containerComponent.addChild(titleTextComponent)
            containerComponent.addChild(eventInfoComposite)
            containerComponent.addChild(webViewComponent)

            if (event.isRecurring) {
                containerComponent.addChild(nextInstancesContainer)
            }
        } else {
            // With a main image the info block leads the card; without one, title and body come
            // first and the info block follows.
            if (cardModel.hasMainImage) {
                containerComponent.addChild(eventInfoComposite)
                containerComponent.addChild(titleTextComponent)
                containerComponent.addChild(bodyTextComponent)
            } else {
                containerComponent.addChild(titleTextComponent)
                containerComponent.addChild(bodyTextComponent)
                containerComponent.addChild(eventInfoComposite)
            }
        }

        containerComponent.addChild(bottomBodySpacer)

        // Location and date follow the bottom spacer in both modes.
        addLocationAndDateText()

        // Add RSVP section if in detail mode and user can see it
        if (isDetailMode) {
            if (canShowRsvp()) {
                containerComponent.apply {
                    addChild(rsvpPresenceTopDivider)
                    addChild(rsvpTitleComponent)
                    addChild(rsvpPresenceBar)
                    addChild(rsvpPresenceBottomDivider)

                    // A differing index starts a fetch of page 1, 15 per page, of YES members for
                    // the current instance. On success the index and members are stored and the
                    // card repopulates, and that next pass finds the indices equal and binds the
                    // avatars in the branch below. On failure the bar only goes idle and the index
                    // stays unchanged, so the next populate tries again.
                    if (lastRsvpInstanceIndex != event.currentInstance.index) {
                        rsvpPresenceBar.apply {
                            model.markBusy()

                            NetworkPresenter.getEventMembersByRSVP(
                                this@EventComposite,
                                event.id,
                                RsvpResponse.YES,
                                1,
                                15,
                                event.currentInstance.index,
                                {
                                    lastRsvpInstanceIndex = event.currentInstance.index
                                    // Each member becomes a person Avatar, wrapped in a new
                                    // pageable model.
                                    rsvpMembers = LegacySimpleIndexablePageableModel(it.map { member -> Avatar.createForPerson(member) })

                                    model.markIdle()
                                    this@EventComposite.onPopulateView()
                                },
                                {
                                    model.markIdle()
                                }
                            )
                        }
                    } else if (rsvpMembers.items.isNotEmpty()) {
                        (rsvpPresenceBar.model as AvatarBarModel).apply {
                            showFullName = true
                            fullNameColorRes =
                                ifDarkLight(R.color.grey_1, R.color.text_primary)
                            setDataSource(rsvpMembers)
                            // Avatar taps are given an empty listener.
                            setOnAvatarClickListener {
                            }
                            markIdle()
                        }
                    }
                }
            }


        } else {
            // List mode adds tags here, below the body; detail mode added them earlier, right
            // after the attribution title.
            addTags()
            addActionBar()
        }
    }

    /**
     * No extra layout work; everything is placed through the container in onPopulateView.
     */
    override fun onRenderLayout() {
    }

    /**
     * Shows the event badge as the title's secondary right badge when present, otherwise removes
     * that slot, then forces the default light colour style.
     */
    override fun onSetupTitle(titleModel: TitleModel) {
        super.onSetupTitle(titleModel)
        model.cardModel.eventBadge?.let {
            titleModel.setSecondaryRightBadge(it)
        } ?: run {
            titleModel.removeSecondaryRightItem()
        }

        titleModel.apply {
            setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            markDirty()
        }
    }

    /**
     * Does nothing for non-recurring events; otherwise opens the in-network calendar filtered to
     * this event and registers an empty result handler with the feed host.
     */
    fun showRecurringCalendar() {
        val event = model.cardModel.event
        if (!event.isRecurring) return

        model.feedHost.registerHostFragmentResultHandler(
            WebUiNavigator.inNetwork().filteredCalendar(event).show()
        ) { _, _ ->
        }
    }
}
