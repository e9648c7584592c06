/*
 * Creates a MiriNorPopup for the given badge id and shows it at once.
 */
package app.badges.ui

import com.syrino.android.features.badges.dialogs.MiriNorPopup

internal data object ShowMiriNorAction : (Long) -> Unit {
  override fun invoke(badgeId: Long) {
    MiriNorPopup.create(badgeId).show()
  }
}
