package app.folding

import android.app.Activity
import androidx.slidingpanelayout.widget.FoldingFeatureObserver
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

/**
 * Collects the folding features found in the window layout info of [activity] and hands each
 * distinct one over to [observer].
 */
class FoldingLayoutCollector(private val observer: FoldingFeatureObserver,
                             private val activity: Activity) {

  /**
   * Suspends until the window layout flow completes or the calling coroutine is cancelled.
   */
  suspend fun collect() {
    val flow: Flow<WindowLayoutInfo> = observer.windowInfoTracker.windowLayoutInfo(activity)
    // Features equal to the previous one are dropped by distinctUntilChanged, and infos without a
    // folding feature are skipped, so the listener only hears real changes.
    flow.mapNotNull { info -> observer.getFoldingFeature(info) }
      .distinctUntilChanged()
      .collect { feature -> observer.onFoldingFeatureChangeListener?.onFoldingFeatureChange(feature) }
  }
}
