/*
 * Collects the settings for opening a page in the app's web UI: space, title, URL, postCard and
 * flags. It then hands itself to WebUiLauncher.create. Callers get an instance from inNetwork,
 * inSpace or the constructor and call one target method. That method overwrites title and uri,
 * sometimes also space, postCard, forResult or skipBack, and returns the launcher. All state is
 * mutable and shared between calls, so flags set by one target method stay set if the same
 * instance is reused. Most targets use the space field when it is set and otherwise fall back to
 * Network.current().
 */
package com.syrino.android.features.webui

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.UrlUtil
import java.net.URISyntaxException
import javax.annotation.CheckReturnValue
import timber.log.Timber

class WebUiNavigator
{
    // inNetwork and inSpace return a navigator so a target method can be chained. external,
    // externalWithNetworkTheme and createNetwork skip that step and return a launcher directly.
    companion object
    {
        fun inNetwork() = WebUiNavigator(Network.current())

        @JvmStatic
        fun inSpace(space: OwnableSpace?) = WebUiNavigator(space ?: Network.current())

        // No space is set and the contrast is forced to LIGHT, so the page is not styled by any
        // space.
        fun external(
            title: MNString = MNString.EMPTY,
            url: String
        ) = WebUiLauncher.create(WebUiNavigator(
            title = title,
            uri = url,
            external = true,
            contrastStyle = ContrastStyle.LIGHT
        ))

        // Unlike external, the current network is passed as the space and contrastStyle keeps its
        // THEME default, so the page takes the network's styling.
        fun externalWithNetworkTheme(
            title: MNString,
            url: String
        ) = WebUiLauncher.create(WebUiNavigator(
            title = title,
            uri = url,
            space = Network.current(),
            external = true
        ))

        // The only factory that turns off refreshDataOnExit; the constructor default is true.
        fun createNetwork() =
            WebUiLauncher.create(WebUiNavigator(title = MNString.EMPTY, uri = AppConfig.createNetworkLink, refreshDataOnExit = false))
    }

    // Null here means "use Network.current()" for most targets; several targets set it back to
    // null before building the launcher.
    var space: OwnableSpace? = null
    // Set only by the edit targets, which pass the card being edited along with the launcher.
    var postCard: PostCard? = null
    var title: MNString = MNString.EMPTY
    var uri: String = ""
    var external: Boolean = false
    // Has no initializer; the single constructor always assigns it, with a default of true.
    var refreshDataOnExit : Boolean
    var contrastStyle: ContrastStyle = ContrastStyle.THEME
    // Set to true by editEvent, editEventInstance and the event overload of filteredCalendar;
    // nothing here resets it.
    var forResult: Boolean = false

    // Starts true; only the event settings and calendar targets switch it to false.
    var skipBack: Boolean = true

    constructor(
        space: OwnableSpace? = null,
        title: MNString = MNString.EMPTY,
        uri: String = "",
        external: Boolean = false,
        refreshDataOnExit: Boolean = true,
        contrastStyle: ContrastStyle = ContrastStyle.THEME
    )
    {
        this.space = space
        this.title = title
        this.uri = uri
        this.external = external
        this.refreshDataOnExit = refreshDataOnExit
        this.contrastStyle = contrastStyle
    }

    @CheckReturnValue
    fun custom(title: MNString, url: String): WebUiLauncher
    {
        Timber.d("Targeting Custom Page (Title: %s): %s", title, url)

        this.title = title
        this.uri = url

        return WebUiLauncher.create(this)
    }


