/*
 * Attaches the views of a fragment's layout to fields of FoundFragment and routes taps on fifteen
 * views to its handler methods, then undoes all of it in unbind. The constructor must run once
 * with the root of the inflated layout before the fragment touches any bound field, and unbind
 * must run once afterwards; a second unbind throws. Views that carry a click listener are also
 * kept in this object's own fields, so unbind can detach their listeners even when the fragment
 * has no field for them. The target reference doubles as the marker of whether the bindings are
 * still live.
 */
package com.cynofen.hputimetable.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.view.MyScrollView;
import com.cynofen.toolkit.widget.view.CornerLinearLayout;

public class FoundFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first thing in unbind; a null value means the bindings are
     * already cleared.
     */
    public FoundFragment target;

    /**
     * Each of these holds a view that was given a click listener, so unbind can remove it;
     * several, such as viewTabTip1 or viewFirst, have no matching fragment field.
     */
    public View viewExpireText;
    public View viewTopUserInfoLayout;
    public View viewPersonalcenterImageView;
    public View viewLlJumpVip;
    public View viewTabTip1;
    public View viewFirst;
    public View viewSecond;
    public View viewThird;
    public View viewVipCode;
    public View viewPublishHistory;
    public View viewShareApp;
    public View viewMulti;
    public View viewGsCoin;
    public View viewMessage;
    public View viewJumpVipActivity;

    /**
     * Every lookup here is required: Butter Knife's Utils throws IllegalStateException when an id
     * is absent from source, quoting the description string, and also throws when a view is not of
     * the requested class. A failure part way leaves earlier fields of target already assigned.
     * The listeners capture the final parameter target, not this.target, so they keep calling the
     * fragment until they are removed.
     */
    public FoundFragment_ViewBinding(final FoundFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one step; it is used for views
        // that are fields only and get no listener.
        target.llOpenVip = Utils.findRequiredViewAsType(source, R.id.ll_open_vip, "field 'llOpenVip'", FrameLayout.class);
        target.deviceText = Utils.findRequiredViewAsType(source, R.id.device_text, "field 'deviceText'", TextView.class);
        target.schoolText = Utils.findRequiredViewAsType(source, R.id.school_text, "field 'schoolText'", TextView.class);
        target.personCountText = Utils.findRequiredViewAsType(source, R.id.person_count_text, "field 'personCountText'", TextView.class);
        // A view that is both a field and a click target is looked up once as a plain View and
        // then cast, so the stored listener view and the fragment field are the same object; the
        // description names both the field and the method for error messages.
        viewExpireText = Utils.findRequiredView(source, R.id.expire_text, "field 'expireText' and method 'gotoVip'");
        target.expireText = Utils.castView(viewExpireText, R.id.expire_text, "field 'expireText'", TextView.class);
        // DebouncingOnClickListener drops rapid repeat taps, so gotoVip is not run twice for one
        // quick double tap.
        viewExpireText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoVip();
            }
        });
        viewTopUserInfoLayout = Utils.findRequiredView(source, R.id.top_user_info_layout, "field 'topUserInfoLayout' and method 'onViewClicked'");
        target.topUserInfoLayout = Utils.castView(viewTopUserInfoLayout, R.id.top_user_info_layout, "field 'topUserInfoLayout'", RelativeLayout.class);
        viewTopUserInfoLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        viewPersonalcenterImageView = Utils.findRequiredView(source, R.id.personalcenter_image_view, "field 'personalcenterImageView' and method 'onPersonalCenterImageViewClicked'");
        target.personalcenterImageView = Utils.castView(viewPersonalcenterImageView, R.id.personalcenter_image_view, "field 'personalcenterImageView'", ImageView.class);
        viewPersonalcenterImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPersonalCenterImageViewClicked();
            }
        });
        target.personalImageView = Utils.findRequiredViewAsType(source, R.id.personal_image_view, "field 'personalImageView'", ImageView.class);
        // statusView is assigned as a plain View with no cast, so any view type with this id is
        // accepted.
        target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
        target.flPersonLayout = Utils.findRequiredViewAsType(source, R.id.fl_person_layout, "field 'flPersonLayout'", FrameLayout.class);
        target.topBgLayout = Utils.findRequiredViewAsType(source, R.id.top_bg_layout, "field 'topBgLayout'", CornerLinearLayout.class);
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.my_scroll_view, "field 'myScrollView'", MyScrollView.class);
        target.fixTopLayout = Utils.findRequiredViewAsType(source, R.id.fix_top_layout, "field 'fixTopLayout'", LinearLayout.class);
        viewLlJumpVip = Utils.findRequiredView(source, R.id.ll_jump_vip, "field 'llJumpVip' and method 'toVipActivity'");
        target.llJumpVip = Utils.castView(viewLlJumpVip, R.id.ll_jump_vip, "field 'llJumpVip'", LinearLayout.class);
        viewLlJumpVip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toVipActivity();
            }
        });
        target.llCreatorCenter = Utils.findRequiredViewAsType(source, R.id.ll_creator_center, "field 'llCreatorCenter'", LinearLayout.class);
        // The snake_case fields tv_gscoin, tv_unread, tv_unread_tips and tv_vip are bound only for
        // display and get no listener here; taps on the coin and message areas go through
        // ll_gscoin and ll_message instead.
        target.tv_gscoin = Utils.findRequiredViewAsType(source, R.id.tv_gscoin, "field 'tv_gscoin'", TextView.class);
        target.tv_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_unread'", TextView.class);
        target.tv_unread_tips = Utils.findRequiredViewAsType(source, R.id.tv_unread_tips, "field 'tv_unread_tips'", TextView.class);
        target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
        // From here on, views are bound for their click handler only; no fragment field receives
        // them, so the only reference is kept in this object.
        viewTabTip1 = Utils.findRequiredView(source, R.id.tab_tip1, "method 'onTabTip1Clicked'");
        viewTabTip1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabTip1Clicked();
            }
        });
        // The views first, second and third all call the same onClick, passing v so the fragment
        // can tell them apart, for example by v.getId() against R.id.first.
        viewFirst = Utils.findRequiredView(source, R.id.first, "method 'onClick'");
        viewFirst.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewSecond = Utils.findRequiredView(source, R.id.second, "method 'onClick'");
        viewSecond.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewThird = Utils.findRequiredView(source, R.id.third, "method 'onClick'");
        viewThird.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layout id gotoVipCodeActivity matches the handler name; this id is what must exist
        // in the layout, or construction throws.
        viewVipCode = Utils.findRequiredView(source, R.id.gotoVipCodeActivity, "method 'gotoVipCodeActivity'");
        viewVipCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoVipCodeActivity();
            }
        });
        viewPublishHistory = Utils.findRequiredView(source, R.id.publish_history_tv, "method 'onPublishHistoryClicked'");
        viewPublishHistory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPublishHistoryClicked();
            }
        });
        viewShareApp = Utils.findRequiredView(source, R.id.ll_share_app, "method 'onShareAppClicked'");
        viewShareApp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareAppClicked();
            }
        });
        // The view with id task is routed to onMultiClicked, so the id and the handler name differ
        // here.
        viewMulti = Utils.findRequiredView(source, R.id.task, "method 'onMultiClicked'");
        viewMulti.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMultiClicked();
            }
        });
        viewGsCoin = Utils.findRequiredView(source, R.id.ll_gscoin, "method 'onGsCoinClicked'");
        viewGsCoin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGsCoinClicked();
            }
        });
        viewMessage = Utils.findRequiredView(source, R.id.ll_message, "method 'onMessageClicked'");
        viewMessage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessageClicked();
            }
        });
        // ll_jump_vip_activity leads to toJumpVipActivity, separate from ll_jump_vip above, which
        // leads to toVipActivity.
        viewJumpVipActivity = Utils.findRequiredView(source, R.id.ll_jump_vip_activity, "method 'toJumpVipActivity'");
        viewJumpVipActivity.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toJumpVipActivity();
            }
        });
    }

    @Override
    public void unbind() {
        FoundFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned on the fragment is set back to null, so the
        // fragment keeps no references into the old layout; a field added to the constructor must
        // be cleared here too.
        target.llOpenVip = null;
        target.deviceText = null;
        target.schoolText = null;
        target.personCountText = null;
        target.expireText = null;
        target.topUserInfoLayout = null;
        target.personalcenterImageView = null;
        target.personalImageView = null;
        target.statusView = null;
        target.flPersonLayout = null;
        target.topBgLayout = null;
        target.myScrollView = null;
        target.fixTopLayout = null;
        target.llJumpVip = null;
        target.llCreatorCenter = null;
        target.tv_gscoin = null;
        target.tv_unread = null;
        target.tv_unread_tips = null;
        target.tv_vip = null;

        // Each listener is removed before the view reference is dropped; the anonymous listeners
        // hold the fragment, so leaving them attached would keep the view linking back to it.
        // These calls assume the constructor finished, since a view field left null would throw
        // NullPointerException here.
        viewExpireText.setOnClickListener(null);
        viewExpireText = null;
        viewTopUserInfoLayout.setOnClickListener(null);
        viewTopUserInfoLayout = null;
        viewPersonalcenterImageView.setOnClickListener(null);
        viewPersonalcenterImageView = null;
        viewLlJumpVip.setOnClickListener(null);
        viewLlJumpVip = null;
        viewTabTip1.setOnClickListener(null);
        viewTabTip1 = null;
        viewFirst.setOnClickListener(null);
        viewFirst = null;
        viewSecond.setOnClickListener(null);
        viewSecond = null;
        viewThird.setOnClickListener(null);
        viewThird = null;
        viewVipCode.setOnClickListener(null);
        viewVipCode = null;
        viewPublishHistory.setOnClickListener(null);
        viewPublishHistory = null;
        viewShareApp.setOnClickListener(null);
        viewShareApp = null;
        viewMulti.setOnClickListener(null);
        viewMulti = null;
        viewGsCoin.setOnClickListener(null);
        viewGsCoin = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewJumpVipActivity.setOnClickListener(null);
        viewJumpVipActivity = null;
    }
}
