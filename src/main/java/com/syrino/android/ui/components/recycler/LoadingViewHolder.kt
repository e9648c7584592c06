/*
 * Wraps a centered SpinnerView in a full-width, wrap-height FrameLayout to serve as a RecyclerView
 * row, with chainable setters for the spinner's color and size.
 */
package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.views.SpinnerView

class LoadingViewHolder(context: Context) : RecyclerView.ViewHolder(FrameLayout(context))
{
  val spinner: SpinnerView

  init
  {
    spinner = SpinnerView(context).also {
      // Starts at size 48; the adapter's factories shrink it to 32.
      it.setSize(48)
    }

    with(this.itemView as FrameLayout)
    {
      layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

      addView(spinner)

      // Runs after addView, so the spinner already holds FrameLayout params to update.
      spinner.updateLayoutParams<FrameLayout.LayoutParams>()
      {
        gravity = Gravity.CENTER
      }
    }

  }

  fun setSpinnerColor(color: SpinnerView.Color): LoadingViewHolder
  {
    spinner.setColor(color)

    return this
  }

  fun setSpinnerSize(size: Int): LoadingViewHolder
  {
    spinner.setSize(size)

    return this
  }
}
