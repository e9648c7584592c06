/*
 * Requests a Kaltura upload grant for entityId, fileSize and assetStyle, stores it in dataHolder
 * and then runs onSuccess. This step fills the holder that ChunkUploadTask and
 * KalturaStoreUploadConsumer later read.
 */
package app.media.upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import kotlin.jvm.internal.Ref

class KalturaGrantConsumer(
  val handler: SubscriptionHandler,
  val entityId: Long,
  val fileSize: Long,
  val assetStyle: String,
  val dataHolder: Ref.ObjectRef<KalturaGrantData>
) : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {

  override fun accept(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
    NetworkPresenter.getKalturaUploadGrant(
      handler, entityId, fileSize, assetStyle,
      GrantResultConsumer(dataHolder, onSuccess, index = 1),
      onError
    )
  }

}
