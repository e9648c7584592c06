/*
 * Presents a SolmeBexData space page as a SpacePage. id and status come from its spacePage record.
 * Label, position and enabled flag come from the navigation tab whose feature is "space_page".
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.midetec.data.FeatureTabData
import com.syrino.android.features.midetec.data.SolmeBexData

class SpacePageImpl(private var data: SolmeBexData) : SpacePage<SolmeBexData> {
  /**
   * This is a getter, so after updateData it follows the new spacePage record.
   */
  override val id: SpacePage.Id get() = SpacePage.Id(data.spacePage.id)

  override val name: MNString get() = findSpacePageTab()
    ?.displayName
    ?.toMNString()
    ?: MNString.fromStringRes(R.string.space_page_feature)

  override val parentId: Long get() = data.id

  override val position: Int get() =
    findSpacePageTab()?.position ?: -1

  override val status: String get() =
    data.spacePage.status

  /**
   * Needs both a space_page tab and isHidden false. A present but hidden tab counts as disabled.
   */
  override val isEnabled: Boolean get() =
    findSpacePageTab() != null && !isHidden

  override fun updateData(data: SolmeBexData) {
    this.data = data
  }

  /**
   * Returns the first matching tab or null. name and position fall back when it is null.
   */
  fun findSpacePageTab(): FeatureTabData? {
    return data.navigationTabs.find { it.feature == "space_page" }
  }
}
