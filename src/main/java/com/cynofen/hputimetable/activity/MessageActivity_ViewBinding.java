/*
 * Looks up MessageActivity's views in the given source view, assigns tvAllRead and attaches two
 * debounced click handlers. The View fields keep references so unbind can detach the listeners and
 * release the target.
 */
package com.cynofen.hputimetable.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynofen.hputimetable.R;

/**
 * Binds MessageActivity's "all read" text and routes it and the back view to their handlers;
 * unbind undoes this once.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  public MessageActivity target;

  public View allReadView;

  public View backView;

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using this description, if the id is absent; the layout must
    // contain both ids.
    view = Utils.findRequiredView(source, R.id.tv_all_read, "field 'tvAllRead' and method 'onAllReadClicked'");
    target.tvAllRead = Utils.castView(view, R.id.tv_all_read, "field 'tvAllRead'", TextView.class);
    allReadView = view;
    // DebouncingOnClickListener drops taps that follow too closely on a handled one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllReadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'goBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllRead = null;

    allReadView.setOnClickListener(null);
    allReadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
