/*
 * Finishes a Kaltura upload by sending the uploadId, uploadUrl and kalturaSession from the shared
 * grant to the store call. The returned store data is turned into a VideoAssetData in assetHolder
 * before onSuccess runs. The grant must already have its uploadId, which the chunk uploads set
 * through GrantResultConsumer.
 */
package app.media.upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import kotlin.jvm.internal.Ref

class KalturaStoreUploadConsumer(
  val handler: SubscriptionHandler,
  val entityId: Long,
  val dataHolder: Ref.ObjectRef<KalturaGrantData>,
  val assetStyle: String,
  val assetHolder: Ref.ObjectRef<VideoAssetData>
) : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {

  override fun accept(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
    // The grant is read when accept runs, not when the object is built, so values written into the
    // same holder by earlier steps are picked up.
    val data = dataHolder.element
    NetworkPresenter.kalturaStoreUpload(
      handler, entityId, data.uploadId, data.uploadUrl,
      data.kalturaSession, assetStyle,
      GrantResultConsumer(assetHolder, onSuccess, index = 0),
      onError
    )
  }

}
