package app.functions

import com.syrino.android.features.badges.components.models.BadgeListItemModel

/**
 * Adapts a badge-id click handler to the badge list's item click: case 13, the badge list screen,
 * hands on the clicked item's badge id.
 */
class FunctionWrapper(
    private val onClick: (Long) -> Unit,
    private val case: Int
) : (BadgeListItemModel) -> Unit {
    override fun invoke(item: BadgeListItemModel) {
        onClick(item.badgeId)
    }
}
