package links

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.features.profile.components.LinkEditComponent
import java.io.Serializable

/** A personal link typed into the editor was resolved (kind 26): the editor keeps it and goes idle. */
class ResolvedLinkConsumer(private val component: LinkEditComponent, private val kind: Int) :
    MNBiConsumer<String, NorbeRexData>, Serializable {
    override fun accept(link: String, data: NorbeRexData) {
        component.model.setResolvedLink(data)
        component.model.markIdle()
        component.model.markDirty()
    }
}
