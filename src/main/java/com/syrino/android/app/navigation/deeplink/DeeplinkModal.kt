package com.syrino.android.app.navigation.deeplink

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.UrlUtil

/**
 * A page of the network's site that opens over the app as a modal: a bundle's page, found by its
 * slug, or the network's perks.
 */
enum class DeeplinkModal(private val path: String) {
    BUNDLE("bundles"),
    PERKS("perks");

    /** Names of the actions logged when a modal opens. */
    object Analytics {
        const val ACTION_EXTERNAL_BUNDLE_PERKS = "external bundle perks"
        const val ACTION_EXTERNAL_GROUP_PERKS = "external group perks"
    }

    /** The modal of this kind, shown in a host of type [T]; [slug] picks the bundle. */
    @Suppress("UNUSED_TYPE_PARAMETER")
    fun <T> showTemplate(slug: String? = null) = Request(this, slug)

    class Request(private val modal: DeeplinkModal, private val slug: String?) {
        private var actionName: String? = null

        fun analyticsActionName(name: String) = apply { actionName = name }

        /** Opens the page in the app's web screen and logs the action when one was named. */
        fun open() {
            val network = Network.current()
            val url = UrlUtil.concatenatePaths(*listOfNotNull(network.networkLink, modal.path, slug).toTypedArray())
            actionName?.let { LegacyAnalytics.sendEvent(it, "open", modal.name.lowercase()) }
            WebUiNavigator.inNetwork().custom(MNString.EMPTY, url).show()
        }
    }
}
