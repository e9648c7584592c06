/*
 * Shows a "more" menu for a member, built with SmallDialogBuilder, holding a block action and a
 * report action. The two public constructors take the same arguments in a different order, and
 * that order selects the mode. The modes differ in how the report action is tied to a space, and
 * only mode 0 asks the dialog to cancel when its gutter is empty. The block action reports its
 * choice through onSelectionTapped.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.Person
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class PersonMoreAction private constructor(
    val mode: Int,
    val person: Person,
    val onSelectionTapped: MNConsumer<String>,
    val spaceId: Long
): MNAction, Serializable {

    /**
     * Argument order (person, spaceId, consumer) gives mode 0, which compares spaceId with the
     * current network.
     */
    constructor(person: Person, spaceId: Long, onSelectionTapped: MNConsumer<String>):this(0,person,onSelectionTapped,spaceId)

    /**
     * Argument order (person, consumer, spaceId) gives mode 1, which ties the report to any
     * positive spaceId.
     */
    constructor(person: Person, onSelectionTapped: MNConsumer<String>, spaceId: Long):this(1,person,onSelectionTapped,spaceId)

    override fun runThrows() {
        when(mode){
            0->{
                Timber.d("More Selected")

                SmallDialogBuilder()
                    .apply { DialogUtil.addBlockMemberAction(person, this, onSelectionTapped) }
                    .apply {
                        // The space is only passed on when it is not the current network
                        val isOtherSpace = Network.current().id != spaceId
                        // Example: if the current network id is 7, a spaceId of 7 sends null and
                        // null, while a spaceId of 9 sends 9 and "Space".
                        val contentSpaceId = if (isOtherSpace) spaceId else null
                        val spaceType = if (isOtherSpace) "Space" else null
                        DialogUtil.addReportMemberAction(this, person, contentSpaceId, spaceType)
                    }
                    .withCancelIfGutterEmpty(true)
                    .show()

            }

            else->{
                // Unlike mode 0, this does not compare with the current network: a spaceId of 0 or
                // below becomes null, so the report carries no space and no type, while 12 gives
                // 12 and "Space".
                val spaceIdMN = spaceId.takeIf { it > 0 }

                SmallDialogBuilder()
                    .apply { DialogUtil.addBlockMemberAction(person, this, onSelectionTapped) }
                    .apply {
                        val contentSpaceId = if (spaceIdMN != null) spaceIdMN else null
                        val spaceType = if (spaceIdMN != null) "Space" else null

                        DialogUtil.addReportMemberAction(this, person, contentSpaceId, spaceType)
                    }
                    .show()


            }
        }
    }
}
