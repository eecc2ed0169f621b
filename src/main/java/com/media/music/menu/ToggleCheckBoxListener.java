/*
 * Flips SortPopup's shared ascending flag, copies it into the checkbox, saves it under the tab
 * key, re-sorts that tab and closes the popup.
 */
package com.media.music.menu;

import android.view.View;
import android.widget.CheckBox;

class ToggleCheckBoxListener implements View.OnClickListener {
  final SortPopup owner;
  final CheckBox checkBox;
  final String key;

  ToggleCheckBoxListener(SortPopup owner, CheckBox checkBox, String key) {
    this.owner = owner;
    this.checkBox = checkBox;
    this.key = key;
  }

  @Override
  public void onClick(View view) {
    // The flag lives on the owner, so every listener sharing this owner toggles the same value;
    // for example, false becomes true, the box is checked and true is saved for the key.
    owner.ascending = !owner.ascending;
    checkBox.setChecked(owner.ascending);
    owner.saveAscendingByTab(key, owner.ascending);
    owner.sortStore.sortByTag(key);
    owner.popupWindow.dismiss();
  }
}
