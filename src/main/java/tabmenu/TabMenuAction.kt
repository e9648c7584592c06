package tabmenu

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.views.BadgeView
import java.io.Serializable

/**
 * A tab picked from a filter badge's menu: 1 switches the member list to that tab and shows its
 * title on the badge, 2 switches a tabbed parent to that child (which retitles its badge).
 */
class TabMenuAction(
    private val fragment: Any,
    private val index: Int,
    private val badge: BadgeView,
    private val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            1 -> {
                val members = fragment as SpaceMembersFragment
                val tab = members.tabs[index]
                members.switchToTab(tab.type)
                badge.setTitle(tab.title)
            }
            else -> (fragment as LegacyBaseTabbedParentFragment).switchToChild(index)
        }
    }
}
