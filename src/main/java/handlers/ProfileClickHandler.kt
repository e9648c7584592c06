package handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import java.io.Serializable

/** A tap on a flex space's card in a collection (kind 17): that space opens. */
class ProfileClickHandler(
    private val card: Any,
    private val fragment: SolmeBexCollectionFragment,
    private val kind: Int,
    private val data: SearchResultData,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(clicked: Any?) {
        FragmentNavigator.showSpace(data.toSolmeBex(false))
    }
}
