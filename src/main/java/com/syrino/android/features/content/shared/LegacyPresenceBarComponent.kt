package com.syrino.android.features.content.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.callbacks2.PresenceClickListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentPresenceBarItemBinding
import com.syrino.android.databinding.ComponentPresenceBarLegacyBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A horizontal row of avatars from a [LegacyAvatarBarModel], with an optional trailing "more" item.
 * Clicking an avatar calls [itemClickListener]; clicking its button calls [itemButtonClickListener].
 */
class LegacyPresenceBarComponent(model: LegacyAvatarBarModel) :
    BaseComponent<LegacyPresenceBarComponent, LegacyAvatarBarModel>(model)
{
    @JvmField
    var itemClickListener: MNBiConsumer<in LegacyPresenceBarComponent, in LegacyAvatarBarModel.Item>? = null
    @JvmField
    var itemButtonClickListener: MNBiConsumer<in LegacyPresenceBarComponent, in LegacyAvatarBarModel.Item>? = null
    private var moreClickListener: MNConsumer<in LegacyPresenceBarComponent>? = null
    private var style: Int = 0
    private val adapter = PresenceBarAdapter(this)

    fun setStyle(style: Int): LegacyPresenceBarComponent = apply { this.style = style }

    fun setMoreClickListener(listener: MNConsumer<in LegacyPresenceBarComponent>?): LegacyPresenceBarComponent =
        apply { moreClickListener = listener }

    fun setItemClickListener(listener: MNBiConsumer<in LegacyPresenceBarComponent, in LegacyAvatarBarModel.Item>?): LegacyPresenceBarComponent =
        apply { itemClickListener = listener }

    fun setItemButtonClickListener(listener: MNBiConsumer<in LegacyPresenceBarComponent, in LegacyAvatarBarModel.Item>?): LegacyPresenceBarComponent =
        apply { itemButtonClickListener = listener }

    override fun getLayoutResource(): Int = R.layout.component_presence_bar_legacy

    override fun onInitializeLayout(rootView: View)
    {
        ComponentPresenceBarLegacyBinding.bind(rootView).presenceListView.setAdapter(adapter)
    }

    override fun onPopulateView()
    {
        adapter.notifyDataSetChanged()
    }

    override fun onRenderLayout()
    {
        ComponentPresenceBarLegacyBinding.bind(rootView).presenceListView
            .setPadding(viewContext.resources.getDimensionPixelSize(model.firstItemMargin), 0, 0, 0)
    }

    /** One view per item, then the "more" item when the model asks for it. */
    class PresenceBarAdapter(@JvmField val component: LegacyPresenceBarComponent) : BaseAdapter()
    {
        private val model get() = component.model

        override fun getCount(): Int = model.itemCount + if (model.shouldShowMoreIcon()) 1 else 0

        override fun getItem(position: Int): Any? = if (position < model.itemCount) model.getItem(position) else null

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View
        {
            val binding = ComponentPresenceBarItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val item = getItem(position) as LegacyAvatarBarModel.Item?
            binding.spinner.visibility = View.GONE
            if (item == null)
            {
                // The trailing "more" item shows the model's icon and text.
                binding.avatar.visibility = View.GONE
                binding.indicator.visibility = View.GONE
                if (model.hasMoreIcon()) binding.icon.setImageResource(model.moreIconResId) else binding.icon.visibility = View.GONE
                binding.title.text = model.moreButtonText.get(parent.context)
                binding.buttonLayout.visibility = View.GONE
                binding.root.setOnClickListener { moreClickListenerOf(component)?.accept(component) }
                return binding.root
            }
            binding.icon.visibility = View.GONE
            binding.avatar.load(item.avatarUrl, R.drawable.greyed_default_avatar)
            binding.title.text = item.title
            binding.indicator.visibility = if (item.showIndicator) View.VISIBLE else View.GONE
            val hasButton = model.hasButtonStates()
            binding.buttonLayout.visibility = if (hasButton) View.VISIBLE else View.GONE
            if (hasButton)
            {
                binding.buttonText.text = model.getButtonText(item.buttonState).get(parent.context)
                binding.buttonLayout.setOnClickListener(PresenceClickListener(this, item, 0))
            }
            binding.root.setOnClickListener(PresenceClickListener(this, item, 1))
            return binding.root
        }

        private fun moreClickListenerOf(component: LegacyPresenceBarComponent) = component.moreClickListener
    }
}
