package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.midetec.data.FeatureTabData
import com.syrino.android.features.midetec.data.SolmeBexData

/**
 * Space page feature; name, position and visibility come from the "space_page" tab, the id from
 * the page data.
 */
class SpacePageImpl(private var data: SolmeBexData) : SpacePage<SolmeBexData> {
  override fun getId(): SpacePage.Id = SpacePage.Id(data.spacePage.id)

  override fun getName(): MNString = findSpacePageTab()
    ?.displayName
    ?.toMNString()
    ?: MNString.fromStringRes(R.string.space_page_feature)

  override fun getParentId(): Long = data.id

  override fun getPosition(): Int =
    findSpacePageTab()?.position ?: -1

  override fun getStatus(): String =
    data.spacePage.status

  /**
   * Needs both a space page tab and the page not hidden.
   */
  override fun isEnabled(): Boolean =
    findSpacePageTab() != null && !isHidden

  override fun updateData(data: SolmeBexData) {
    this.data = data
  }

  /**
   * Takes the first "space_page" tab if several exist; null when there is none.
   */
  fun findSpacePageTab(): FeatureTabData? {
    return data.navigationTabs.find { it.feature == "space_page" }
  }
}
