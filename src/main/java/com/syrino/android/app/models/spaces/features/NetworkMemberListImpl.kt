/*
 * Presents a network's member list tab as a MemberList. Label, position and enabled flag are read
 * from navigation tabs whose feature is "member_list". updateData swaps the backing data.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.toMNString

class NetworkMemberListImpl(private var data: NetworkData) : MemberList<NetworkData> {

  // Falls back to -1 when the network has no member list tab
  override val id: MemberList.Id = MemberList.Id(data.navigationTabs.find { it.feature == "member_list" }?.id ?: -1L)

  /**
   * Searches tabs by the id computed at construction. After updateData, a tab with a different id
   * falls back to the members string.
   */
  override val name: MNString get() =
    data.navigationTabs
      .find { it.id == id.value }
      ?.displayName
      ?.toMNString()
      ?: MNString.fromStringRes(R.string.members)

  override val parentId: Long get() =
    data.id

  override val position: Int get() =
    data.navigationTabs.find { it.feature == "member_list" }?.position ?: -1

  override val isEnabled: Boolean get() =
    data.navigationTabs.any { it.feature == "member_list" }

  /**
   * parentId, name, position and isEnabled read the new data on next access. id keeps its
   * construction-time value.
   */
  override fun updateData(data: NetworkData) {
    this.data = data
  }
}