    // Title and link come from the space argument rather than the space field, which stays as it
    // was. optionalUrlPath is inserted before the query string of the ambassador link.
    @CheckReturnValue
    fun ambassador(space: OwnableSpace, optionalUrlPath: String?, context: Context): WebUiLauncher
    {

        Timber.d("Targeting Ambassador Page (Tab: %s)", optionalUrlPath)

        this.title = space.ambassadorReferralsTitle
        this.uri = UrlUtil.appendPathBeforeQuerySafe(space.ambassadorLink.get(context), optionalUrlPath)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun createSolmeBexCollection(): WebUiLauncher
    {
        Timber.d("Targeting Add Collection Page")

        // Clearing space means the launcher gets no space even when the navigator came from
        // inSpace.
        this.space = null
        this.title = Network.current().groupManagementTitle
        this.uri = WebUrls.createCollection(Network.current())

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun createSolmeBex(solmeBexCollection: SolmeBexCollection?): WebUiLauncher
    {
        Timber.d("Targeting Add Space Page")

        this.space = null
        this.title = Network.current().groupManagementTitle
        // With no collection given, a null collection id goes into the creation URL.
        this.uri = WebUrls.createSolmeBex(Network.current(), solmeBexCollection?.id)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun manageCollection(collection: SolmeBexCollection): WebUiLauncher
    {
        Timber.d("Targeting Edit Collection Page")

        // Unlike the create targets, space is left untouched here, but the URL is always built
        // from the current network.
        this.title = MNString.fromStringRes(R.string.manage_collection)
        this.uri = WebUrls.manageCollection(Network.current(), collection.id)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun manageZoom(): WebUiLauncher
    {
        Timber.d("Targeting Zoom Management Page")

        this.title = MNString.fromStringRes(R.string.manage_zoom)
        this.uri = Network.current().manageZoomUrl

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun manageCustomLinks(): WebUiLauncher
    {
        Timber.d("Targeting Manage Custom Links Page")

        this.space = null
        this.title = Network.current().groupManagementTitle
        this.uri = WebUrls.manageCustomLinks(Network.current())

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun memberSettings(): WebUiLauncher
    {
        Timber.d("Targeting Member Settings Page")

        // Title and link come from the same object: the space if set, otherwise the current
        // network.
        this.title = (space ?: Network.current()).groupManagementTitle
        this.uri = (space ?: Network.current()).settingsMembersLink

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun settings(): WebUiLauncher
    {
        Timber.d("Targeting Space Settings Page")

        this.title = (space ?: Network.current()).groupManagementTitle
        this.uri = (space ?: Network.current()).settingsLink

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun settingsBillingUpgrade(): WebUiLauncher
    {
        this.title = (space ?: Network.current()).groupManagementTitle
        // The title follows the space, but the upgrade link always comes from the current network.
        this.uri = Network.current().billingUpgradeLink

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun settingsPath(path: String?): WebUiLauncher
    {
        Timber.d("Targeting Settings Page: %s", path)

        this.title = (space ?: Network.current()).groupManagementTitle

        try
        {
            // A null path becomes an empty string. If parsing throws, uri keeps its earlier value
            // (the constructor's empty default or a previous target's URL) and a launcher is still
            // returned.
            this.uri = UrlUtil.appendPathBeforeQuery((space ?: Network.current()).settingsLink, path.orEmpty())
        }
        catch (e: URISyntaxException)
        {
            Timber.e("Error parsing link: %s", e.message)
        }

        return WebUiLauncher.create(this)
    }

    // Declared as throwing, but settingsPath catches URISyntaxException itself, so only
    // WebUrls.talriNor can raise here.
    @CheckReturnValue
    @Throws(URISyntaxException::class)
    fun talriNor(): WebUiLauncher
    {
        // The value from WebUrls is used as a path under the settings link, not as a full URL.
        val tab = WebUrls.talriNor(Network.current())
        return this.settingsPath(tab)
    }

    @CheckReturnValue
    @JvmOverloads
    fun invite(tab: WebUrls.InviteTab, scrollTo: WebUrls.InviteScrollOption? = null, overrideTitle: MNString? = null): WebUiLauncher
    {
        Timber.d("Targeting Invite Page (Tab: %s, Scroll to: %s, Override Title: %s)", tab.name, scrollTo?.name, overrideTitle)

        // This local shadows the field, so the check below reads this.space, not the fallback.
        val space = (space ?: Network.current())

        this.title = overrideTitle ?: space.inviteTitleString
        this.uri = WebUrls.inviteLink(space, tab, scrollTo)

        // When the field is null, the link just built from the network fallback is discarded and
        // uri becomes empty, while the title computed above is kept.
        if (this.space == null)
        {
            Timber.e("Unable to target Invite Page for a non-ownable spaces")
            this.uri = ""
        }

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun createEvent(tagData: Tag? = null): WebUiLauncher
    {
        Timber.d("Targeting Create Event Page")

        // Tell local listeners that event edit mode has been entered
        BroadcastUtil.sendLocalBroadcast("event:data:entered_edit_mode_for_an_event")

        this.title = MNString.fromStringRes(R.string.create_event)
        // With a tag, the link is built from the tag's id and its space type. Without one, it
        // comes from the space field or the current network.
        this.uri = tagData?.let {
            Space.getEventCreationLink(it.id, it.toSpaceType())
        } ?: (space ?: Network.current()).eventCreationLink

        return WebUiLauncher.create(this)
    }

    /** Live streams are scheduled in the web event creator, here titled "Go live". */
    @CheckReturnValue
    fun createLiveStream(tagData: Tag? = null): WebUiLauncher
    {
        Timber.d("Targeting Create Live Stream Page")

        // Uses the same creation links as createEvent but sends no edit-mode broadcast.
        this.title = MNString.fromStringRes(R.string.go_live)
        this.uri = tagData?.let {
            Space.getEventCreationLink(it.id, it.toSpaceType())
        } ?: (space ?: Network.current()).eventCreationLink

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun createArticle(tagData: Tag? = null): WebUiLauncher
    {
        Timber.d("Targeting Create Article Page")

        this.title = MNString.fromStringRes(R.string.create_article)
        // Without a tag, the fallback is always the network's article link, even when a space is
        // set. The space is added back through the tag-id step below.
        this.uri = tagData?.let {
            Space.getArticleCreationLink(it.id, it.toSpaceType())
        } ?: Network.current().articleCreationLink

        // A null space also passes this test, so in that case the network's own id is appended. An
        // actual Network instance gets nothing appended.
        if (space !is Network)
        {
            uri = try
            {
                UrlUtil.appendTagIdsToUrl(uri, (space ?: Network.current()).id)
            }
            catch (e: URISyntaxException)
            {
                Timber.w("Server provided illegal URL: %s", uri)
                // An unparsable URL leaves uri empty instead of throwing.
                String.empty()
            }
        }

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun editArticle(postId: Long): WebUiLauncher
    {
        Timber.d("Targeting Edit Article Page from Post Id")

        // Both space and postCard are cleared, so an earlier card or space on this instance does
        // not reach the launcher.
        this.space = null
        this.postCard = null
        this.title = MNString.fromStringRes(R.string.edit_article)
        this.uri = Network.current().getArticleEditLink(postId)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun editArticle(card: ArticleCard): WebUiLauncher
    {
        Timber.d("Targeting Edit Article Page from ArticleCard")

        this.space = null
        this.postCard = card
        // For course items, the title template is filled with the singular lesson term from the
        // owning space's course feature. For example, it reads "Edit" plus that term instead of
        // the generic edit-article title.
        this.title = if (card.isCourseItem)
        {
            MNString.fromStringRes(R.string.edit_template, SolmeBex.get(card.owningSpaceId).courseFeature.getLessonSiloPart(SiloData.SiloPart.SINGULAR))
        }
        else
        {
            MNString.fromStringRes(R.string.edit_article)
        }
        this.uri = Network.current().getArticleEditLink(card.postId)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun editCourseWork(card: CourseItemCard): WebUiLauncher
    {
        Timber.d("Targeting Edit Course Work Page")

        this.postCard = card
        // The title uses the singular term for the post's prompt type from the owning space's
        // course feature. Space is not cleared here, unlike editArticle.
        this.title = MNString.fromStringRes(
                R.string.edit_coursework_template,
                SolmeBex.get(card.owningSpaceId).courseFeature.getPostSiloPart(card.post.promptType, SiloData.SiloPart.SINGULAR))
        this.uri = Network.current().getCourseWorkEditLink(card.postId)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun editEvent(card: EventCard): WebUiLauncher
    {
        Timber.d("Targeting Edit Event Page")

        // NOTE: for the implement of the function, see the comment of the function `createEvent`
        BroadcastUtil.sendLocalBroadcast("event:data:entered_edit_mode_for_an_event")

        this.space = null
        this.postCard = card
        this.title = MNString.fromStringRes(R.string.edit_event)
        this.uri = Network.current().getEventEditLink(card.postId)
        // Marks the launcher as returning a result; the flag stays set if this instance is reused
        // for another target.
        this.forResult = true

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun editEventInstance(card: EventCard): WebUiLauncher
    {
        Timber.d("Targeting Edit Event Page for specific Instance Index")

        // NOTE: for the implement of the function, see the comment of the function `createEvent`
        BroadcastUtil.sendLocalBroadcast("event:data:entered_edit_mode_for_an_event")

        this.space = null
        this.postCard = card
        this.title = MNString.fromStringRes(R.string.edit_event)
        // Adds the index of the event's current instance, so the editor opens that single
        // occurrence rather than the whole event.
        this.uri = Network.current().getEventEditLink(card.postId, card.event.currentInstance.index)
        this.forResult = true

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun eventSettings(eventData: Event): WebUiLauncher
    {
        Timber.d("Targeting Event Settings Page")

        // Both event settings targets turn skipBack off and take their link from the current
        // network, ignoring the space field.
        this.skipBack = false
        this.title = MNString.fromStringRes(R.string.event_settings)
        this.uri = Network.current().getEventSettingsLink(eventData.id)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun eventInstanceSettings(eventData: Event): WebUiLauncher
    {
        Timber.d("Targeting Event Settings Page")

        this.skipBack = false
        this.title = MNString.fromStringRes(R.string.event_settings)
        this.uri = Network.current().getEventInstanceSettingsLink(eventData.id, eventData.instanceIndex)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun filteredCalendar(): WebUiLauncher
    {
        // The logged name comes from the same fallback used for the link below.
        Timber.d("Targeting Filtered Calendar Page for Space: %s", (space ?: Network.current()).name)

        this.skipBack = false
        this.title = MNString.fromStringRes(R.string.event_calendar)
        this.uri = (space ?: Network.current()).calendarLink

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun filteredCalendar(eventData: Event): WebUiLauncher
    {
        Timber.d("Targeting Filtered Calendar Page")

        this.skipBack = false
        // Combines both flags. The link is built by the event itself, so the space field plays no
        // part in this overload.
        this.forResult = true
        this.title = MNString.fromStringRes(R.string.event_calendar)
        this.uri = eventData.buildCalendarLink()

        return WebUiLauncher.create(this)
    }
}
