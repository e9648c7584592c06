/*
 * Holds the header's state: a fallback drawable, three optional MNString titles and a private list
 * of avatar URLs. The list changes only through setAvatar and setAvatars. getAvatarUrls returns a
 * toList copy, so callers cannot mutate the stored list, and avatarCount and hasAvatarUrl are both
 * derived from that copy.
 */
package com.syrino.android.features.onboarding.external.component

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalOnboardingHeaderModel : BaseComponentModel<ExternalOnboardingHeaderModel>() {
  @DrawableRes var avatarResId: Int = R.drawable.logo
  var superTitle: MNString = MNString.EMPTY
  var subTitle: MNString = MNString.EMPTY
  var secondaryTitle: MNString = MNString.EMPTY
  private val avatarUrls = mutableListOf<String>()

  val avatarCount: Int
    get() = getAvatarUrls().size

  val hasAvatarUrl: Boolean
    get() = getAvatarUrls().isNotEmpty()

  fun getAvatarUrls(): List<String> {
    return avatarUrls.toList()
  }

  /**
   * For example, (2, 5) passes 2 and 5 as the format arguments of slash_conjunction_template.
   */
  fun formatSecondaryTitleAsFraction(startVal: Int, endVal: Int) {
    secondaryTitle = MNString.fromStringRes(R.string.slash_conjunction_template, startVal, endVal)
  }

  fun hasSecondaryTitleText(): Boolean {
    return secondaryTitle.isNotBlank
  }

  fun hasSubTitleText(): Boolean {
    return subTitle.isNotBlank
  }

  fun hasSuperTitleText(): Boolean {
    return superTitle.isNotBlank
  }

  /**
   * Replaces the list rather than appending to it, leaving exactly one URL.
   */
  fun setAvatar(avatarUrl: String) {
    avatarUrls.clear()
    avatarUrls.add(avatarUrl)
  }

  /**
   * An empty list leaves hasAvatarUrl false, so the component falls back to avatarResId.
   */
  fun setAvatars(avatarUrls: List<String>) {
    this.avatarUrls.clear()
    this.avatarUrls.addAll(avatarUrls)
  }
}
