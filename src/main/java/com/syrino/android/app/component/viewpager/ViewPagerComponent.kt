package com.syrino.android.app.component.viewpager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.syrino.android.R
import com.syrino.android.databinding.ComponentViewPagerBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a ViewPagerModel's pages in a ViewPager2 that fills the component. */
class ViewPagerComponent(model: ViewPagerModel) : BaseComponent<ViewPagerComponent, ViewPagerModel>(model)
{
    /** The pager, once the component's view exists. */
    var viewPagerLayout: ViewPager2? = null
        private set

    override fun getLayoutResource(): Int = R.layout.component_view_pager

    override fun onInitializeLayout(view: View)
    {
        val root = ComponentViewPagerBinding.bind(view).root
        viewPagerLayout = ViewPager2(view.context).also {
            root.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onPopulateView()
    {
        // A root view attached anew (the fragment's view made again, as after Back) gets its own pager,
        // since onInitializeLayout runs once per component
        if (viewPagerLayout?.parent !== getRootView()) getRootView()?.let { onInitializeLayout(it) }
        val pager = viewPagerLayout ?: return
        val adapter = getModel().getAdapter()
        if (pager.adapter !== adapter) pager.adapter = adapter
    }

    override fun onRenderLayout()
    {
        val pager = viewPagerLayout ?: return
        pager.orientation = getModel().getOrientation()
        pager.isUserInputEnabled = getModel().getCanSwipePages()
    }
}
