/*
 * Binds ChooseContactActivity's search field, search layout, delete button, toolbar and list. It
 * also registers a text watcher on the search field and a click listener on the delete button. The
 * base binding is created first and released last, so unbind clears this class's fields and
 * listeners before super.unbind runs.
 */
package com.media.music.ui.editor;

import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseActivity_ViewBinding;

public class ChooseContactActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseContactActivity target;

  private View searchView;

  private TextWatcher searchWatcher;

  private View deleteButtonView;

  public ChooseContactActivity_ViewBinding(final ChooseContactActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names the field and both text callbacks. The single watcher created below is
    // the only listener added for them, and it is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.search_filter, "field 'mEditText', method 'onTextChanged', and method 'afterTextChanged'");
    target.mEditText = Utils.castView(view, R.id.search_filter, "field 'mEditText'", AutoCompleteTextView.class);
    searchView = view;
    searchWatcher = new SearchFilterWatcher(this, target);
    ((TextView) view).addTextChangedListener(searchWatcher);
    // Views that have no handler are only looked up and cast to their type.
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_search, "field 'mDeleteBtn' and method 'onClick'");
    target.mDeleteBtn = Utils.castView(view, R.id.btn_delete_search, "field 'mDeleteBtn'", ImageView.class);
    deleteButtonView = view;
    view.setOnClickListener(new ClearSearchClickListener(this,target));
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseContactActivity target = this.target;
    // Calling unbind a second time fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mLayoutSearch = null;
    target.mDeleteBtn = null;
    target.mToolbar = null;
    target.mListView = null;

    ((TextView) searchView).removeTextChangedListener(searchWatcher);
    searchWatcher = null;
    searchView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;

    super.unbind();
  }
}
