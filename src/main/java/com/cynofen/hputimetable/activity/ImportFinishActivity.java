/*
 * Final screen of an import. It styles the window and status bar, and its finish button returns to
 * MenuActivity.
 */
package com.cynofen.hputimetable.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cynofen.hputimetable.R;

import app.main.ActivityStyler;
import app.main.ThemeHelper;
import app.main.StatusBarHelper;
import app.util.Navigator;

public class ImportFinishActivity extends AppCompatActivity {
    public final void initClickListeners() {
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startActivity(ImportFinishActivity.this, MenuActivity.class);
                // Finishing removes this screen, so pressing back from the menu does not return
                // here.
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the layout inflates with it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_import_finish);
        ActivityStyler.styleWindow(this);
        ActivityStyler.styleStatusBar(this);

        StatusBarHelper.adjustStatusView(this, findViewById(R.id.status));
        initClickListeners();
    }
}
