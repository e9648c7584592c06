/*
 * Handles the discovery screen's list loads and title actions as one MNConsumer, and the action
 * number picks the branch. Action 0 starts a reload. Actions 1 and 2 take a loaded ListData or a
 * CommandError; both stop the adapter's loading state and the refresh spinner, but only 1 replaces
 * the contents. Action 3 opens the space's discovery settings web page, and any other number opens
 * its invite screen.
 */
package app.discovery

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import java.io.Serializable
import java.net.URISyntaxException

/** Function that should be passed as callbacks for lambdas
 * in DiscoveryFragment
 *
 * @param fragment the parent fragment
 */
class DiscoveryCallback<T : Any>(
    private val fragment: DiscoveryFragment,
    private val action: Int
): MNConsumer<T>, Serializable {
    /**
     * Declares the checked URISyntaxException so that Java callers of acceptThrows must handle it.
     */
    @Throws(URISyntaxException::class)
    override fun acceptThrows(model: T) {
        with (fragment) {
            when (action) {
                0 -> {
                    model as RecyclerModel
                    loadDiscoveryContents()
                }
                1 -> {
                    val listData = model as ListData<*>
                    @Suppress("UNCHECKED_CAST")
                    val items = listData.items as List<Nothing>
                    this.contents = items
                    discoveryAdapter.apply {
                        setLoading(false)
                        recyclerComponent.toggleRecyclerRefreshing(false)
                        setResultList(items)
                        notifyDataSetChanged()
                    }
                }
                2 -> {
                    model as CommandError

                    // On error, the previous contents and adapter list are left as they were.
                    discoveryAdapter.setLoading(false)
                    recyclerComponent.toggleRecyclerRefreshing(false)
                }
                3 -> {
                    model as IconGutterModel
                    WebUiNavigator.inSpace(space).custom(
                        space.groupManagementTitle,
                        WebUrls.featureSettings(
                            space,
                            space.discoveryFeature
                        )
                    ).show()
                }
                else -> {
                    model as IconGutterModel
                    InviteFragment.createForSpace(space.id).show()
                }
            }
        }
    }

}
