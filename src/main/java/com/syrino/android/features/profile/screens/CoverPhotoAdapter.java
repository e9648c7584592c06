/*
 * Feeds the cover photo dialog's built-in photos to an adapter view. Counts and items come from
 * the dialog's photoNames, and each row shows the drawable at the same index in photoDrawableIds.
 * A click on a photo hands a listener the adapter and that photo's name.
 */
package com.syrino.android.features.profile.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;

public final class CoverPhotoAdapter extends BaseAdapter
{
    public final LegacyCoverPhotoDialog dialog;

    public CoverPhotoAdapter(LegacyCoverPhotoDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public int getCount()
    {
        return this.dialog.photoNames.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Positions line up with photoDrawableIds, so both lists must be the same length and in
        // the same order.
        return this.dialog.photoNames.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        LayoutInflater inflater = AppUtil.getInflater();
        CoverPhotoViewTag holder;

        // A recycled view is reused only if it carries a holder tag; otherwise a new
        // cover_photo_item row is inflated and its image view is cached in the tag.
        if (view != null && view.getTag() != null)
        {
            holder = (CoverPhotoViewTag) view.getTag();
        }
        else
        {
            holder = new CoverPhotoViewTag();
            view = inflater.inflate(R.layout.cover_photo_item, viewGroup, false);
            holder.photoView = (ImageView) view.findViewById(R.id.photo_imageview);
            view.setTag(holder);
        }

        String coverPhotoUrl = this.dialog.photoNames.get(position);
        holder.photoView.setImageResource(this.dialog.photoDrawableIds.get(position));

        // A fresh listener is set on every bind, so a recycled row always reports the name for its
        // current position rather than its old one.
        holder.photoView.setOnClickListener(new com.google.android.material.snackbar.ClickDispatchListener(this, coverPhotoUrl, 14));
        return view;
    }
}
