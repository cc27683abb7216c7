/*
 * Turns a list of poems into list rows: each row shows the author, an optional dynasty, the title
 * and the content, with keyword highlighting when a keyword is set, plus a follow/unfollow button
 * pair and a tag line. Tapping the detail button or the content opens PoemDetailActivity with the
 * poem attached as an extra. The follow buttons call requestAttention, which sends the change to
 * the server. On success it writes the returned flag back into the poem object from the list and
 * updates that row's buttons. The adapter keeps the caller's list and reads it again on every
 * bind.
 */
package app.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.main.AppHelper;
import app.util.Toaster;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.PoemDetailActivity;
import com.cynofen.hputimetable.api.model.PoemModel;

import java.util.List;

public class PoemAdapter extends RecyclerView.Adapter<PoemAdapter.PoemViewHolder> {
    public LayoutInflater inflater;
    public List<PoemModel> poems;
    public Context context;
    /**
     * When null or empty, title and content are shown as plain text. Otherwise both are
     * highlighted. A new value only shows up when rows are bound again.
     */
    public String keyword;

    /**
     * Stores the caller's list reference, so items the caller adds or clears appear once the
     * adapter is notified.
     */
    public PoemAdapter(Context mContext,List<PoemModel> poems){
        this.inflater=LayoutInflater.from(mContext);
        this.context=mContext;
        this.poems=poems;
    }

    @Override
    public void onBindViewHolder(PoemViewHolder holder, int position) {
        // Declared final so the click listeners below capture this row's poem.
        final PoemModel poem = poems.get(position);
        holder.author.setText(TextUtils.isEmpty(poem.author)?"":poem.author);
        if(!TextUtils.isEmpty(poem.dynasty)){
            holder.dynasty.setText(poem.dynasty);
            holder.dynasty.setVisibility(View.VISIBLE);
        }else{
            holder.dynasty.setVisibility(View.GONE);
        }
        String contentStr = TextUtils.isEmpty(poem.content)?"":poem.content;
        // After AppHelper trims the trailing newline, each run of consecutive newlines is
        // collapsed to one. So "a\n\n\nb" is shown as two lines with no blank line between them.
        contentStr = AppHelper.trimTrailingNewline(contentStr)
                .replaceAll("\\n+","\n");
        String title = TextUtils.isEmpty(poem.title)?"":poem.title;
        // Plain text is set first so that a recycled row never keeps an earlier highlight. When a
        // keyword is present, the calls below overwrite it.
        holder.title.setText(title);
        holder.content.setText(contentStr);
        if(!TextUtils.isEmpty(keyword)){
            // highlightKeyword returns HTML markup, which Html.fromHtml turns into styled text for
            // the TextView.
            holder.title.setText(Html.fromHtml(
                    AppHelper.highlightKeyword(context,title,keyword)));
            holder.content.setText(Html.fromHtml(
                    AppHelper.highlightKeyword(context,contentStr,keyword)));
        }

        // Both buttons are set on every bind because holders are reused. Leaving one unset could
        // show a previous poem's state.
        if(poem.attention){
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
        }else{
            holder.addButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.GONE);
        }
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The attention argument is 1 to follow and 0 to unfollow. The captured holder is
                // passed along so the reply can update this row.
                requestAttention(poem.poemId,1,poem,holder);
            }
        });
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAttention(poem.poemId,0,poem,holder);
            }
        });
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,PoemDetailActivity.class);
                intent.putExtra("poemModel",poem);
                context.startActivity(intent);
            }
        });
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,PoemDetailActivity.class);
                intent.putExtra("poemModel",poem);
                context.startActivity(intent);
            }
        });
        // Any failure while building the tag line, including from getTypeListVal, falls back to
        // the no-tags text instead of breaking the bind.
        try {
            List<String> tags = poem.getTypeListVal();
            StringBuilder builder=new StringBuilder();
            // Tags are joined with two spaces and no trailing separator. For example,
            // ["x","y","z"] becomes "#x  #y  #z".
            for(int i=0;i<tags.size();i++){
                if(i!=tags.size()-1){
                    builder.append("#").append(tags.get(i)).append("  ");
                }else{
                    builder.append("#").append(tags.get(i));
                }
            }
            if (!tags.isEmpty()) {
                SpannableString spannableString=
                        AppHelper.highlightLinks(context,builder.toString());
                //使点击事件生效
                holder.tags.setMovementMethod(LinkMovementMethod.getInstance());
                //去除点击后的高亮
                holder.tags.setHighlightColor(Color.TRANSPARENT);
                holder.tags.setText(spannableString);
            } else {
                holder.tags.setText("暂无标签");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            holder.tags.setText("暂无标签");
        }
    }

    @Override
    public PoemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new PoemViewHolder(inflater.inflate(R.layout.item_poem, parent, false));
    }

    /**
     * The reply arrives asynchronously. By then the holder may have been rebound to another poem,
     * which is why the success path checks positions before touching the buttons.
     */
    public final void requestAttention(int id,final int attention,
                                        final PoemModel poem,final PoemViewHolder holder){
        TimetableApi.updateFocus(context, id, attention, new ObjResultCallback<PoemModel>(context) {
            @Override
            public void onError(boolean isCache, String error) {
                super.onError(isCache, error);
                Toaster.showToast(context,"请求失败！");
            }

            @Override
            public void onData(PoemModel data) {
                super.onData(data);
                if(attention==1){
                    Toaster.showToast(context,"关注成功！");
                }else{
                    Toaster.showToast(context,"取消关注成功！");
                }
                // Stores the server's value rather than the requested one, so the list item
                // matches what the server reports.
                poem.attention= data.attention;
                // The buttons are updated directly on the holder rather than through a notify
                // call, unless the holder now shows another poem.
                if(holder!=null && holder.addButton!=null && holder.cancelButton!=null
                        && poems.indexOf(poem)==holder.getBindingAdapterPosition()){
                    if(poem.attention){
                        holder.cancelButton.setVisibility(View.VISIBLE);
                        holder.addButton.setVisibility(View.GONE);
                    }else{
                        holder.addButton.setVisibility(View.VISIBLE);
                        holder.cancelButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list, so it reflects the caller's latest changes.
        return poems.size();
    }

    /**
     * Looks up the row's child views once, so binds don't search the view tree each time.
     */
    public static class PoemViewHolder extends RecyclerView.ViewHolder {
        public View detailButton;
        public TextView title,content,tags;
        public TextView author,dynasty;
        //addButton-关注，cancelButton-取消关注
        public View addButton,cancelButton;

        public PoemViewHolder(View itemView) {
            super(itemView);
            author=itemView.findViewById(R.id.tv_author);
            dynasty=itemView.findViewById(R.id.tv_dynasty);
            title=itemView.findViewById(R.id.tv_title);
            content=itemView.findViewById(R.id.tv_content);
            tags=itemView.findViewById(R.id.tv_tags);
            addButton = itemView.findViewById(R.id.img_collection_add);
            cancelButton = itemView.findViewById(R.id.img_collection_cancel);
            detailButton = itemView.findViewById(R.id.btn_detail);
        }
    }
}
