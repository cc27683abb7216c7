/*
 * Connects a FuncFragment to its inflated layout through Butter Knife's runtime helpers. The
 * constructor looks up each required view by resource id, casts it to the type of the matching
 * fragment field and stores it there. It also gives four views debounced click listeners that
 * forward to fragment methods, and keeps those four views on this binder. unbind later clears
 * every fragment field and detaches those listeners, and works only once: a second call throws.
 */
package com.cynofen.hputimetable.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.card.CourseCardView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.card.impl.LocalQinglvTimetableCard;
import com.cynofen.hputimetable.card.impl.MessageCard;
import com.cynofen.hputimetable.card.impl.QinglvTimetableCard;
import com.cynofen.hputimetable.card.impl.RedPacketCard;
import com.cynofen.hputimetable.card.impl.RoomStudyCard;
import com.cynofen.hputimetable.card.impl.StudyCard;
import com.cynofen.toolkit.widget.view.ColorFilterImageView;
import com.cynofen.toolkit.widget.view.CornerLinearLayout;
import com.cynofen.toolkit.widget.view.CornerTextView;

// FuncFragment control binding class
public class FuncFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets this to null, and that null is how a repeated
     * unbind is detected.
     */
    public FuncFragment target;

    /**
     * This and the next three fields hold the clickable views separately from the fragment's
     * fields, so unbind can still reach them to remove listeners after the fragment's references
     * are cleared.
     */
    public View studyCardView;

    public View changeSchoolView;

    public View searchView;

    public View searchBtnView;

    /**
     * Each lookup fails fast: findRequiredView throws when the id is absent from source, and the
     * cast helpers throw when the view's class does not match. The quoted description ends up in
     * that exception message, so a layout that lacks any of these views cannot be bound.
     */
    public FuncFragment_ViewBinding(final FuncFragment target, View source) {
        this.target = target;

        View view;
        target.qinglvCard = Utils.findRequiredViewAsType(source, R.id.funcfragment_card_qinglv, "field 'qinglvCard'", QinglvTimetableCard.class);
        target.localQinglvCard = Utils.findRequiredViewAsType(source, R.id.localQinglvTimetableCard, "field 'localQinglvCard'", LocalQinglvTimetableCard.class);
        target.ivMagneticView = Utils.findRequiredViewAsType(source, R.id.iv_magnetic, "field 'ivMagneticView'", ImageView.class);
        target.messageCard = Utils.findRequiredViewAsType(source, R.id.funcfragment_card_message, "field 'messageCard'", MessageCard.class);
        target.todayCourseCard = Utils.findRequiredViewAsType(source, R.id.todayCourseCard, "field 'todayCourseCard'", CourseCardView.class);
        target.tomorrowCourseCard = Utils.findRequiredViewAsType(source, R.id.tomorrowCourseCard, "field 'tomorrowCourseCard'", CourseCardView.class);
        target.roomStudyCard = Utils.findRequiredViewAsType(source, R.id.roomstudycard, "field 'roomStudyCard'", RoomStudyCard.class);
        // The view is fetched once and then cast, so the fragment field, the stored view and the
        // listener all refer to the same instance.
        view = Utils.findRequiredView(source, R.id.studycard, "field 'studyCard' and method 'onStudyCardClicked'");
        target.studyCard = Utils.castView(view, R.id.studycard, "field 'studyCard'", StudyCard.class);
        studyCardView = view;
        // The anonymous listener captures the final target parameter rather than this.target, so
        // it keeps the fragment reachable until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStudyCardClicked();
            }
        });
        target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.refreshscrollview, "field 'refreshScrollView'", PullToRefreshScrollView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.card_redpacket = Utils.findRequiredViewAsType(source, R.id.card_redpacket, "field 'card_redpacket'", RedPacketCard.class);
        // These two lookups are untyped, so the fragment fields receive plain View instances with
        // no cast check.
        target.home_top_graybg = Utils.findRequiredView(source, R.id.home_top_graybg, "field 'home_top_graybg'");
        target.fl_head = Utils.findRequiredView(source, R.id.fl_head, "field 'fl_head'");
        target.view_stheme_bg = Utils.findRequiredViewAsType(source, R.id.view_stheme_bg, "field 'view_stheme_bg'", CornerLinearLayout.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", CornerTextView.class);
        // The clickable views follow the same pattern: fetch, cast into the fragment field,
        // remember on this binder, then attach a debounced listener that calls the named fragment
        // method.
        view = Utils.findRequiredView(source, R.id.ll_change_school, "field 'llChangeSchool' and method 'gotoChangeSchool'");
        target.llChangeSchool = Utils.castView(view, R.id.ll_change_school, "field 'llChangeSchool'", LinearLayout.class);
        changeSchoolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoChangeSchool();
            }
        });
        target.iv_head_pointer = Utils.findRequiredViewAsType(source, R.id.iv_head_pointer, "field 'iv_head_pointer'", ColorFilterImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onSearchClicked'");
        target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", CornerLinearLayout.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClicked();
            }
        });
        target.iv_search_icon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'iv_search_icon'", ColorFilterImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_search_btn, "field 'tv_search_btn' and method 'onSearchBtnClicked'");
        target.tv_search_btn = Utils.castView(view, R.id.tv_search_btn, "field 'tv_search_btn'", TextView.class);
        searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local before it is nulled, so the fragment's fields can still
        // be cleared below.
        FuncFragment target = this.target;
        // Guards against a second unbind, because the stored views below are already null after
        // the first call and the listener calls would fail on them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qinglvCard = null;
        target.localQinglvCard = null;
        target.ivMagneticView = null;
        target.messageCard = null;
        target.todayCourseCard = null;
        target.tomorrowCourseCard = null;
        target.roomStudyCard = null;
        target.studyCard = null;
        target.refreshScrollView = null;
        target.tv_search = null;
        target.card_redpacket = null;
        target.home_top_graybg = null;
        target.fl_head = null;
        target.view_stheme_bg = null;
        target.tvSchool = null;
        target.tv_tag = null;
        target.llChangeSchool = null;
        target.iv_head_pointer = null;
        target.ll_search = null;
        target.iv_search_icon = null;
        target.tv_search_btn = null;

        // Removing each listener drops the reference to the fragment that the anonymous class
        // captured; nulling the field afterwards releases the view itself.
        studyCardView.setOnClickListener(null);
        studyCardView = null;
        changeSchoolView.setOnClickListener(null);
        changeSchoolView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
    }
}
