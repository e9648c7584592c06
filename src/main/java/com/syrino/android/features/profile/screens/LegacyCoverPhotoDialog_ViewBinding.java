/*
 * Connects LegacyCoverPhotoDialog to its layout. The photo list is stored in the dialog, and the
 * cancel button and the photo library row get click listeners that call cancel and
 * gotoPhotoLibrary. unbind clears the field and both listeners and may run only once.
 */
package com.syrino.android.features.profile.screens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.HorizontalListView;

public class LegacyCoverPhotoDialog_ViewBinding implements Unbinder {
  public LegacyCoverPhotoDialog target;

  /**
   * Kept so that unbind can remove the cancel button's listener; view2 plays the same role for the
   * photo library row.
   */
  public View view3;

  public View view2;

  @UiThread
  public LegacyCoverPhotoDialog_ViewBinding(final LegacyCoverPhotoDialog target, View source) {
    this.target = target;

    View view;
    target.mPhotoList = Utils.findRequiredViewAsType(source, R.id.photos_list, "field 'mPhotoList'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
    view3 = view;
    // DebouncingOnClickListener drops further taps until its re-enable step has run on the main
    // thread, so a quick double tap calls cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_library_layout, "method 'gotoPhotoLibrary'");
    view2 = view;
    // Uses the same debouncing as the cancel button, so a double tap opens the gallery only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoPhotoLibrary();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LegacyCoverPhotoDialog target = this.target;
    // target is cleared right below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoList = null;

    view3.setOnClickListener(null);
    view3 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
