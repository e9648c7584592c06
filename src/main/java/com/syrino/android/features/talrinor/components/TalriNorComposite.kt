package com.syrino.android.features.talrinor.components

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.talrinor.views.fragments.TalriNorFragment
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import wg.TalriNorAction

/**
 * The welcome checklist card of the main screen: its progress, opening the checklist on a tap.
 * When the checklist becomes complete the completion dialog shows and the card goes away.
 */
class TalriNorComposite(model: TalriNorModel) : BaseCompositeComponent<TalriNorComposite, TalriNorModel>(model)
{
    companion object
    {
        @JvmStatic
        fun create() = TalriNorComposite(TalriNorModel())
    }

    val progressComponent = WelcomeProgressComponent(WelcomeProgressModel())

    override fun onSetupComponents()
    {
        progressComponent.model.setOnChecklistCompleteListener {
            TalriNorAction(this, 0).run()
            TalriNorAction(this, 1).run()
        }
        progressComponent.model.setOnClickHandler { FragmentNavigator.showFragment(TalriNorFragment.create()) }
        addComponent(progressComponent)
    }

    override fun onPopulateView()
    {
        progressComponent.model.markDirty()
    }

    override fun onRenderLayout() {}
}
