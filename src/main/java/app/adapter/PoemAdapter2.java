/*
 * Shows a mixed list of poems and authors in a RecyclerView, where each RecyclerNode's type picks
 * the row layout and its data object is cast to PoemModel or SearchPoemModel.AuthorsBean when the
 * row is bound. Poem rows show the title, content and author, each highlighted by the search
 * keyword when one is set, along with a tag line and follow/unfollow buttons. Follow clicks go
 * through requestAttention to sendAttention, which calls TimetableApi.updateFocus and then writes
 * the server's attention flag back into the shared PoemModel. The poems list and keyword are held
 * by reference, so the caller owns the list and must notify the adapter after changing it.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.PoemDetailActivity;
import com.cynofen.hputimetable.api.model.PoemModel;
import com.cynofen.hputimetable.api.model.RecyclerNode;
import com.cynofen.hputimetable.api.model.SearchPoemModel;
import com.cynofen.toolkit.widget.view.CornerLinearLayout;

import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.main.AppHelper;
import app.util.Toaster;

import java.util.List;

public class PoemAdapter2 extends RecyclerView.Adapter<PoemAdapter2.BaseViewHolder> {
    public LayoutInflater inflater;
    public Context context;
    /**
     * Each node's type selects the row kind, and its data must match that kind: a PoemModel for
     * type 2 and an AuthorsBean otherwise, or the casts in the bind methods throw
     * ClassCastException.
     */
    public List<RecyclerNode> poems;
    /**
     * Search keyword; when it is empty or null, bindPoem skips highlighting and shows plain text.
     */
    public String keyword;

    public PoemAdapter2(Context context, List<RecyclerNode> poems, String keyword) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.poems = poems;
        this.keyword = keyword;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the node's raw type, which onCreateViewHolder then maps to a layout.
        return poems.get(position).type;
    }

    /**
     * Fills one poem row and sets fresh click listeners on every bind, so a reused holder never
     * keeps listeners tied to the poem it showed before.
     */
    public void bindPoem(PoemViewHolder holder, Object data) {
        final PoemModel poem = (PoemModel) data;

        // These fields start empty so that null values in the model show as blank text instead of
        // reaching the trimming and highlighting calls as null.
        String title = "";
        String content = "";
        String author = "";

        if (!TextUtils.isEmpty(poem.author)) {
            author = poem.author;
        }
        holder.authorView.setText(author);

        if (!TextUtils.isEmpty(poem.dynasty)) {
            holder.dynastyView.setText(poem.dynasty);
            holder.dynastyView.setVisibility(View.VISIBLE);
        } else {
            holder.dynastyView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(poem.content)) {
            content = poem.content;
        }
        content = AppHelper.trimTrailingNewline(content);
        // Collapses runs of newlines into one, so blank lines between stanzas vanish; for example
        // "a\n\n\nb" becomes "a\nb".
        content = content.replaceAll("\\n+", "\n");

        if (!TextUtils.isEmpty(poem.title)) {
            title = poem.title;
        }

        // Plain text is set first; when there is a keyword it is replaced below by HTML built by
        // AppHelper.highlightKeyword and parsed through Html.fromHtml.
        holder.titleView.setText(title);
        holder.contentView.setText(content);

        if (!TextUtils.isEmpty(keyword)) {
            holder.titleView.setText(Html.fromHtml(AppHelper.highlightKeyword(context, title, keyword)));
            holder.contentView.setText(Html.fromHtml(AppHelper.highlightKeyword(context, content, keyword)));
            holder.authorView.setText(Html.fromHtml(AppHelper.highlightKeyword(context, author, keyword)));
        }

        // Exactly one of the two buttons is visible, matching the model's current attention flag;
        // sendAttention keeps the same pairing after a server reply.
        if (poem.attention) {
            holder.cancelAttendButton.setVisibility(View.VISIBLE);
            holder.attendButton.setVisibility(View.GONE);
        } else {
            holder.attendButton.setVisibility(View.VISIBLE);
            holder.cancelAttendButton.setVisibility(View.GONE);
        }
        holder.attendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 asks the server to follow and 0 to unfollow; the holder is passed along so the
                // reply can flip the buttons if the row still shows this poem.
                requestAttention(PoemAdapter2.this, poem.poemId, 1, poem, holder);
            }
        });
        holder.cancelAttendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAttention(PoemAdapter2.this, poem.poemId, 0, poem, holder);
            }
        });
        //点击进入详情
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole PoemModel goes in as the poemModel extra, which requires it to be
                // Serializable or Parcelable.
                Intent intent = new Intent(context, PoemDetailActivity.class);
                intent.putExtra("poemModel",poem);
                context.startActivity(intent);
            }
        });
        // Tapping the content opens the same detail screen as the detail button.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PoemDetailActivity.class);
                intent.putExtra("poemModel",poem);
                context.startActivity(intent);
            }
        });

        // Tags are joined as "#a  #b", with two spaces between tags and none after the last; for
        // example ["x", "y"] yields "#x  #y". Any Throwable while reading or formatting them, such
        // as a null list, falls back to the placeholder text.
        try {
            List<String> arrayList = poem.getTypeListVal();
            StringBuilder tags = new StringBuilder();
            for (int i = 0; i < arrayList.size(); i++) {
                if (i != arrayList.size() - 1) {
                    tags.append("#");
                    tags.append(arrayList.get(i));
                    tags.append("  ");
                } else {
                    tags.append("#");
                    tags.append(arrayList.get(i));
                }
            }
            if (!arrayList.isEmpty()) {
                SpannableString sp = AppHelper.highlightLinks(context, tags.toString());
                // LinkMovementMethod makes the spans from highlightLinks respond to taps, and the
                // transparent highlight color hides the press highlight on them.
                holder.tagsView.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tagsView.setHighlightColor(Color.TRANSPARENT);
                holder.tagsView.setText(sp);
            } else {
                holder.tagsView.setText("暂无标签");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            holder.tagsView.setText("暂无标签");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PoemAdapter2.BaseViewHolder holder, int position) {
        // Dispatches by holder class rather than by view type, so the data cast always matches the
        // holder that onCreateViewHolder made for that type.
        if (holder instanceof PoemViewHolder) {
            bindPoem((PoemViewHolder) holder, poems.get(position).data);
        } else if (holder instanceof AuthorViewHolder) {
            bindAuthor((AuthorViewHolder) holder, poems.get(position).data);
        }
    }

    public void bindAuthor(AuthorViewHolder holder, Object data) {
        // The cast is unchecked, so a node whose data is not an AuthorsBean fails here.
        final SearchPoemModel.AuthorsBean author = (SearchPoemModel.AuthorsBean) data;
        holder.nameView.setText(author.getName());
        String intro = author.getSimpleIntro();
        if (TextUtils.isEmpty(intro)) {
            // An empty or null intro is replaced by a placeholder, which both the row and the
            // dialog show.
            intro = "暂无描述";
        }
        holder.introView.setText(intro);
        // Copied into a final local because the anonymous listener can only capture effectively
        // final variables, and intro is reassigned above.
        final String finalIntro = intro;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the author's name and full intro in a dialog whose single OK button only
                // dismisses it.
                new AlertDialog
                        .Builder(context)
                        .setTitle(author.getName())
                        .setMessage(finalIntro)
                        .setPositiveButton("OK", null)
                        .create()
                        .show();
            }
        });
    }

    @NonNull
    @Override
    public PoemAdapter2.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type 2 is a poem, every other type an author
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.poem_main_item, parent, false);
            return new PoemViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.author_main_item, parent, false);
            return new AuthorViewHolder(view);
        }

    }

    /**
     * Common base type so one adapter can hold both poem and author holders.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Sends the follow state for poemId and reports the result by toast. On success the returned
     * attention flag is copied into poem, so the next bind of that poem shows the new state even
     * if its old holder now shows another row.
     */
    public final void sendAttention(int poemId, final int attention, final PoemModel poem, final PoemViewHolder holder) {
        TimetableApi.updateFocus(context, poemId, attention, new ObjResultCallback<PoemModel>(context) {
            @Override
            public void onError(boolean needLogin, String message) {
                super.onError(needLogin, message);
                // On failure the model and the buttons are left unchanged.
                Toaster.showToast(context, "请求失败！");
            }

            @Override
            public void onData(PoemModel data) {
                super.onData(data);
                if (attention == 1) {
                    Toaster.showToast(context, "关注成功！");
                } else {
                    Toaster.showToast(context, "取消关注成功！");
                }
                poem.attention = data.attention;
                // holder may be null when called without a row. Only a non-null holder still
                // showing this poem has its buttons updated.
                if (holder != null
                        && holder.attendButton != null
                        && holder.cancelAttendButton != null
                        && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION
                        && poems.get(holder.getBindingAdapterPosition()).data == poem) {
                    if (data.attention) {
                        holder.cancelAttendButton.setVisibility(View.VISIBLE);
                        holder.attendButton.setVisibility(View.GONE);
                    } else {
                        holder.attendButton.setVisibility(View.VISIBLE);
                        holder.cancelAttendButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Static entry point that only delegates to sendAttention on the given adapter.
     */
    public static void requestAttention(PoemAdapter2 adapter, int poemId, final int attention, final PoemModel poem, final PoemViewHolder holder) {
        adapter.sendAttention(poemId, attention, poem, holder);
    }

    @Override
    public int getItemCount() {
        return poems.size();
    }

    public static class PoemViewHolder extends BaseViewHolder {
        public TextView authorView;
        public TextView dynastyView;
        public TextView titleView;
        public TextView contentView;
        public TextView tagsView;
        public View attendButton;
        public View cancelAttendButton;
        public View detailButton;

        /**
         * Looks up each child view once per holder, so binding does no findViewById calls.
         */
        public PoemViewHolder(@NonNull View itemView) {
            super(itemView);
            authorView = itemView.findViewById(R.id.poem_author_view);
            dynastyView = itemView.findViewById(R.id.poem_dynasty_view);
            titleView = itemView.findViewById(R.id.poem_title_view);
            contentView = itemView.findViewById(R.id.poem_content_view);
            tagsView = itemView.findViewById(R.id.poem_tags_view);
            attendButton = itemView.findViewById(R.id.attendButton);
            cancelAttendButton = itemView.findViewById(R.id.cancelAttendButton);
            detailButton = itemView.findViewById(R.id.detailButton);
        }
    }

    public static class AuthorViewHolder extends BaseViewHolder {
        public TextView nameView;
        public TextView introView;

        public AuthorViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView authorNameView = itemView.findViewById(R.id.author_name_view);
            // In the author layout, the name and intro use the poem title and content ids.
            nameView = itemView.findViewById(R.id.poem_title_view);
            introView = itemView.findViewById(R.id.poem_content_view);
            CornerLinearLayout cornerLinearLayout = itemView.findViewById(R.id.cornerlayout);
        }
    }
}
