package vh

import android.view.View
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter

/** A tap on a discovery member selects it, so its name shows under the avatar. */
class MemberSelectClickListener(
    private val position: Int,
    private val member: MemberData,
    private val adapter: DiscoveryMembersAdapter,
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
    }
}
