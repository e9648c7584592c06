package search

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.navigation.FragmentNavigator
import java.io.Serializable

/** A segment among the search results was tapped: the segment is opened like any space. */
class ProfileClickHandler(private val segment: Segment) : () -> Unit, Serializable {
    override fun invoke() {
        FragmentNavigator.showSpace(segment)
    }
}
