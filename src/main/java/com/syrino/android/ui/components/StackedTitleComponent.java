package com.syrino.android.ui.components;

import android.view.View;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomTextView;

/**
 * A title with a subtitle line; a blank line is removed.
 */
public class StackedTitleComponent extends BaseComponent<StackedTitleComponent, StackedTitleModel>
{
    @BindView(R.id.title)
    CustomTextView mTitleView;

    @BindView(R.id.subtitle)
    CustomTextView mSubTitleView;

    public StackedTitleComponent(StackedTitleModel model)
    {
        super(model);
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_stacked_title;
    }

    @Override
    public void onInitializeLayout(View view) {}

    @Override
    public void onPopulateView()
    {
        StackedTitleModel model = getModel();
        mTitleView.setText(model.getTitle());
        mSubTitleView.setText(model.getSubTitle());
    }

    @Override
    public void onRenderLayout()
    {
        StackedTitleModel model = getModel();
        if (model.hasTitle()) ViewHelper.showViews(mTitleView); else ViewHelper.removeViews(mTitleView);
        if (model.hasSubTitle()) ViewHelper.showViews(mSubTitleView); else ViewHelper.removeViews(mSubTitleView);
    }
}
