/*
 * Shows one camera import history entry. onCreate sets the layout, styles the window, binds the
 * back button and then calls loadDetail. loadDetail reads the "model" extra, parses its content as
 * JSON and shows the parsed object in a toast.
 */
package com.cynofen.hputimetable.activity;

import com.cynofen.hputimetable.R;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynofen.hputimetable.api.model.CameraImportHistoryModel;

import app.main.ActivityStyler;
import app.main.StatusBarHelper;
import app.util.Toaster;

import org.json.JSONObject;

public class CameraImportDetailActivity extends AppCompatActivity {

    public final void loadDetail() {
        StatusBarHelper.fitStatusBar(this, findViewById(R.id.status_bar_view));

        // When the "model" extra is missing nothing is shown, and empty content also returns
        // early.
        CameraImportHistoryModel model = (CameraImportHistoryModel) getIntent().getSerializableExtra("model");
        if (model != null) {
            String json = model.getContent();
            if (TextUtils.isEmpty(json)) return;
            try {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.optJSONObject("result_data");
                Toaster.showToast(getContext(), jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_import_detail);
        ActivityStyler.styleStatusBar(this);
        ActivityStyler.styleWindow(this);
        // Binding must follow setContentView so the back view exists when the generated binding
        // looks it up.
        ButterKnife.bind(this);
        loadDetail();
    }

    @OnClick(R.id.id_back)
    public void onBackClicked() {
        finish();
    }

    /**
     * Returns the activity itself, giving the toast its context.
     */
    public Context getContext() {
        return this;
    }
}
