/*
 * Takes a code typed by the user, trims it, and sends it to the server, which does the checking.
 * An empty code gets a prompt instead of a request. On success the page confirms and closes;
 * otherwise it stays open so the code can be corrected.
 */
package com.cynofen.hputimetable.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.BaseResult;

import app.api.BaseResultCallback;
import app.api.TimetableApi;
import app.main.ActivityStyler;
import app.util.Toaster;

/**
 * Redeems a membership code; the server checks the code and grants the membership.
 */
public class VipCodeActivity extends AppCompatActivity {

    public EditText codeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_code);
        ActivityStyler.styleStatusBar(this);

        codeInput = findViewById(R.id.code_input);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode();
            }
        });
    }

    public final void submitCode() {
        // Trimming makes a code of only spaces count as empty.
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toaster.showToast(this, "请输入兑换码！");
            return;
        }
        // Only handleSuccess is overridden, so failures are left to BaseResultCallback and the
        // page stays open.
        TimetableApi.submitCode(this, code, new BaseResultCallback(this, true) {
            @Override
            public void handleSuccess(BaseResult result) {
                super.handleSuccess(result);
                Toaster.showToast(VipCodeActivity.this, "兑换成功！");
                finish();
            }
        });
    }
}
