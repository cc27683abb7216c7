/*
 * Shows one poem's metadata, content, tags and follow state from a PoemModel passed in the
 * launching Intent, then fetches extra text sections from the server. initViews looks up the views
 * and calls bindPoem before loadDetails, because loadDetails reads the poem field that bindPoem
 * sets from the extra. While the detail request runs, the base state view shows a loading layout;
 * it is replaced by an error layout on failure or hidden when data arrives. The follow and
 * unfollow buttons call setAttention, whose response updates the same poem object and toggles
 * which button is visible.
 */
package com.cynofen.hputimetable.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.main.ActivityStyler;
import app.main.AppHelper;
import app.main.StatusBarHelper;
import app.main.ThemeHelper;
import app.state.view.BaseStateActivity;
import app.util.Toaster;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.PoemModel;

import java.util.List;

public class PoemDetailActivity extends BaseStateActivity {

    public PoemModel poem;
    public TextView authorTv, dynastyTv, contentTv, titleTv, tagsTv;
    public View follwBt, unfolowBt;
    public TextView translateTv, shangxiTv, remarkTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_detail);
        ActivityStyler.applyStyle(this);
        ActivityStyler.applyLayout(this);
        initViews();
    }

    public final void initViews() {
        StatusBarHelper.applyStatusBarPadding(this, findViewById(R.id.poem_activity_title_container));
        findViewById(R.id.poem_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        authorTv = findViewById(R.id.item_poem_author);
        dynastyTv = findViewById(R.id.item_poem_dynasty);
        titleTv = findViewById(R.id.item_poem_title);
        contentTv = findViewById(R.id.item_poem_content);
        tagsTv = findViewById(R.id.item_poem_tags);
        follwBt = findViewById(R.id.item_poem_follow);
        unfolowBt = findViewById(R.id.item_poem_unfollow);

        translateTv = findViewById(R.id.item_poem_item_translate);
        shangxiTv = findViewById(R.id.item_poem_item_shangxi);
        remarkTv = findViewById(R.id.item_poem_remark);

        bindPoem();
        loadDetails();
    }


    public final void bindPoem() {
        // Expects a serializable PoemModel under the "poemModel" key. The rest of this method
        // dereferences it without a null check.
        poem = (PoemModel) getIntent().getSerializableExtra("poemModel");
        authorTv.setText(TextUtils.isEmpty(poem.author) ? "" : poem.author);
        if (!TextUtils.isEmpty(poem.dynasty)) {
            dynastyTv.setText(poem.dynasty);
            dynastyTv.setVisibility(View.VISIBLE);
        } else {
            dynastyTv.setVisibility(View.GONE);
        }

        String tempContent = TextUtils.isEmpty(poem.content) ? "" : poem.content;
        // Runs of newlines are collapsed to one, so blank lines between stanzas disappear. For
        // example, "a\n\n\nb" becomes "a\nb".
        String content = AppHelper.trimTrailingNewline(tempContent).replaceAll("\\n+", "\n");

        String title = TextUtils.isEmpty(poem.title) ? "" : poem.title;
        titleTv.setText(title);
        contentTv.setText(content);

        // Exactly one of the two buttons is visible: unfollow when the poem is already followed,
        // follow otherwise.
        if (poem.attention) {
            unfolowBt.setVisibility(View.VISIBLE);
            follwBt.setVisibility(View.GONE);
        } else {
            follwBt.setVisibility(View.VISIBLE);
            unfolowBt.setVisibility(View.GONE);
        }

        follwBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAttention(poem.poemId, 1, poem);
            }
        });

        unfolowBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAttention(poem.poemId, 0, poem);
            }
        });

        // Any Throwable while reading or formatting the tags falls back to the no-tags text
        // instead of ending the screen. This includes a null list, where the size call throws.
        try {
            List<String> tags = poem.getTypeListVal();
            StringBuilder tagSb = new StringBuilder();
            // Each tag gets a "#" prefix, and two spaces separate tags with no trailing separator.
            // For example, ["a", "b"] becomes "#a  #b".
            for (int i = 0; i < tags.size(); i++) {
                if (i != tags.size() - 1) {
                    tagSb.append("#").append(tags.get(i)).append("  ");
                } else {
                    tagSb.append("#").append(tags.get(i));
                }
            }

            if (!tags.isEmpty()) {
                SpannableString tagText = AppHelper.highlightLinks(getActivityContext(), tagSb.toString());
                // LinkMovementMethod lets any clickable spans in the text respond to taps.
                tagsTv.setMovementMethod(LinkMovementMethod.getInstance());
                // 屏蔽高亮颜色，点击后不会变色
                tagsTv.setHighlightColor(Color.TRANSPARENT);
                tagsTv.setText(tagText);
            } else {
                tagsTv.setText("暂无标签");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            tagsTv.setText("暂无标签");
        }
    }

    /**
     * Returns early when no poem is bound. On success it fills only the sections whose server
     * value is non-empty, after passing each through trimEdgeNewlines. Empty sections keep
     * whatever the layout already shows.
     */
    public void loadDetails() {
        if (this.poem == null) {
            return;
        }
        getViewHelper().showLoading();
        int poemId = this.poem.poemId;
        TimetableApi.getPoemDetail(getActivityContext(), poemId, new ObjResultCallback<PoemModel>(getActivityContext()) {
            @Override
            public void onError(boolean isNetError, String errorMessage) {
                super.onError(isNetError, errorMessage);
                getViewHelper().showError();
            }

            @Override
            public void onData(PoemModel poemModel) {
                super.onData(poemModel);
                getViewHelper().hideHelperLayout();
                if (!TextUtils.isEmpty(poemModel.translate)) {
                    String content = AppHelper.trimEdgeNewlines(poemModel.translate);
                    translateTv.setText(content);
                }
                if (!TextUtils.isEmpty(poemModel.remark)) {
                    String content = AppHelper.trimEdgeNewlines(poemModel.remark);
                    remarkTv.setText(content);
                }
                if (!TextUtils.isEmpty(poemModel.shangxi)) {
                    String content = AppHelper.trimEdgeNewlines(poemModel.shangxi);
                    shangxiTv.setText(content);
                }
            }
        });
    }

    /**
     * A flag of 1 follows the poem and 0 unfollows it. The toast text depends only on the
     * requested flag. Button visibility follows the attention value the server returns, which is
     * copied into the given poem so that later taps see it.
     */
    public final void setAttention(int id, int flag, PoemModel poem) {
        TimetableApi.updateFocus(getActivityContext(), id, flag, new ObjResultCallback<PoemModel>(getActivityContext()) {
            @Override
            public void onError(boolean isNetError, String errorMessage) {
                super.onError(isNetError, errorMessage);
                Toaster.showToast(getActivityContext(), "请求失败！");
            }

            @Override
            public void onData(PoemModel poemModel) {
                super.onData(poemModel);
                if (flag == 1) {
                    Toaster.showToast(getActivityContext(), "关注成功！");
                } else {
                    Toaster.showToast(getActivityContext(), "取消关注成功！");
                }
                poem.attention = poemModel.attention;
                if (follwBt != null && unfolowBt != null) {
                    if (poem.attention) {
                        unfolowBt.setVisibility(View.VISIBLE);
                        follwBt.setVisibility(View.GONE);
                    } else {
                        follwBt.setVisibility(View.VISIBLE);
                        unfolowBt.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Returns the activity itself, so anonymous listeners and callbacks can pass it where a
     * Context is required.
     */
    public final Context getActivityContext() {
        return this;
    }
}
