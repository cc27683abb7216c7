package com.cynofen.hputimetable.fragment;

import android.annotation.SuppressLint;

import app.poem.ui.PoemFragment;

// display poems of the type passed in the hosting activity's intent
@SuppressLint({"NewApi", "ValidFragment"})
public class PoemTypeFragment extends PoemFragment {

    @Override
    public String getCategory() {
        // This is empty while the fragment is detached. It is null if the intent has no "type"
        // extra.
        return getActivity() != null ? getActivity().getIntent().getStringExtra("type") : "";
    }
}
