/*
 * Connects SearchSegmentFragment to its layout. It stores the header layout, the list, the search
 * field and the search icon in the fragment, and attaches a text watcher to the field that drives
 * onTextChanged. unbind clears all four fields, removes that watcher and throws if the binding was
 * already cleared.
 */
package com.syrino.android.features.profile.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

public class SearchSegmentFragment_ViewBinding implements Unbinder {
  public SearchSegmentFragment target;

  public View editTextView;

  /**
   * Kept so that unbind removes the same watcher instance it added.
   */
  public FieldTextWatcher editTextTextWatcher;

  @UiThread
  public SearchSegmentFragment_ViewBinding(final SearchSegmentFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'mTopBarLayout'", SelfBalancingTitleLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.segment_list, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.segment_edit, "field 'mEditText' and method 'onTextChanged'");
    // mEditText and mListView are assigned before the watcher is attached, so onTextChanged can
    // use both whenever the watcher fires.
    target.mEditText = Utils.castView(view, R.id.segment_edit, "field 'mEditText'", CustomEditText.class);
    editTextView = view;
    editTextTextWatcher = new FieldTextWatcher(this, target, 1);
    ((TextView) view).addTextChangedListener(editTextTextWatcher);
    // Bound after the watcher; onTextChanged does not use it, and it is only tinted in
    // onCreateView.
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSegmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws at the check above.
    this.target = null;

    target.mTopBarLayout = null;
    target.mListView = null;
    target.mEditText = null;
    target.mSearchIcon = null;

    ((TextView) editTextView).removeTextChangedListener(editTextTextWatcher);
    editTextTextWatcher = null;
    editTextView = null;
  }
}
