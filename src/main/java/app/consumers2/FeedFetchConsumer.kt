/*
 * Reports the outcome of a feed fetch for a SolmeBexFeedImpl. The kind fixed at construction sends
 * each value down one of two paths: the success path stores the top card IDs as the parent's feed
 * indicator, and the failure path logs a warning. Both paths then hand the value to callback.
 */
package app.consumers2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.features.SolmeBexFeedImpl
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.features.indicators.api.IndicatorsRepository
import java.io.Serializable
import timber.log.Timber

class FeedFetchConsumer<T : Any>(val feed: SolmeBexFeedImpl, val callback: MNConsumer<Any?>, val kind: Int): MNConsumer<T>, Serializable {

   override fun acceptThrows(t: T) {
      generatedAccept(this.kind, t, callback, feed)
   }


   // kind 0 handles the fetched cards, any other kind handles the fetch error
   private fun generatedAccept(kind: Int, result: Any, callback: MNConsumer<Any?>, feed: SolmeBexFeedImpl) {
      when(kind){
         0 -> {
            IndicatorsRepository.updateFeedIndicator(
               feed.parentId,
               topFeedIds = (result as List<FeedCard>).take(AppConfig.lastSeenFeedIdsCap).map { it.id }
            )
            callback.accept(result)
         }
         else -> {
            Timber.w(
               (("Failed to fetch top feed IDs for '" + (feed.data as SolmeBexData).name) + "' (ID: ") + feed.parentId + ")"
            )
            callback.accept(result as CommandError)
         }
      }
   }
}
