package androidx.media3.ui

import android.view.View
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.carousel.views.DiscoveryBottomView
import com.syrino.android.features.talrinor.models.json.data.SuggestionData

/**
 * Shared click listener of the discovery cards; [kind] selects the call site: 15 opens a
 * welcome-checklist suggestion's link, 17 passes a bottom bar's more-button click on to the
 * listener set with setOnMoreClickListener.
 */
class DiscoveryCardClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Same handling as a suggestion checked in the welcome checklist: spinner, no error.
            15 -> DeepLinkManager.handleLink((target as SuggestionData).actionUrl, true, false)
            // Read at click time, so a listener swapped in later is the one that runs.
            else -> (target as DiscoveryBottomView).moreClickListener?.onClick(v)
        }
    }
}
