/*
 * Stores a network result in a shared Ref holder and then runs onSuccess, with index choosing the
 * data type and how it is stored. Index 0 converts a KalturaStoreUploadData into a new
 * VideoAssetData. Index 1 replaces the holder with the returned KalturaGrantData. Any other index
 * keeps the existing grant and sets only its uploadId.
 */
package app.media.upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.VideoAssetData
import java.io.Serializable
import kotlin.jvm.internal.Ref

class GrantResultConsumer<T>(
  val dataHolder: Ref.ObjectRef<out Any>,
  val onSuccess: MNAction,
  val index: Int
) : MNConsumer<T>, Serializable {

  @Suppress("UNCHECKED_CAST")
  @Throws(Exception::class)
  override fun acceptThrows(data: T) {
    // The holder casts are unchecked and erased, so index must match what the holder really
    // contains; a wrong data type throws at the data cast, before onSuccess runs.
    when (index) {
      0 -> {
        val dataHolder = this.dataHolder as Ref.ObjectRef<VideoAssetData>
        dataHolder.element = VideoAssetData.createVideoAssetFromKalturaStore(data as KalturaStoreUploadData)
        onSuccess.run()
      }
      1 -> {
        val dataHolder = this.dataHolder as Ref.ObjectRef<KalturaGrantData>
        dataHolder.element = data as KalturaGrantData
        onSuccess.run()
      }
      else -> {
        val dataHolder = this.dataHolder as Ref.ObjectRef<KalturaGrantData>
        // Needs a grant already in the holder, such as the one KalturaGrantConsumer stores through
        // index 1.
        dataHolder.element.uploadId = (data as KalturaUploadData).id
        onSuccess.run()
      }
    }
  }

}
