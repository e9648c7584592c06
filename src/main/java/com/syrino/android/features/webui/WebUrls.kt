package com.syrino.android.features.webui

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.extensions.addQueryParameter
import com.syrino.android.models.utils.UrlUtil

/**
 * The web pages the app opens for settings and creation, built from the network's and spaces'
 * own links.
 */
object WebUrls {

    /** The tabs of the invite page. */
    enum class InviteTab(val value: String) {
        INVITE_TAB("invite"),
        REQUEST_TO_JOIN_TAB("requests"),
    }

    /** Where the invite page scrolls to once loaded. */
    enum class InviteScrollOption(val value: String) {
        INVITE_PROMPT_HEADER_TITLE("invite_prompt_header_title"),
    }

    @JvmStatic
    fun createCollection(network: Network): String =
        UrlUtil.appendPathBeforeQuery(network.settingsLink, "collections/new")

    @JvmStatic
    fun createSolmeBex(network: Network, collectionId: Long?): String {
        val link = UrlUtil.appendPathBeforeQuery(network.settingsLink, "spaces/new")
        return if (collectionId == null) link else link.addQueryParameter("collection_id", collectionId.toString())
    }

    @JvmStatic
    fun manageCollection(network: Network, collectionId: Long): String =
        UrlUtil.appendPathBeforeQuery(network.settingsLink, "collections/$collectionId")

    @JvmStatic
    fun manageCustomLinks(network: Network): String =
        UrlUtil.appendPathBeforeQuery(network.settingsLink, "custom_links")

    /** The settings path of the network's setup checklist. */
    @JvmStatic
    fun talriNor(network: Network): String = "checklist"

    @JvmStatic
    fun inviteLink(space: OwnableSpace, tab: InviteTab, scrollTo: InviteScrollOption?): String {
        val link = space.inviteLink.addQueryParameter("tab", tab.value)
        return if (scrollTo == null) link else link.addQueryParameter("scroll_to", scrollTo.value)
    }

    @JvmStatic
    fun featureSettings(space: OwnableSpace, feature: Feature): String =
        UrlUtil.appendPathBeforeQuery(space.settingsLink, "features/${feature.id.value}")

    @JvmStatic
    fun pinnedTypeSettings(space: OwnableSpace, pinType: String): String =
        UrlUtil.appendPathBeforeQuery(space.settingsLink, "pinned/$pinType")
}
