/*
 * Builds a new RecyclerModel on each invocation, with nested scrolling on and swipe-to-refresh
 * off.
 */
package app.recycler.factories

import com.syrino.android.ui.components.recycler.RecyclerModel

object RecyclerModelFactory : () -> RecyclerModel
{
    override fun invoke(): RecyclerModel
    {
        val model = RecyclerModel()
        model.enableNestedScrolling = true
        model.swipeToRefreshEnabled = false
        return model
    }
}
