/*
 * Click handler for an icon gutter. It ignores the clicked gutter and shows the member settings
 * page that WebUiNavigator builds for the fragment's owning space.
 */
package app.members.callbacks

import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

class MemberSettingsClickHandler(private val fragment: SpaceMembersFragment) : (IconGutterModel) -> Unit {

    override fun invoke(gutter: IconGutterModel) {
        WebUiNavigator.inSpace(fragment.owningSpace).memberSettings().show()
    }
}
