/*
 * Shows a chat transcript in a RecyclerView. Each node's type picks one of three row holders, and
 * the node's ChatBeanModel text is drawn as Markdown by one Markwon instance built in the
 * constructor. Answer rows reveal their text step by step: a Runnable posted on MainThreadHandler
 * reschedules itself, and the bean's index keeps the progress. For that reason bindAnswer and
 * onViewRecycled cancel the holder's pending step before the holder is reused. Action rows turn
 * the bean's actions list into tappable rows that pass the chosen string to the ChatActionListener
 * given through setListener.
 */
package app.timetable.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.ChatBeanModel;
import com.cynofen.hputimetable.api.model.RecyclerNode;

import app.shell.util.ClipboardUtil;
import app.util.Toaster;
import app.main.MainThreadHandler;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.ImagesPlugin;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;
import io.noties.markwon.syntax.Prism4jThemeDefault;
import io.noties.markwon.syntax.SyntaxHighlightPlugin;
import io.noties.prism4j.Prism4j;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolderBase> {
    public LayoutInflater inflater;
    public Context context;
    public List<RecyclerNode> nodes;

    /**
     * One renderer serves every row, so all rows share the same plugin set.
     */
    public Markwon chatRenderer;

    public void initRenderer(){
        // Builds the renderer with code syntax highlighting, LaTeX math at text size 40 with
        // inline formulas enabled, HTML tags, images and the inline parser. Every bind uses the
        // result, which is why the constructor calls this.
        Markwon.Builder builder = Markwon.builder(context);

        builder.usePlugin(
                SyntaxHighlightPlugin.create(new Prism4j(new PlainGrammarLocator()), Prism4jThemeDefault.create())
        )
                .usePlugin(JLatexMathPlugin.create(40.0F, config -> {
                    config.inlinesEnabled(true);
                }))
                .usePlugin(HtmlPlugin.create())
                .usePlugin(ImagesPlugin.create())
                .usePlugin(MarkwonInlineParserPlugin.create());
        chatRenderer = builder.build();
    }

    public ChatAdapter(Context context, List<RecyclerNode> nodes) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.nodes = nodes;
        // The builder needs the context, so this must come after the context field is set.
        initRenderer();
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolderBase holder, int position) {
        // The holder's class, not the position, picks the bind method. The three holder classes
        // are siblings, so only one of these checks can match a holder.
        if(holder instanceof ChatActionViewHolder)
            ((ChatActionViewHolder) holder).bindAction(context, chatRenderer, nodes.get(position), listener);
        if(holder instanceof ChatAnswerViewHolder)
            ((ChatAnswerViewHolder) holder).bindAnswer(context, chatRenderer, nodes.get(position));
        if(holder instanceof ChatTextViewHolder)
            ((ChatTextViewHolder) holder).bindText(context, chatRenderer, nodes.get(position));
    }

    @Override
    public void onViewRecycled(@NonNull ChatViewHolderBase holder) {
        // A recycled answer row stops typing; the bean keeps its index for the next bind.
        if(holder instanceof ChatAnswerViewHolder)
            MainThreadHandler.handler.removeCallbacks(((ChatAnswerViewHolder) holder).typing);
    }

    @NonNull
    @Override
    public ChatViewHolderBase onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the node's raw type from getItemViewType. Type 0 gives an action row, types
        // 1 and 4 both give an answer row, and any other value gives a plain text row.
        if(viewType==0){
            return new ChatActionViewHolder(inflater.inflate(R.layout.item_chat_action, parent, false));
        }
        else if(viewType==1){
            return new ChatAnswerViewHolder(inflater.inflate(R.layout.item_chat_answer, parent, false));
        }else if(viewType==4){
            return new ChatAnswerViewHolder(inflater.inflate(R.layout.item_chat_answer, parent, false));
        }
        return new ChatTextViewHolder(inflater.inflate(R.layout.item_chat_text, parent, false));
    }

    /**
     * May stay null, and action taps are then ignored. Action rows capture the listener when their
     * buttons are built, so a later setListener reaches only rows whose buttons are built
     * afterwards.
     */
    public ChatActionListener listener;

    public void setListener(ChatActionListener listener) {
        this.listener = listener;
    }

    public interface ChatActionListener {
        void onAction(String content);
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The node type goes through unchanged; onCreateViewHolder maps it to a holder class.
        return nodes.get(position).type;
    }

    public static class ChatViewHolderBase extends RecyclerView.ViewHolder {
        public ChatViewHolderBase(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class ChatAnswerViewHolder extends ChatViewHolderBase {
        public TextView contentText, typingText;
        public LinearLayout doneToolBar;
        // The next typing step posted for this holder, if any
        public Runnable typing;

        public ChatAnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.item_chat_answer_text);
            typingText = itemView.findViewById(R.id.item_chat_answer_typing);
            LinearLayout actionContainer = itemView.findViewById(R.id.item_chat_answer_actions);
            doneToolBar = itemView.findViewById(R.id.item_chat_answer_done);
        }

        /**
         * Static entry point used by the long-press handler; it forwards to the holder's own copy
         * method.
         */
        public static void copyText(ChatAnswerViewHolder holder, String text, boolean isEnd) {
            holder.copyToClipboard(text, isEnd);
        }

        /**
         * Empty text is not copied, but a toast always appears. When isEnd is false the toast
         * warns that the answer is still being generated and the copy may be incomplete.
         */
        public final void copyToClipboard(String text, boolean isEnd) {
            if (!TextUtils.isEmpty(text)) {
                ClipboardUtil.copy(itemView.getContext(), text);
            }
            if (!isEnd) {
                Toaster.showToast(itemView.getContext(), "已复制至剪切板，内容还未生成完成，复制内容可能不全！");
            } else {
                Toaster.showToast(itemView.getContext(), "已复制至剪切板！");
            }
        }

        // Reveals the answer one character at a time, every 100 ms
        public void typeOut(ChatBeanModel bean, Markwon chatRenderer) {
            // The check ends the chain once index reaches the text length, and it never starts for
            // a negative index. For example, with result "abc" and index 0 the steps show "a",
            // then "ab", then "abc"; at index 3 nothing more is posted.
            if (bean.index >= 0 && bean.index < bean.result.length()) {
                bean.index++;
                chatRenderer.setMarkdown(contentText, bean.result.substring(0, bean.index));
                // Each step stores its successor in typing, so removeCallbacks(typing) always
                // targets the step that is currently pending.
                typing = new Runnable() {
                    @Override
                    public void run() {
                        typeOut(bean, chatRenderer);
                    }
                };
                MainThreadHandler.handler.postDelayed(typing, 100);
            }
        }

        public void bindAnswer(Context context, Markwon chatRenderer, RecyclerNode node) {
            if (node == null) return;
            // node.data must be a ChatBeanModel for every row type, or this cast throws.
            ChatBeanModel bean = (ChatBeanModel) node.data;
            // Only one typing chain runs per holder: the one for the node bound last.
            MainThreadHandler.handler.removeCallbacks(typing);

            // The loading text takes precedence over any partial result while `thinking` is set.
            if (bean.thinking) {
                chatRenderer.setMarkdown(contentText, "正在加载中...");
            } else if (!TextUtils.isEmpty(bean.result)) {
                if(bean.displayFull){
                    // A full display skips typing. The index is parked at length minus one, so a
                    // 10-character result leaves index at 9.
                    bean.index = bean.result.length()-1;
                    chatRenderer.setMarkdown(contentText, bean.result);
                }
                else {
                    // A rebound holder first shows what has been typed so far, then typing goes on.
                    chatRenderer.setMarkdown(contentText, bean.result.substring(0, Math.max(0, Math.min(bean.index, bean.result.length()))));
                    // Index 5 of a 12-character result first shows 5 characters, and typeOut then
                    // shows 6 and carries on. The clamp turns an index past the end into the whole
                    // text and a negative index into an empty text.
                    typeOut(bean, chatRenderer);
                }
            } else {
                chatRenderer.setMarkdown(contentText, "");
            }

            // The typing indicator and the done toolbar are exclusive: exactly one of them is
            // visible, chosen by isEnd.
            if (bean.isEnd) {
                typingText.setVisibility(View.GONE);
                doneToolBar.setVisibility(View.VISIBLE);
            } else {
                typingText.setVisibility(View.VISIBLE);
                doneToolBar.setVisibility(View.GONE);
            }

            // result and isEnd are read when the press happens, not at bind time. A press during
            // typing therefore copies the whole result, even the part not yet shown, with the
            // incomplete warning.
            contentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    copyText(ChatAnswerViewHolder.this, bean.result, bean.isEnd);
                    return true;
                }
            });
        }
    }

    public static class ChatActionViewHolder extends ChatViewHolderBase {
        public TextView titleText;
        public LinearLayout actionContainer;

        public ChatActionViewHolder(@NonNull View itemView) {
            super(itemView);
            // Action rows look up the same view ids as answer rows, so the action layout must
            // define them.
            titleText = itemView.findViewById(R.id.item_chat_answer_text);
            TextView typingText = itemView.findViewById(R.id.item_chat_answer_typing);
            actionContainer = itemView.findViewById(R.id.item_chat_answer_actions);
        }

        public void bindAction(Context context, Markwon chatRenderer, RecyclerNode node, ChatActionListener listener) {
            if (node == null) return;
            ChatBeanModel bean = (ChatBeanModel) node.data;

            if (!TextUtils.isEmpty(bean.result)) {
                chatRenderer.setMarkdown(titleText, bean.result);
            }

            List<String> actions = bean.actions;
            if (actions != null && actions.size() > 0) {
                // The container is shown whenever there is at least one action, even if its
                // buttons were built by an earlier bind.
                actionContainer.setVisibility(View.VISIBLE);
                // The buttons are built only when the holder last showed other actions. Rebinding
                // the same message therefore does not append a second set.
                if (actionContainer.getTag() != actions) {
                    actionContainer.removeAllViews();
                    actionContainer.setTag(actions);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Each action becomes its own inflated row. The click captures that row's
                    // action string and the listener passed to this bind.
                    for (final String action : bean.actions) {
                        View convertView = inflater.inflate(R.layout.item_chat_action2, null, false);
                        TextView text = convertView.findViewById(R.id.item_chat_answer_text);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null)
                                    listener.onAction(action);
                            }
                        });
                        text.setText(action);
                        actionContainer.addView(convertView);
                    }
                }
            } else {
                actionContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fallback holder for every view type other than 0, 1 and 4.
     */
    public static class ChatTextViewHolder extends ChatViewHolderBase {
        public TextView textView;

        public ChatTextViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_chat_answer_text);
        }

        public void bindText(Context context, Markwon chatRenderer, RecyclerNode node) {
            if (node == null) return;
            ChatBeanModel bean = (ChatBeanModel) node.data;
            // Empty text is rendered explicitly, so a reused row does not keep the previous
            // message.
            if (!TextUtils.isEmpty(bean.result)) {
                chatRenderer.setMarkdown(textView, bean.result);
            } else {
                chatRenderer.setMarkdown(textView, "");
            }
        }
    }
}
