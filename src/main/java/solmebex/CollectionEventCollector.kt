/*
 * Reacts to bus events on a collection screen. When the shown collection is deleted, it shows a
 * toast and pops back to the network root. When that collection is updated, it refreshes the title
 * and the empty-state text. Space updates, deletions and joins keep the fragment's decoration
 * provider in step and are applied without checking which space they are for. Events of any other
 * type fall through the when and are ignored.
 */
package solmebex

import com.syrino.android.app.events.Event
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.midetec.api.SolmeBexCollectionDeletedEvent
import com.syrino.android.features.midetec.api.SolmeBexCollectionUpdatedEvent
import com.syrino.android.features.midetec.api.SpaceDeletedEvent
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import com.syrino.android.features.midetec.api.UserJoinedSpaceEvent
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import kotlinx.coroutines.flow.FlowCollector

class CollectionEventCollector(
    private val collectionFragment: SolmeBexCollectionFragment,
) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        when (val event = value) {
            is SolmeBexCollectionDeletedEvent -> {
                // Only the collection this fragment shows triggers the toast and navigation;
                // deletions of other collections are ignored.
                if (event.collection.id == collectionFragment.collection.id) {
                    ToastUtil.showNeutral(com.syrino.android.R.string.collection_has_been_deleted)
                    collectionFragment.navigationBus.send(PopToNetworkRoot())
                }
            }

            is SolmeBexCollectionUpdatedEvent -> {
                if (event.collection.id == collectionFragment.collection.id) {
                    // The new title comes from the fragment's own collection rather than the
                    // event's copy, and each model is marked dirty after it is changed.
                    val titleModel = collectionFragment.titleComponent.model as TitleModel
                    titleModel.setTitle(collectionFragment.collection.name)
                    titleModel.markDirty()

                    val recyclerModel = collectionFragment.recyclerComponent.model as RecyclerModel
                    recyclerModel.setEmptyStateText(collectionFragment.getEmptyStateText())
                    recyclerModel.markDirty()
                }
            }

            is SpaceUpdatedEvent -> {
                // Copied to a local so the smart cast to SolmeBex below holds.
                val space = event.space
                if (space is SolmeBex) {
                    // Space types other than SolmeBex are skipped.
                    collectionFragment.decorationProvider.updateSpace(space)
                }
            }

            is SpaceDeletedEvent -> {
                collectionFragment.decorationProvider.removeSpace(event.spaceId)
            }

            is UserJoinedSpaceEvent -> {
                // Unlike SpaceUpdatedEvent, this event is used through its spaceId, so the space
                // is looked up with SolmeBex.get before the decorations are updated.
                collectionFragment.decorationProvider.updateSpace(SolmeBex.get(event.spaceId))
            }
        }
    }
}
