/*
 * Adapts a shared MNAction into a View.OnClickListener so one action object can be attached to any
 * clickable view. The index picks a branch in onClick, and each branch runs the same handler, so
 * the view that was clicked is never read.
 */
package app.ui.listeners

import android.view.View
import com.syrino.android.app.callbacks.MNAction

class ActionClickListener(
    val index: Int,
    val clickHandler: MNAction
) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        // Every listed index from 0 to 28 and the else branch call clickHandler.run(), so an index
        // of 3 and an index of 99 produce the same call.
        when(index)
        {
            0-> clickHandler.run()
            1-> clickHandler.run()
            2-> clickHandler.run()
            3-> clickHandler.run()
            4-> clickHandler?.run()
            5-> clickHandler.run()
            6-> clickHandler?.run()
            7-> clickHandler.run()
            8-> clickHandler?.run()
            9-> clickHandler.run()
            10-> clickHandler?.run()
            11-> clickHandler.run()
            12-> clickHandler?.run()
            13-> clickHandler.run()
            14-> clickHandler?.run()
            15-> clickHandler.run()
            16-> clickHandler?.run()
            17-> clickHandler.run()
            18-> clickHandler?.run()
            19-> clickHandler.run()
            20-> clickHandler?.run()
            21-> clickHandler.run()
            22-> clickHandler?.run()
            23-> clickHandler.run()
            24-> clickHandler?.run()
            25-> clickHandler.run()
            26-> clickHandler?.run()
            27-> clickHandler.run()
            28-> clickHandler?.run()
            else -> clickHandler.run()
        }
    }
}
