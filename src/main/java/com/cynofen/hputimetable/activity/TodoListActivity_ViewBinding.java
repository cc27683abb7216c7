package com.cynofen.hputimetable.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynofen.hputimetable.R;

public class TodoListActivity_ViewBinding implements Unbinder {
    public TodoListActivity target;

    public View backView;

    public TodoListActivity_ViewBinding(final TodoListActivity target, View source) {
        this.target = target;

        View view;
        // Throws if left_img is missing from the layout; the description string names the method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.left_img, "method 'goBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
