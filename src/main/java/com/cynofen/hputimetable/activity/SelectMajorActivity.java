/*
 * Lets the user pick a major from a list filtered by the search box. loadMajors reads two asset
 * files on a background thread into allMajors and then messages handler, which copies them into
 * majors, the list MajorAdapter shows. Each text change runs filterMajors over allMajors on the
 * main thread. Tapping a row reports getMajorReal() to the callback taken from the intent, if
 * there is one, and also posts a MajorSelectedEvent on EventBus, then closes the screen.
 */
package com.cynofen.hputimetable.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.main.ActivityStyler;
import app.main.StatusBarHelper;
import app.main.ThemeHelper;
import app.core.shell.callback.MajorCallback;
import app.core.shell.event.MajorSelectedEvent;
import app.core.shell.util.KeyboardHelper;
import app.timetable.adapter.MajorAdapter;
import app.timetable.asset.AssetReader;
import app.util.IntentModels;
import app.util.Toaster;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.model.MajorModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectMajorActivity extends AppCompatActivity {
    @BindView(R.id.id_school_edit)
    public EditText schoolEdit;
    @BindView(R.id.id_list_view)
    public ListView listView;
    @BindView(R.id.id_bind)
    public CardView bindButton;

    /**
     * Set only when the "callback" intent model is a MajorCallback; otherwise it stays null and a
     * choice is reported only through EventBus.
     */
    public MajorCallback callback;

    @Override
    public void finish() {
        super.finish();
    }

    public MajorAdapter adapter;
    public List<MajorModel> majors;
    /**
     * Written by the loader thread and read on the main thread by handler and filterMajors;
     * volatile makes the newly assigned list visible to the main thread.
     */
    public volatile List<MajorModel> allMajors;

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may update the adapter. It shows the whole loaded list, whatever text is already in the box.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (allMajors != null && majors != null) {
                majors.clear();
                majors.addAll(allMajors);
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Each call starts its own single-thread executor. Each line of major_benke.txt becomes a type
     * 1 model named by its fourth comma-separated field. Each line of major_yanjiusheng.txt
     * becomes a type 2 model named by its second field. For example, a line "a,b,c,d" in the first
     * file yields major "d".
     */
    public void loadMajors() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<MajorModel> temps = new ArrayList<>();

                String benke_str = AssetReader.readAsset(SelectMajorActivity.this, "major_benke.txt");
                String[] major_benkes = benke_str.split("\n");
                for (int i = 0; i < major_benkes.length; i++) {
                    MajorModel model = new MajorModel();
                    model.setType(1);
                    String[] temp = major_benkes[i].split(",");
                    model.setMajor(temp[3]);
                    temps.add(model);
                }

                String yanjiusheng_str = AssetReader.readAsset(SelectMajorActivity.this, "major_yanjiusheng.txt");
                String[] major_yanjiushengs = yanjiusheng_str.split("\n");
                for (int i = 0; i < major_yanjiushengs.length; i++) {
                    MajorModel model = new MajorModel();
                    model.setType(2);
                    String[] temp = major_yanjiushengs[i].split(",");
                    model.setMajor(temp[1]);
                    temps.add(model);
                }

                // Swapped in whole, so a filter running on the main thread never sees a half-filled
                // list.
                allMajors = temps;

                // handleMessage does not check the message code; any message triggers the copy
                // into majors.
                handler.sendEmptyMessage(1);
            }
        });
        // The thread ends once the loading task is done.
        executor.shutdown();
    }

    /**
     * Keeps every model whose name contains key as a case-sensitive substring, so an empty key
     * keeps them all. When nothing matches, a single type 0 placeholder row is shown so a choice
     * is still possible. Before loading finishes, allMajors is the empty list set in onCreate, so
     * any key yields only that placeholder.
     */
    public void filterMajors(String key) {
        List<MajorModel> temps = new ArrayList<>();
        for (MajorModel model : allMajors) {
            if (model.getMajor().contains(key)) {
                temps.add(model);
            }
        }
        majors.clear();
        majors.addAll(temps);
        if(temps.isEmpty()){
            MajorModel model =new MajorModel();
            model.setMajor("其他专业(搜不到专业的选找个)");
            model.setType(0);
            majors.add(model);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major);

        ButterKnife.bind(this);
        StatusBarHelper.setupStatusBarColor(this);
        ActivityStyler.applyStyle(this);
        ActivityStyler.applyLayout(this);

        Object obj = IntentModels.getModelField(this, "callback", null);
        if (obj instanceof MajorCallback) {
            callback = (MajorCallback) obj;
        }

        // Starts empty so that filterMajors and handler can run before the loader has finished.
        allMajors = new ArrayList<>();
        majors = new ArrayList<>();
        // The adapter keeps this list, which is cleared and refilled in place and never
        // reassigned.
        adapter = new MajorAdapter(this, majors);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position outside majors shows an error toast instead of selecting.
                if (majors != null && position < majors.size()) {
                    MajorModel model = majors.get(position);
                    if (model != null) {
                        if (callback != null) {
                            // The value passed on is getMajorReal(), not the getMajor() text used
                            // for filtering.
                            callback.onMajorSelected(model.getMajorReal());
                        }
                        EventBus.getDefault().post(new MajorSelectedEvent(model.getMajorReal()));
                        finish();
                    }
                } else {
                    Toaster.showToast(SelectMajorActivity.this, "Error, 请重新打开app尝试");
                }
            }
        });

        schoolEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                filterMajors(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadMajors();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardHelper.hideKeyboard(this);
    }
}
