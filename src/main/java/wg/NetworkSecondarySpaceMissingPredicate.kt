/*
 * Tests whether a fragment's space context has a Network as its primary space while its secondary
 * space is not valid. Any other kind of primary space gives false.
 */
package wg

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.ui.fragments.MBFragment

object NetworkSecondarySpaceMissingPredicate : (MBFragment) -> Boolean {
    override fun invoke(fragment: MBFragment): Boolean {
        val primarySpace = SpaceContext.getPrimarySpace(fragment)
        val secondarySpace = SpaceContext.getSecondarySpace(fragment)
        return primarySpace is Network && secondarySpace.isNotValid
    }
}
