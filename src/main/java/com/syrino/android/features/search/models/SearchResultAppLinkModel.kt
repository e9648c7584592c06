package com.syrino.android.features.search.models

import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of an app link search result: the link is shown as its title and opened as a deep link.
 */
class SearchResultAppLinkModel : BaseComponentModel<SearchResultAppLinkModel>() {
    /** An app link of the search results; the link itself is its title. */
    class AppLinkData(val link: String = "") {
        val title: String get() = link
    }

    private var appLink = AppLinkData()

    val appLinkData: AppLinkData get() = appLink

    fun setAppLinkData(link: String?) = apply { appLink = AppLinkData(link ?: "") }

    fun navigateToAppLink() {
        DeepLinkManager.handleLink(appLinkData.link)
    }
}
