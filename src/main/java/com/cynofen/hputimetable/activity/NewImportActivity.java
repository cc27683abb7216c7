/*
 * Hosts AutoImportFragment2 as the entire content of a bare activity and adds it to
 * import_container only once.
 */
package com.cynofen.hputimetable.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cynofen.adapterlib.activity.AutoImportFragment2;
import com.cynofen.hputimetable.R;

/**
 * The import tab on its own screen, for the "gstimetable_import" shortcut.
 */
public class NewImportActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_import);
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // Uses add rather than replace because the container is empty on a first launch.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.import_container, new AutoImportFragment2())
                    .commit();
        }
    }
}
