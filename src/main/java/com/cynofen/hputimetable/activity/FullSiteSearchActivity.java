package com.cynofen.hputimetable.activity;

import android.os.Bundle;

import com.cynofen.hputimetable.R;

import app.kit.main.helper.StatusBarUtil;

public class FullSiteSearchActivity extends e.b.k.c {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_site_search);
        // The transparent status bar is applied after the content view is set.
        StatusBarUtil.setTransparent(this);
    }
}
