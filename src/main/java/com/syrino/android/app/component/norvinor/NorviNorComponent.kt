package com.syrino.android.app.component.norvinor

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.databinding.ComponentNorviNorBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.SpinnerView
import norvinor.NorviNorLambda

/**
 * Shows a NorviNorModel: a spinner while it spins, then a check mark that fades in over
 * ANIM_DURATION_LONG, after which the model is marked CHECKED.
 */
class NorviNorComponent(model: NorviNorModel) : BaseComponent<NorviNorComponent, NorviNorModel>(model)
{
    private var spinner: SpinnerView? = null
    private var check: ImageView? = null

    override fun getLayoutResource(): Int = R.layout.component_norvi_nor

    override fun onInitializeLayout(view: View)
    {
        val root = ComponentNorviNorBinding.bind(view).root
        val params = { FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER) }
        spinner = SpinnerView(view.context).also { root.addView(it, params()) }
        check = ImageView(view.context).apply { setImageResource(R.drawable.check_32); visibility = View.GONE }.also { root.addView(it, params()) }
        onRenderLayout()
    }

    override fun onPopulateView()
    {
    }

    override fun onRenderLayout()
    {
        val spinner = spinner ?: return
        val check = check ?: return
        val model = getModel()
        spinner.setSize(model.size)
        when (model.state)
        {
            NorviNorState.IDLE -> { spinner.visibility = View.INVISIBLE; check.visibility = View.GONE }
            NorviNorState.SPINNING -> { spinner.visibility = View.VISIBLE; check.visibility = View.GONE }
            NorviNorState.TRANSITIONING -> if (check.visibility != View.VISIBLE)
            {
                spinner.visibility = View.GONE
                check.alpha = 0f
                check.visibility = View.VISIBLE
                check.animate().alpha(1f).setDuration(NorviNorModel.ANIM_DURATION_LONG)
                    .withEndAction { NorviNorLambda(this, 1).invoke() }.start()
            }
            NorviNorState.CHECKED -> { spinner.visibility = View.GONE; check.alpha = 1f; check.visibility = View.VISIBLE }
        }
    }
}
