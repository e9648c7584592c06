/*
 * Selectable option built from category data. The option whose id is "custom" carries a
 * user-entered value instead of its title.
 */
package com.syrino.android.data.models;

import com.syrino.android.data.json.SelectableCategoryData;

public class SelectableCategory {

  public final String id;
  public final String title;
  public boolean selected;
  public String customValue;
  /**
   * Gson skips transient fields by default, so only the copied id and title, the selection flag
   * and the custom value are written.
   */
  public final transient SelectableCategoryData data;

  public SelectableCategory(SelectableCategoryData data) {
    this.data = data;
    id = data.id;
    title = data.text;
  }

  public String getId() {
    return data.id;
  }

  public String getValue() {
    // The "custom" option reports the user-entered text, which stays null until setValue is
    // called; every other option reports its title.
    return isCustom() ? customValue : title;
  }

  public boolean isCustom() {
    return "custom".equals(id);
  }

  public String getTitle() {
    return this.title;
  }

  public boolean isSelected() {
    return this.selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void toggleSelection() {
    this.selected = !this.selected;
  }

  public void setValue(String customValue) {
    this.customValue = customValue;
  }
}
