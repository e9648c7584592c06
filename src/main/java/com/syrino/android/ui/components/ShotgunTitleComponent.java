package com.syrino.android.ui.components;

import android.view.View;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * A title row with an optional avatar; a blank title or avatar url removes its view.
 */
public class ShotgunTitleComponent extends BaseComponent<ShotgunTitleComponent, ShotgunTitleModel>
{
    @BindView(R.id.title_textview)
    CustomTextView mTitleTextView;

    @BindView(R.id.image)
    AsyncCircularImageView mImageView;

    public ShotgunTitleComponent(ShotgunTitleModel model)
    {
        super(model);
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_shotgun_title;
    }

    @Override
    public void onInitializeLayout(View view) {}

    @Override
    public void onPopulateView()
    {
        ShotgunTitleModel model = getModel();
        mTitleTextView.setText(model.getTitleText());
        if (model.hasAvatar()) mImageView.setImageUrl(model.getAvatarUrl());
    }

    @Override
    public void onRenderLayout()
    {
        ShotgunTitleModel model = getModel();
        if (model.hasTitleText()) ViewHelper.showViews(mTitleTextView); else ViewHelper.removeViews(mTitleTextView);
        if (model.hasAvatar()) ViewHelper.showViews(mImageView); else ViewHelper.removeViews(mImageView);
    }
}
