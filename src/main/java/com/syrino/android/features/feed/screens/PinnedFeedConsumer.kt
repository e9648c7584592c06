/*
 * Handles taps on the pinned feed's title gutters, with the branch chosen by the action number
 * fixed at construction. One branch scrolls the feed component back to the top. The other opens,
 * through WebUiNavigator, the space's pinned-type settings page, titled with the space's group
 * management title.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel

import java.io.Serializable
import java.net.URISyntaxException

class PinnedFeedConsumer(
    private val fragment: PinnedFeedFragment,
    private val action: Int
) : MNConsumer<Any>, Serializable {

    // Action 0 scrolls the feed to the top; any other value opens the pinned type settings
    @Throws(URISyntaxException::class)
    override fun acceptThrows(arg: Any) {
        when (action) {
            0 -> {
                // Action 0 expects a TextGutterModel; any other argument type throws
                // ClassCastException before the scroll happens.
                arg as TextGutterModel
                fragment.feedComponent.scrollToTop()
            }
            else -> {
                // Every non-zero action expects an IconGutterModel, and the settings URL is built
                // from the fragment's space and pinType.
                arg as IconGutterModel
                WebUiNavigator.inSpace(fragment.space)
                    .custom(
                        title = fragment.space.groupManagementTitle,
                        url = WebUrls.pinnedTypeSettings(fragment.space, fragment.pinType)
                    )
                    .show()
            }
        }
    }
}
