/*
 * Badge bar item callback whose invocation does nothing and returns Unit.
 */
package ui.badgebar.lambdas

import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel

/**
 * No-op item consumer
 */
object BadgeItemNoOpConsumer : (BadgeBarItemModel) -> Unit {
    override fun invoke(item: BadgeBarItemModel) {
        // No-op
    }
}
