/*
 * Lets the user pick a school from a searchable list. onCreate binds the list view to schoolNames
 * through an ArrayAdapter, and loadSchools parses the bundled JSON on a worker thread. The handler
 * then fills schools and schoolNames on the main thread. The search box rebuilds schoolNames from
 * schools on every text change, and a tap maps the visible name back to its school through
 * findSchoolByName. schoolNames is shared by the adapter, the handler and the text watcher, so
 * each of them clears and refills that same list instead of replacing it.
 */
package com.cynofen.hputimetable.activity;

import com.cynofen.hputimetable.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynofen.hputimetable.model.GreenFruitSchool;

import app.core.adapter.event.SchoolSelectEvent;
import app.timetable.asset.AssetReader;
import app.util.IntentModels;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the schools from the bundled schools.txt and filters them by the typed text. The picked
 * school is passed on by onSchoolChosen, then the screen closes.
 */
public class ChooseSchoolActivity extends AppCompatActivity {

    @BindView(R.id.id_choose_school_list)
    public ListView listView;
    /**
     * Backed by the schoolNames list itself, so changes to that list appear after
     * notifyDataSetChanged.
     */
    public ArrayAdapter<String> adapter;

    public List<GreenFruitSchool> schools;
    public List<String> schoolNames;

    /**
     * Linear search by exact name: with duplicate names the first match wins, and null is returned
     * when no name matches.
     */
    public GreenFruitSchool findSchoolByName(String schoolName) {
        if (schools == null) return null;
        for (GreenFruitSchool school : schools) {
            if (school.getXxmc().equals(schoolName)) {
                return school;
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
        ButterKnife.bind(this);

        schoolNames = new ArrayList<>();
        schools = new ArrayList<>();
        // The lists are created before the adapter so the adapter holds the very instance the
        // later code refills.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, schoolNames);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the possibly filtered schoolNames, so the school is found by
                // name; schools.get(position) would pick the wrong entry after filtering.
                GreenFruitSchool school = findSchoolByName(schoolNames.get(position));
                if (school != null) {
                    onSchoolChosen(school);
                    finish();
                }
            }
        });

        EditText editText = findViewById(R.id.id_search_edit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String filter = s.toString();
                // Case-sensitive substring match: typing a fragment keeps every name that contains
                // it as written. Clearing the box restores the full list.
                if (filter != null && filter.length() != 0) {
                    // schools is empty until the handler has run, so typing before loading
                    // finishes leaves the list empty.
                    if (schools != null) {
                        schoolNames.clear();
                        for (GreenFruitSchool school : schools) {
                            if (school.getXxmc().indexOf(filter) != -1) {
                                schoolNames.add(school.getXxmc());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (schools != null) {
                        schoolNames.clear();
                        for (GreenFruitSchool school : schools) {
                            schoolNames.add(school.getXxmc());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadSchools();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch the adapter.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                // The full list is shown here even if search text was typed while loading, because
                // the current filter is not reapplied.
                schools = (List<GreenFruitSchool>) msg.obj;
                if (schools == null) return;
                schoolNames.clear();
                for (GreenFruitSchool school : schools) {
                    schoolNames.add(school.getXxmc());
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Posts the name as a SchoolSelectEvent of the caller's "type" and returns it in the "school"
     * result extra.
     */
    public void onSchoolChosen(GreenFruitSchool school) {
        EventBus.getDefault().post(new SchoolSelectEvent(IntentModels.getStringModelField(this, "type", null), school.getXxmc()));
        setResult(RESULT_OK, new Intent().putExtra("school", school.getXxmc()));
    }

    // Parses the bundled school list off the UI thread and hands it to the handler.
    public final void loadSchools() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String schoolJson = AssetReader.readAsset(getContext(), "schools.txt");
                Type type = new TypeToken<List<GreenFruitSchool>>() {
                }.getType();
                Gson gson = new Gson();
                // If parsing yields null, msg.obj is null and the handler leaves the current list
                // unchanged.
                List<GreenFruitSchool> schools = gson.fromJson(schoolJson, type);
                Message message = new Message();
                message.obj = schools;
                message.what = 0x123;
                handler.sendMessage(message);
            }
        }).start();
    }

    @OnClick(R.id.ic_back)
    public void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back press goes through goBack, so this exit finishes without setting a result or a
        // "school" extra.
        goBack();
    }

    public Context getContext() {
        return this;
    }
}
