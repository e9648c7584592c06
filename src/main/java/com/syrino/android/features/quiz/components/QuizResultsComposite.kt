package com.syrino.android.features.quiz.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The results of a quiz attempt in a list that scrolls itself: header, questions, footer. */
class QuizResultsComposite(model: QuizResultsModel) :
    BaseCompositeComponent<QuizResultsComposite, QuizResultsModel>(model)
{
    private val recyclerComponent = RecyclerComponent(RecyclerModel())

    override fun onSetupComponents()
    {
        recyclerComponent.apply {
            createView(this@QuizResultsComposite.inflater)
            model.let {
                it.layoutManager = LinearLayoutManager(rootView.context)
                it.adapter = createQuizResultsComponentAdapter()
                it.setSwipeToRefreshEnabled(false)
            }
            recycler.setBackgroundColor(MNColor.white.get(viewContext)) // a course's light surface, as CourseContentFragment's: its rows' grey_1 reads at night
        }
        addComponent(recyclerComponent)
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() {}

    fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1)

    fun canScrollDown(): Boolean = recyclerComponent.recycler.canScrollVertically(1)

    /** One row a component: the header, each question, then the footer if there is one. */
    fun createQuizResultsComponentAdapter(): RecyclerView.Adapter<ComponentViewHolder<BaseComponent<*, *>>>
    {
        val rows: List<BaseComponent<*, *>> = buildList {
            add(QuizResultHeaderComponent(model.headerModel))
            model.itemModels.forEach { add(QuizResultsItemComponent(it).withDefaultHorizontalMargins().withBottomMarginRes(R.dimen.pixel_16dp)) }
            model.footer?.let { add(it) }
        }
        return object : RecyclerView.Adapter<ComponentViewHolder<BaseComponent<*, *>>>()
        {
            override fun getItemCount(): Int = rows.size

            override fun getItemViewType(position: Int): Int = position

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder<BaseComponent<*, *>>
            {
                val component = rows[viewType]
                component.createView(LayoutInflater.from(parent.context), parent)
                return ComponentViewHolder(component)
            }

            override fun onBindViewHolder(holder: ComponentViewHolder<BaseComponent<*, *>>, position: Int)
            {
                holder.component.renderAndPopulate()
            }
        }
    }
}
