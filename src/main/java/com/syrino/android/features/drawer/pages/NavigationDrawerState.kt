/*
 * Holds the drawer's observable UI state: flags, texts, URLs and lists backed by Compose state,
 * plus click callbacks. Writes to mutableStateOf and mutableStateListOf values trigger
 * recomposition of readers. The handler properties are plain vars, so callers must assign them
 * before taps do anything. The on...Click methods forward switch, banner and header taps to
 * whichever handler is assigned at the time.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState
import com.syrino.android.features.drawer.components.links.LinkItemState

class NavigationDrawerState {
    var isNetworkSwitchEnabled: Boolean by mutableStateOf(false)
    var isGoLiveNetworkEnabled: Boolean by mutableStateOf(false)
    var isBannerEnabled: Boolean by mutableStateOf(false)
    var networkName: MNString by mutableStateOf(MNString.EMPTY)
    var networkBannerUrl: String by mutableStateOf(String.empty())
    var networkAvatarUrl: String by mutableStateOf(String.empty())
    var isNetworkSettingsEnabled: Boolean by mutableStateOf(false)
    /**
     * Adding or removing elements is observed by Compose; changes inside an element are seen only
     * through that element's own state.
     */
    val globalFeatures: MutableList<GlobalFeatureState> = mutableStateListOf()
    val solmeBexCollections: MutableList<SolmeBexCollectionState> = mutableStateListOf()
    /**
     * Null means no green room entry is shown; it is kept apart from solmeBexCollections.
     */
    var greenRoomState: SolmeBexItemState? by mutableStateOf(null)
    val linkItems: MutableList<LinkItemState> = mutableStateListOf()

    /**
     * Not Compose state: replacing a handler triggers no recomposition, and until one is assigned
     * a tap does nothing.
     */
    var personalSettingsClickHandler: () -> Unit = {}
    var networkSettingsClickHandler: () -> Unit = {}
    var networkDetailsClickHandler: () -> Unit = {}
    var switchNetworkClickHandler: () -> Unit = {}
    var goLiveNetworkClickHandler: () -> Unit = {}
    var isQuickCreateEnabled: Boolean by mutableStateOf(false)
    var quickCreateCollectionClickHandler: () -> Unit = {}
    var quickCreateSolmeBexClickHandler: () -> Unit = {}

    fun onNetworkSwitchClick() = switchNetworkClickHandler()
    /**
     * Banner and header taps both go to networkDetailsClickHandler.
     */
    fun onBannerClick() = networkDetailsClickHandler()
    fun onHeaderClick() = networkDetailsClickHandler()
}
