package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNColor
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText

/** Test tag of the drawer's root. */
const val SolmeBexDrawerTag = "SolmeBex Navigation Drawer"

/** The colour (as an int) a drawer part is drawn with, exposed so tests can read it. */
val BackgroundColorKey = SemanticsPropertyKey<Int>("BackgroundColor")
var SemanticsPropertyReceiver.backgroundColor by BackgroundColorKey

/** The header's top row, which opens the network switcher. */
@Composable
fun NetworkSwitchLabel() {
    DrawerText(
        text = MNString.fromStringRes(R.string.switch_networks),
        modifier = Modifier.padding(start = 16.dp),
        color = StaticColors.white.toMNColor(),
    )
}

/** The network's banner image, shown in the header when branding enables it. */
@Composable
fun HeaderBanner(state: NavigationDrawerState) {
    AsyncImage(
        model = state.networkBannerUrl,
        contentDescription = state.networkName.get(),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
    )
}

/** The network's avatar and name, shown in the header when there is no banner. */
@Composable
fun HeaderTitle(state: NavigationDrawerState) {
    AsyncImage(
        model = state.networkAvatarUrl,
        contentDescription = null,
        modifier = Modifier.padding(start = 16.dp).size(56.dp), // NetworkHeaderComponent's avatar size
    )
    DrawerText(
        text = state.networkName,
        modifier = Modifier.padding(start = 12.dp),
        weight = FontWeight.Bold,
        color = StaticColors.white.toMNColor(),
    )
}

/** A row of the drawer's quick links (go live, network settings...). */
@Composable
fun QuickLinkItem(text: MNString, onClick: () -> Unit, modifier: Modifier = Modifier) {
    ButtonRowComponent(onClick = onClick, modifier = modifier.fillMaxWidth().padding(start = DRAWER_CONTENT_START_PADDING)) {
        DrawerText(text = text)
    }
}
