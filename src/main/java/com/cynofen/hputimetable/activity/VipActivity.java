/*
 * Shows six paid plans, highlights the chosen one and starts a payment order for it. Each plan
 * card's click calls selectPlan with its index 0–5. selectPlan resets all cards, highlights the
 * chosen one, sets the pay button text and stores the plan key in selectedPlan. The pay button
 * sends that key to createOrder and hands the returned payment data to WxPayHelper. The activity
 * closes when a PayFinishEvent arrives on the event bus, which it joins in onCreate and leaves in
 * onDestroy.
 */
package com.cynofen.hputimetable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cynofen.adapterlib.apis.model.WxPayResult;
import com.cynofen.hputimetable.R;
import com.cynofen.toolkit.widget.view.CornerLinearLayout;

import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.core.timetable.event.PayFinishEvent;
import app.main.WxPayHelper;
import app.main.ActivityStyler;
import app.main.EventTracker;
import app.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends AppCompatActivity {

    /**
     * Price texts drawn with a line through them.
     */
    public TextView strikePrice1, strikePrice2, strikePrice3;

    public CornerLinearLayout testPlanLayout;
    public CornerLinearLayout monthPlanLayout;
    public CornerLinearLayout threeMonthLayout;
    public CornerLinearLayout oneYearLayout;
    public CornerLinearLayout fourYearLayout;
    public CornerLinearLayout permanentLayout;

    public TextView payButton;

    /**
     * Plan key sent to createOrder; onCreate's selectPlan(4) replaces this initial value with
     * "four_year".
     */
    public String selectedPlan = "three_month";

    public Activity getSelf() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ActivityStyler.styleStatusBar(this);
        EventBus.getDefault().register(this);

        strikePrice1 = (TextView) findViewById(R.id.strike_price1);
        strikePrice2 = (TextView) findViewById(R.id.strike_price2);
        strikePrice3 = (TextView) findViewById(R.id.strike_price3);

        // Sets the strike-through flag on each view's paint so the whole text is crossed out.
        strikePrice1.getPaint().setStrikeThruText(true);
        strikePrice2.getPaint().setStrikeThruText(true);
        strikePrice3.getPaint().setStrikeThruText(true);

        testPlanLayout = (CornerLinearLayout) findViewById(R.id.plan1_layout);
        monthPlanLayout = (CornerLinearLayout) findViewById(R.id.plan2_layout);
        threeMonthLayout = (CornerLinearLayout) findViewById(R.id.plan3_layout);
        oneYearLayout = (CornerLinearLayout) findViewById(R.id.plan4_layout);
        fourYearLayout = (CornerLinearLayout) findViewById(R.id.plan5_layout);
        permanentLayout = (CornerLinearLayout) findViewById(R.id.plan6_layout);
        payButton = (TextView) findViewById(R.id.pay_button);

        findViewById(R.id.pay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name carries the plan key, e.g. "vip.pay.four_year".
                EventTracker.trackCount(getSelf(), "vip.pay." + selectedPlan);
                startPayment(selectedPlan);
            }
        });

        testPlanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(0);
            }
        });

        monthPlanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(1);
            }
        });

        threeMonthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(2);
            }
        });

        oneYearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(3);
            }
        });

        fourYearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(4);
            }
        });

        permanentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(5);
            }
        });

        // Opens with the card at index 4 highlighted and its key selected.
        selectPlan(4);

        EventTracker.trackCount(getSelf(), "vip.load");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayFinishEvent event) {
        finish();
    }

    /**
     * Shows a loading dialog and passes it with the activity to the callback. onData hands the
     * order result to WxPayHelper.initWxApi; onError only defers to the base callback.
     */
    public void startPayment(String plan) {
        LoadingDialog loadingDialog = LoadingDialog.create(this);
        loadingDialog.showStyled();
        TimetableApi.createOrder(this, plan, new ObjResultCallback<WxPayResult>(this, loadingDialog) {
            @Override
            public void onError(boolean logical, String msg) {
                super.onError(logical, msg);
            }

            @Override
            public void onData(WxPayResult data) {
                super.onData(data);
                WxPayHelper.initWxApi(getSelf(), data);
            }
        });
    }

    /**
     * Resets all six cards to color -1, calling update after each change, then highlights one card
     * by index. Indexes map 0 test_day, 1 one_month, 2 three_month, 3 one_year, 4 four_year, 5
     * always. An index outside 0–5 leaves every card reset and keeps selectedPlan and the button
     * text unchanged.
     */
    public void selectPlan(int index) {
        testPlanLayout.setColor(-1);
        testPlanLayout.update();

        monthPlanLayout.setColor(-1);
        monthPlanLayout.update();

        threeMonthLayout.setColor(-1);
        threeMonthLayout.update();

        oneYearLayout.setColor(-1);
        oneYearLayout.update();

        fourYearLayout.setColor(-1);
        fourYearLayout.update();

        permanentLayout.setColor(-1);
        permanentLayout.update();

        switch (index) {
            case 0:
                payButton.setText("立即开通（体验版）");
                selectedPlan="test_day";
                this.testPlanLayout.setColor(getResources().getColor(R.color.accent_dark));
                testPlanLayout.update();
                break;
            case 1:
                payButton.setText("立即开通（一个月）");
                selectedPlan="one_month";
                this.monthPlanLayout.setColor(getResources().getColor(R.color.accent_dark));
                monthPlanLayout.update();
                break;
            case 2:
                payButton.setText("立即开通（三个月）");
                selectedPlan="three_month";
                this.threeMonthLayout.setColor(getResources().getColor(R.color.accent_dark));
                threeMonthLayout.update();
                break;
            case 3:
                payButton.setText("立即开通（一年）");
                selectedPlan="one_year";
                this.oneYearLayout.setColor(getResources().getColor(R.color.accent_dark));
                oneYearLayout.update();
                break;
            case 4:
                payButton.setText("立即开通（四年）");
                selectedPlan="four_year";
                this.fourYearLayout.setColor(getResources().getColor(R.color.accent_dark));
                fourYearLayout.update();
                break;
            case 5:
                payButton.setText("立即开通（永久）");
                selectedPlan="always";
                this.permanentLayout.setColor(getResources().getColor(R.color.accent_dark));
                permanentLayout.update();
                break;
        }
    }
}
