/*
 * Click handler for an icon gutter. It ignores which gutter was clicked and calls
 * LiveBroadcastActivity.startForCaster with the fragment's owning space.
 */
package app.members.callbacks

import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

class LiveCasterClickHandler(private val fragment: SpaceMembersFragment) : (IconGutterModel) -> Unit {

    override fun invoke(gutter: IconGutterModel) {
        LiveBroadcastActivity.startForCaster(fragment.owningSpace)
    }
}
