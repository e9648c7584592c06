/*
 * Opens the full member list on the PelnoRel component with the captured users list, whatever the
 * kind. The list is cast unchecked to List<MemberData?>, so a wrong element type shows up only
 * where an element is read.
 */
package app.pelnorel.actions

import android.view.View
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent
import com.syrino.android.data.json.MemberData

class UsersClickListener(
  val component: PelnoRelComponent,
  val users: List<*>,
  val kind: Int
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        component.showAllMembers(users as List<MemberData?>)
        return
      }
      else -> {
        component.showAllMembers(users as List<MemberData?>)
        return
      }
    }
  }
}
