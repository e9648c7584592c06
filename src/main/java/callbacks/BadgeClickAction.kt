package callbacks

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Person
import com.syrino.android.features.badges.screens.BadgeListFragment
import com.syrino.android.features.customfields.models.CustomField
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable

/** The see-all action of a profile's badge section (kind 11): every badge of that field opens. */
class BadgeClickAction(
    private val scope: CoroutineScope,
    private val person: Person,
    private val kind: Int,
    private val customField: CustomField,
) : () -> Unit, Serializable {
    override fun invoke() {
        FragmentNavigator.showFragment(BadgeListFragment.create(person.id, customField.id))
    }
}
