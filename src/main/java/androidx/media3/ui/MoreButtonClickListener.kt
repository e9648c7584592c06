package androidx.media3.ui

import android.view.View
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.models.utils.UrlUtil

/**
 * Click listener of the trailing "more" item of a discovery member row (kind 13, the only call
 * site): opens the group's more link, as the row's "see more" label does.
 */
class MoreButtonClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        UrlUtil.handleUrl((target as DiscoveryMembersAdapter).group.moreLink)
    }
}
