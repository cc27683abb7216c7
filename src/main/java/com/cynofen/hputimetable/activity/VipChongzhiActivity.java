/*
 * Shows the user's coin count and offers a way to the membership page. The count is fetched on
 * every onResume, so returning from the membership page shows a fresh balance. With no stored
 * token no request is made and the text keeps its layout value.
 */
package com.cynofen.hputimetable.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.SchoolPersonModel;

import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.main.ActivityStyler;
import app.shell.account.TokenStore;
import app.util.Navigator;

/**
 * Coin page: shows the coin balance from the server and leads to the membership page.
 */
public class VipChongzhiActivity extends AppCompatActivity {

    public TextView coinText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_chongzhi);
        ActivityStyler.styleStatusBar(this);

        coinText = findViewById(R.id.coin_text);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.open_vip_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startActivity(VipChongzhiActivity.this, VipActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the balance each time the page comes back
        // to the front.
        loadCoins();
    }

    public final void loadCoins() {
        // Without a token there is nothing to ask for, so the coin text keeps whatever the layout
        // shows.
        if (TextUtils.isEmpty(TokenStore.getInstance(this).getToken())) {
            return;
        }
        TimetableApi.getUserInfo(this, new ObjResultCallback<SchoolPersonModel>(this) {
            @Override
            public void onData(SchoolPersonModel data) {
                super.onData(data);
                // The balance is shown followed by the coin unit.
                coinText.setText(data.getCoin() + "枚");
            }
        });
    }
}
