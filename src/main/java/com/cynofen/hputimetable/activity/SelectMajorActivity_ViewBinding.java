/*
 * Binds the three @BindView fields of SelectMajorActivity when ButterKnife.bind runs in onCreate.
 * The constructor looks up each view by id in source and assigns it; the lookup fails if a view is
 * missing or has the wrong type. unbind sets the fields back to null.
 */
package com.cynofen.hputimetable.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynofen.hputimetable.R;

public class SelectMajorActivity_ViewBinding implements Unbinder {
  public SelectMajorActivity target;

  public SelectMajorActivity_ViewBinding(SelectMajorActivity target, View source) {
    this.target = target;

    target.schoolEdit = Utils.findRequiredViewAsType(source, R.id.id_school_edit, "field 'schoolEdit'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_list_view, "field 'listView'", ListView.class);
    target.bindButton = Utils.findRequiredViewAsType(source, R.id.id_bind, "field 'bindButton'", CardView.class);
  }

  @Override
  public void unbind() {
    SelectMajorActivity target = this.target;
    // The target is cleared after the first call, so a second call to unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolEdit = null;
    target.listView = null;
    target.bindButton = null;
  }
}
