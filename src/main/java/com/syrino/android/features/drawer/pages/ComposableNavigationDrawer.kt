/*
 * Builds the navigation drawer screen: a scaffold whose top bar is a themed header and whose body
 * comes from DrawerContentLambda. It also computes the list indices that the activity overlay
 * scrolls to. The drawer state feeds the header buttons and both index functions. The overlay
 * state receives those functions as lambdas and supplies the LazyListState that the body and the
 * end-index function share. Both index functions walk state.solmeBexCollections, counting header,
 * flex-space and overflow rows: one from the top of the list, the other from the bottom.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp

import app.dispatch4.DrawerContentLambda
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNColor
import com.syrino.android.features.drawer.components.overlay.rememberMoreActivityIndicatorOverlayState
import com.syrino.android.features.midetec.api.ActivityIndicatorState

@Composable
fun SolmeBexNavigationDrawer(
  modifier: Modifier = Modifier,
  state: NavigationDrawerState = remember { NavigationDrawerState() },
) {
  val coroutineScope = rememberCoroutineScope()
  // The start lambda ignores the overlay's argument, while the end lambda passes it on as the
  // LazyListState, because only the end count needs the list's total item count.
  val overlayState = rememberMoreActivityIndicatorOverlayState(
    { computeStartIndexToScrollToo(state) },
    { computeEndIndexToScrollToo(state, it) },
  )
  val listState = overlayState.listState

  Scaffold(
    modifier = modifier.semantics { testTag = SolmeBexDrawerTag },
    topBar = { Header(state) },
    backgroundColor = StaticColors.grey1,
  ) {
    // DrawerContentLambda returns a composable function, which is invoked here with the scaffold's
    // content padding.
    DrawerContentLambda(listState, overlayState, state, coroutineScope)(it)
  }
}

@Composable
private fun Header(state: NavigationDrawerState) {
  // The header color is resolved twice: as a Compose color for drawing, and as a context-resolved
  // int exposed through the backgroundColor semantics property.
  val color = MNTheme.colors.theme.headerColor.toMNColor()
  val colorInt = color.get(LocalContext.current)
  Column(
    modifier = Modifier
      .height(151.dp)
      .fillMaxWidth()
      .background(color.get())
      .semantics { backgroundColor = colorInt }
  ) {
    // The network switch row takes a fixed 72dp of the 151dp header, and the banner or title row
    // fills the height that remains.
    if (state.isNetworkSwitchEnabled) {
      ButtonRowComponent(
        onClick = { state.onNetworkSwitchClick() },
        modifier = Modifier.fillMaxWidth().height(72.dp),
        color = color,
        pressedColor = color,
        verticalAlignment = Alignment.Bottom,
      ) {
        NetworkSwitchLabel()
      }
    }
    // Only one of banner or title is shown, and each sends its click to a different state
    // callback.
    if (state.isBannerEnabled) {
      ButtonRowComponent(
        onClick = { state.onBannerClick() },
        modifier = Modifier.fillMaxSize(),
        color = color,
        pressedColor = color,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        HeaderBanner(state)
      }
    } else {
      ButtonRowComponent(
        onClick = { state.onHeaderClick() },
        modifier = Modifier.fillMaxSize(),
        color = color,
        pressedColor = color,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        HeaderTitle(state)
      }
    }
  }
}

/**
 * Returns the list index of the last flex space (or collapsed collection) with activity, counted
 * back from the end of the list, or null when nothing has activity.
 */
fun computeEndIndexToScrollToo(state: NavigationDrawerState, listState: LazyListState): Int? {
  // Rows after the collections are subtracted from the total first: three, or six when quick
  // create is on, one per enabled network row, the link items plus one, and one more when
  // collections exist.
  val totalItemsCount = listState.layoutInfo.totalItemsCount
  var index = totalItemsCount - 3
  if (state.isQuickCreateEnabled) {
    index = totalItemsCount - 6
  }
  if (state.isGoLiveNetworkEnabled) {
    index--
  }
  if (state.isNetworkSettingsEnabled) {
    index--
  }
  if (state.linkItems.isNotEmpty()) {
    index -= state.linkItems.size + 1
  }
  if (state.solmeBexCollections.isNotEmpty()) {
    index--
  }

  var targetId: Long? = null
  // Example: 20 items, no optional rows, and one expanded collection of three flex spaces whose
  // last has activity. Index starts at 17, drops to 16 for the collections row, then to 15 on the
  // first reverse step, which is returned.
  for (collection in state.solmeBexCollections.reversed()) {
    if (targetId != null) break
    // Walking collections in reverse, the collection's own header row is passed after its flex spaces.
    val isVisible = collection.isVisible
    val isCollapsed = !collection.isExpanded
    val hasActivity = collection.activityIndicatorState != null
    // A visible, collapsed collection with activity is itself the target, so its header and all
    // its flex spaces are skipped in one step.
    if (isVisible && hasActivity && isCollapsed) {
      targetId = collection.id
      index -= collection.mideTec.size + 1
    } else {
      for (solmeBex in collection.mideTec.reversed()) {
        if (targetId != null) break
        index--
        if (solmeBex.activityIndicatorState != null) {
          targetId = solmeBex.id
        }
      }
      // When no flex space has activity, the collection's header row is passed as well.
      if (targetId == null) index--
    }
    if (collection.overflowItem != null) {
      index--
    }
  }
  return if (targetId != null) index else null
}

/**
 * Returns the list index of the first flex space (or collapsed collection) with activity, or null
 * when nothing has activity. A green room with a count indicator always yields the top of the list.
 */
fun computeStartIndexToScrollToo(state: NavigationDrawerState): Int? {
  val greenRoomState = state.greenRoomState
  // A green room count indicator takes priority over every collection and sends the list to index
  // 0.
  if (greenRoomState?.activityIndicatorState is ActivityIndicatorState.Count) {
    return 0
  }

  // Global feature rows come before the collections, so counting starts after them.
  var index = if (state.globalFeatures.isNotEmpty()) state.globalFeatures.size else 0
  var targetId: Long? = null
  for (collection in state.solmeBexCollections) {
    if (targetId != null) break
    // Each collection's header row advances the index first; a hidden collection is still counted,
    // since isVisible only gates the collapsed-target case.
    index++
    val isVisible = collection.isVisible
    val isCollapsed = !collection.isExpanded
    val hasActivity = collection.activityIndicatorState != null
    if (isVisible && hasActivity && isCollapsed) {
      targetId = collection.id
      // continue leaves index on the header row, and the break at the top of the next pass ends
      // the walk.
      continue
    }
    // Example: two global features, then an expanded collection with spaces A (no activity) and B
    // (activity). Index goes 2, then 3 for the header, 4 for A and 5 for B, so 5 is returned.
    for (solmeBex in collection.mideTec) {
      if (targetId != null) break
      index++
      if (solmeBex.activityIndicatorState != null) {
        targetId = solmeBex.id
      }
    }
    // The overflow row is counted only for collections passed without a target.
    if (targetId == null && collection.overflowItem != null) {
      index++
    }
  }
  return if (targetId == null) null else index
}

/**
 * Wraps QuickLinkItem in a single lazy-list item.
 */
fun LazyListScope.quickLinkItem(name: MNString, clickHandler: () -> Unit, modifier: Modifier) {
  item {
    QuickLinkItem(text = name, onClick = clickHandler, modifier = modifier)
  }
}
