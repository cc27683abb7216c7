/*
 * Displays a single poem tag, read from the "type" Intent extra, as a "#"-prefixed label below a
 * themed header padded for the status bar.
 */
package com.cynofen.hputimetable.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.main.ActivityStyler;
import app.main.StatusBarHelper;
import app.main.ThemeHelper;

import com.cynofen.hputimetable.R;

public class PoemTypeActivity extends AppCompatActivity {

    public TextView tagTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_tag);
        ActivityStyler.applyStyle(this);
        initViews();
    }

    public final void initViews() {
        StatusBarHelper.applyStatusBarPadding(this, findViewById(R.id.poem_activity_title_container));
        tagTv = findViewById(R.id.item_poem_tags);
        String type = getIntent().getStringExtra("type");
        // The label is the extra with a "#" prefix, the same format the detail screen uses for
        // each tag.
        tagTv.setText("#" + type);
    }
}
