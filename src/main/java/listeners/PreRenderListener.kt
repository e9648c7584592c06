package listeners

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.course.components.TableOfContentsDriver

/**
 * Before a table-of-contents row renders (kind 5), the driver binds it to the course item at its
 * position in the course's flat item list.
 */
class PreRenderListener(private val driver: TableOfContentsDriver, private val kind: Int) :
    MNBiConsumer<TableOfContentItemComponent, Int> {
    override fun accept(component: TableOfContentItemComponent, index: Int) {
        driver.bindItem(driver.course.courseContent.flatItemsList[index], component)
    }
}
