/*
 * Lists messages from RecyclerNodes that carry MessageModel2 data. Each row shows a formatted
 * time, the content decoded from a JSON string, and an unread mark for unread messages. Tapping
 * the mark sends a read request through TimetableApi. Only a successful reply flags the message
 * read, hides the mark and greys the text. Each holder keeps its layout's original text colour so
 * that a greyed holder later bound to an unread message gets that colour back.
 */
package app.timetable.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.MessageModel2;
import com.cynofen.hputimetable.api.model.RecyclerNode;

import app.util.Toaster;
import app.shell.util.GsonUtil;
import app.api.BaseResultCallback;
import app.api.TimetableApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    public LayoutInflater inflater;
    public Context context;
    public List<RecyclerNode> messages;

    public MessageAdapter(Context context, List<RecyclerNode> messages) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.messages = messages;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        holder.bind(context, messages.get(position));
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageViewHolder(inflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is reported to RecyclerView, but onCreateViewHolder builds the same holder for
        // every type.
        return messages.get(position).type;
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText, readMark, timeText;
        /** The layout's text colour, given back to a row that mark-read greyed. */
        public final ColorStateList contentColor;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.item_message_content);
            readMark = itemView.findViewById(R.id.item_message_read);
            timeText = itemView.findViewById(R.id.item_message_time);
            // Read once when the holder is built, so it reflects the layout's colour and not any
            // greying applied later.
            contentColor = contentText.getTextColors();
        }

        public void bind(final Context context, RecyclerNode node) {
            // A null message leaves every view of the row unchanged.
            final MessageModel2 message = (MessageModel2) node.data;
            if (message != null) {
                // The pattern gives minute precision in the device's default time zone.
                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                if (message.getTime() != null) {
                    // The time is given in seconds
                    timeText.setText(ft.format(new Date(Long.parseLong(message.getTime() + "000"))));
                } else {
                    timeText.setText("未知时间");
                }
                if (!message.isIsread()) {
                    readMark.setVisibility(View.VISIBLE);
                    contentText.setTextColor(contentColor);
                } else {
                    readMark.setVisibility(View.GONE);
                }
                // The click captures this message, so each rebind replaces the listener with one
                // for the current message.
                readMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        markRead(MessageViewHolder.this, context, message, readMark, contentText);
                    }
                });
                String data = message.getContent();
                if (data != null) {
                    try {
                        // The content is a JSON object, and only its "content" field is shown;
                        // {"content":"hi"} shows "hi". Malformed JSON or a field that is not a
                        // string is caught below and shows empty text.
                        String result = (String) GsonUtil.getGson()
                                .fromJson(data, Map.class).get("content");
                        contentText.setText(TextUtils.isEmpty(result) ? "" : result);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        contentText.setText("");
                    }
                } else {
                    contentText.setText("");
                }
            }
        }

        /**
         * Static entry point used by the read-mark click; it forwards to the holder's request
         * method.
         */
        public static void markRead(MessageViewHolder holder, Context context, MessageModel2 message, TextView readMark, TextView contentText) {
            holder.markReadRequest(context, message, readMark, contentText);
        }

        /**
         * The read mark is hidden, the text greyed and the message flagged read only when the
         * request succeeds. A failure leaves the row unchanged.
         */
        public final void markReadRequest(final Context context, final MessageModel2 message, final TextView readMark, final TextView contentText) {
            // The request names the "item" scope and this message's id. Failures get only the base
            // callback's handling.
            TimetableApi.readMessage(context, "item", message.getId(), new BaseResultCallback(context) {
                @Override
                public void handleFailure(boolean isNetworkError, String errorMsg){
                    super.handleFailure(isNetworkError, errorMsg);
                }
                @Override
                public void handleSuccess(BaseResult baseResult){
                    super.handleSuccess(baseResult);
                    // Updating the model means a later bind of this message hides the mark without
                    // another request.
                    message.isread = true;
                    readMark.setVisibility(View.GONE);
                    // Greys the text with a colour resource; contentColor undoes this when the
                    // holder shows an unread message.
                    contentText.setTextColor(context.getResources().getColor(R.color.font_grey_dark));
                    Toaster.showToast(context, "标记已读成功！");
                }
            });
        }
    }
}
