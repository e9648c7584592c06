package app.deeplink.callbacks

import android.app.Activity
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.models.utils.UrlUtil

/**
 * Routes a link clicked in a comment's text: deep links go through the deep link manager, other
 * links to the mail app or browser (UrlUtil). The activity is the one the comment is shown in.
 */
object DeepLinkRouter {
    @JvmStatic
    fun handleDeepLink(activity: Activity?, link: LinkInfo) {
        UrlUtil.handleUrl(link.url)
    }
}
