/*
 * Badge bar item callback whose invocation ignores the item and returns Unit.
 */
package ui.badgebar.lambdas

import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel

/**
 * No-op item handler
 */
object BadgeItemNoOpHandler : (BadgeBarItemModel) -> Unit {
    override fun invoke(item: BadgeBarItemModel) = Unit
}
