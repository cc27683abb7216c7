/*
 * Reuses the parent card's today-course display for a linked local timetable: initListeners sets a
 * fixed title and hides the card, and bindLocalQinglvInfo either keeps it hidden or renames it and
 * passes the local courses, permission flag and config to showTodayCourses.
 */
package com.cynofen.hputimetable.card.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cynofen.hputimetable.api.model.QinglvTimetableInfoModel;

/**
 * 关联课表卡片
 * Like QinglvTimetableCard, for a local timetable linked as the couple timetable instead of a bound
 * partner; shown only while one is linked.
 */
public class LocalQinglvTimetableCard extends QinglvTimetableCard {

    public LocalQinglvTimetableCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initListeners() {
        getCardTitle().setTitle("关联课表");
        getCardTitle().setIvImgVisibile(false);
        // Starts hidden, so nothing shows before the first bind.
        setVisibility(View.GONE);
    }

    /**
     * A linked timetable is the user's own, so its courses stay editable.
     */
    @Override
    public boolean isModifyEnabled() {
        return true;
    }

    public void bindLocalQinglvInfo(QinglvTimetableInfoModel info) {
        if (info == null || !info.connLocal) {
            setVisibility(View.GONE);
            return;
        }
        // Without a named local space the title set in initListeners stays.
        if (info.localSpaceModel != null && !TextUtils.isEmpty(info.localSpaceModel.getName())) {
            getCardTitle().setTitle(info.localSpaceModel.getName());
        }
        showTodayCourses(info.hasPermission, info.localTimetables, info.localConfigModel);
    }
}
