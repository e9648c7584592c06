package app.chat.start

import com.syrino.android.data.models.User
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel

/**
 * Matches the logged-in user.
 */
val IsCurrentUserPredicate: (ChatSelectableMemberModel) -> Boolean = { model ->
  model.memberData.id == User.current().id
}
