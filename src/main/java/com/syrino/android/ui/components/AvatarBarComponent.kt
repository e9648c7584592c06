package com.syrino.android.ui.components

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.html.callbacks.AvatarBarAdapter
import app.html.callbacks.AvatarBarLazy
import app.html.callbacks.AvatarBarScrollClickListener
import com.syrino.android.R
import com.syrino.android.databinding.ComponentAvatarBarBinding
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A horizontal, scrollable bar of avatars (AvatarBarAdapter draws them), with arrows at both
 * ends that scroll it by a page less two avatars.
 */
class AvatarBarComponent(model: AvatarBarModel) : BaseComponent<AvatarBarComponent, AvatarBarModel>(model) {

    val b: ComponentAvatarBarBinding
        get() = AvatarBarLazy(this, 1).invoke() as ComponentAvatarBarBinding

    /** One avatar's width with the gap before it. */
    val avatarItemWidth: Int
        get() = viewContext.resolveDimen(R.dimen.pixel_56dp) + viewContext.resolveDimen(R.dimen.pixel_8dp)

    private var adapter: AvatarBarAdapter? = null

    override fun getLayoutResource(): Int = R.layout.component_avatar_bar

    override fun onInitializeLayout(view: View) {
        val binding = b
        binding.recycler.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        adapter = AvatarBarAdapter(this).also { binding.recycler.adapter = it }
        binding.leftArrow.setOnClickListener(AvatarBarScrollClickListener(binding.recycler, this, 0))
        binding.rightArrow.setOnClickListener(AvatarBarScrollClickListener(binding.recycler, this, 1))
        binding.leftArrow.setImageResource(R.drawable.arrow_back_24)
        binding.rightArrow.setImageResource(R.drawable.arrow_back_24)
        binding.rightArrow.rotation = 180f
    }

    override fun onPopulateView() {
        adapter?.notifyDataSetChanged()
        // The arrows only show when the avatars don't all fit.
        val binding = b
        binding.recycler.post {
            val scrollable = binding.recycler.canScrollHorizontally(1) || binding.recycler.canScrollHorizontally(-1)
            val visibility = if (scrollable && model.isShowSideScrollArrows) View.VISIBLE else View.GONE
            binding.leftArrow.visibility = visibility
            binding.rightArrow.visibility = visibility
        }
    }

    override fun onRenderLayout() {
        rootView.setBackgroundColor(viewContext.resolveColor(model.backgroundColorRes))
    }

    override fun onShowSpinner(isBusy: Boolean) {
        super.onShowSpinner(isBusy)
        adapter?.notifyDataSetChanged()
    }
}
