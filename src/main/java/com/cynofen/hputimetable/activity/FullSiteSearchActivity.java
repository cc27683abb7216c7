/*
 * Shows the full-site search layout under a transparent status bar, with no behaviour beyond this
 * setup.
 */
package com.cynofen.hputimetable.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cynofen.hputimetable.R;

import app.main.StatusBarUtil;

public class FullSiteSearchActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_site_search);
        StatusBarUtil.setTransparent(this);
    }
}
