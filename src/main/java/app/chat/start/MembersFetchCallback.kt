package app.chat.start

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.chat.data.start.ChatSelectableMembers
import timber.log.Timber
import java.io.Serializable

/**
 * Handles the outcome of a members page fetch. With [mode] 0 the fetched members are appended to
 * [members] and the page size is passed to [callback]; any other mode steps the page back and
 * passes the error to [callback].
 */
class MembersFetchCallback(
  val members : ChatSelectableMembers,
  val callback : MNConsumer<Any>,
  val mode : Int
) : MNConsumer<Any>, Serializable {
  /**
   * The cast matches mode: mode 0 requires a ListData of MemberData, any other mode a
   * CommandError; a mismatched payload throws ClassCastException.
   */
  override fun acceptThrows(data : Any?) {
    when (mode) {
      0 -> {
        @Suppress("UNCHECKED_CAST")
        val listData = data as ListData<MemberData>
        Timber.d("Fetched ${listData.items.size} Members...")

        // An empty page marks the end, so paging stops only after one fetch returns nothing.
        members.hasNext = listData.items.isNotEmpty()
        members.startMembers.addAll(listData.items.map { ChatSelectableMemberModel.create(it) })
        // The callback gets the count fetched on this page, not the running total in startMembers.
        MNCallback.safeInvoke(callback, listData.items.size)
      }
      else -> {
        val error = data as CommandError
        Timber.e("Could not perform members fetch: ${error.message}")
        // The failed page is undone so the next fetch asks for the same page again instead of
        // skipping it.
        members.page = members.page - 1
        MNCallback.safeInvoke(callback, error)
      }
    }
  }
}
