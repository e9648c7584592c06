/*
 * Starts the badge list load from the ids stored in the fragment's arguments.
 */
package app.badges.ui

import com.syrino.android.features.badges.screens.BadgeListFragment

internal class BadgeListDataLoader(private val fragment: BadgeListFragment) {

  fun load() {
    val userId = fragment.arguments?.getLong("user_id")
    val customFieldId = fragment.arguments?.getLong("custom_field_id")
    // A load is skipped only when there are no arguments at all, because a missing key is read as
    // 0.
    if (userId != null && customFieldId != null) {
      fragment.viewModel.loadBadgeList(userId, customFieldId)
    }
  }
}
