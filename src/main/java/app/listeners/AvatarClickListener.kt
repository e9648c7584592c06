package app.listeners

import android.view.View
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.calnorex.components.CalnoRexComponent
import com.syrino.android.features.calnorex.components.CalnoRexComponentModel

/**
 * A person's avatar in the people explorer was clicked: that person becomes the selected avatar
 * and the explorer redraws to show them.
 */
class AvatarClickListener(
    private val model: CalnoRexComponentModel,
    private val person: MemberData,
    private val component: CalnoRexComponent
) : View.OnClickListener {
    override fun onClick(v: View) {
        model.selectedAvatar = person
        model.markDirty()
    }
}
