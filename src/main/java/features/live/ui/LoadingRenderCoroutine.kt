/*
 * Suspend wrapper that only calls renderAndPopulate on the component.
 */
package features.live.ui

import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent

suspend fun LoadingRenderCoroutine(component: LiveBroadcastLoadingComponent) {
    component.renderAndPopulate()
}
