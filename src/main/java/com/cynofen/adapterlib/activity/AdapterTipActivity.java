/*
 * Shows the adapter request page: it inflates activity_adapter_tip, fills the school line from the
 * intent, and wires two buttons, with back closing the page and apply handing off to
 * AppHelper.joinFirstGroup.
 */
package com.cynofen.adapterlib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cynofen.hputimetable.R;

import app.main.AppHelper;

/**
 * Tells the user how to apply for a school-system adapter. The optional "school" extra names the
 * school that has none; the button joins the QQ group where applications are taken.
 */
public class AdapterTipActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapter_tip);

        String school = getIntent().getStringExtra("school");
        // Without the extra, as from ImportHelper.startCommonImport, the layout's own text stays;
        // with it, the name is followed by a notice that the school is not yet supported.
        if (!TextUtils.isEmpty(school)) {
            ((TextView) findViewById(R.id.tv_adapter_school)).setText(school + " 暂未适配");
        }
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.joinFirstGroup(AdapterTipActivity.this);
            }
        });
    }
}
