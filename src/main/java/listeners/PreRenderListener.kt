package listeners

import app.deeplink.callbacks.ActionDispatcher
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.course.components.TableOfContentsDriver

/**
 * Before a table-of-contents row renders (kind 5), ActionDispatcher's case 5 binds it: an empty
 * course's "Coming soon" row, the full mode's visible items, else the course's flat item list.
 */
class PreRenderListener(private val driver: TableOfContentsDriver, private val kind: Int) :
    MNBiConsumer<TableOfContentItemComponent, Int> {
    override fun accept(component: TableOfContentItemComponent, index: Int) {
        ActionDispatcher(driver, kind).accept(component, index)
    }
}
