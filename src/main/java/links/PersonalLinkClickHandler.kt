package links

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.models.view.BadgeModel
import java.io.Serializable

/**
 * A tap on a profile's personal links: in edit mode (and on the lone pencil badge, kind 2) the
 * links editor opens, otherwise the tapped link's address is opened.
 */
class PersonalLinkClickHandler(private val isEditMode: Boolean, private val kind: Int) :
    MNConsumer<BadgeModel>, Serializable {
    override fun acceptThrows(badge: BadgeModel) {
        val url = badge.getTag() as? String
        if (isEditMode || kind == 2 || url.isNullOrEmpty()) {
            PersonalLinksEditFragment.create().show()
        } else {
            DeepLinkManager.handleLink(url)
        }
    }
}
