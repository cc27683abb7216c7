/*
 * Shows to-do items in a RecyclerView, with a section header wherever finish status changes, and
 * sends status toggles and deletions to the server through TimetableApi. The adapter keeps the
 * list it is given and edits it in place. A tap changes the row's look at once and starts an API
 * call. The callback finds the item again by id before changing the list and notifying the view. A
 * successful toggle moves unfinished items ahead of finished ones, so the header logic sees one
 * block of each.
 */
package app.timetable.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Toaster;
import app.api.BaseResultCallback;
import app.api.TimetableApi;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.NewTodoModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TodoAdapter extends RecyclerView.Adapter<TodoAdapter.TodoViewHolder> {

    /**
     * Header placement assumes unfinished items come before finished ones; toggleFinish restores
     * that order after every successful change.
     */
    public List<NewTodoModel> todos;
    public LayoutInflater inflater;
    public Context context;

    /**
     * Create times show month and day only, e.g. "03-07"; the year is dropped.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");

    public TodoAdapter(Context context, List<NewTodoModel> todos) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.todos = todos;
    }

    @Override
    public TodoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new TodoViewHolder(inflater.inflate(R.layout.item_todo_item_layout, parent, false));
    }

    /**
     * Starts the server deletion; the list and the row stay as they are until the success callback
     * runs.
     */
    public void deleteTodo(int todoId, TodoViewHolder holder, final int position) {
        TimetableApi.deleteTodo(context, todoId, new BaseResultCallback(context) {
            @Override
            public void handleSuccess(BaseResult baseResult) {
                super.handleSuccess(baseResult);
                // The row is removed only after the server confirms the deletion. It is found by
                // id, since an earlier response may have shifted the list since the tap.
                int index = indexOfTodo(todoId);
                if (index >= 0) removeItem(index);
                Toaster.showToast(context, "删除成功！");
            }
        });
    }

    @Override
    public void onBindViewHolder(final TodoAdapter.TodoViewHolder holder, final int position) {
        final NewTodoModel todo = todos.get(position);
        // A header shows on the first row and on any row whose status differs from the row above.
        // For example, statuses [open, open, done] put "未完成事项" on row 0 and "已完成事项" on row 2.
        if (position == 0) {
            holder.sectionHeader.setText(todo.isFinish() ? "已完成事项" : "未完成事项");
            holder.sectionHeader.setVisibility(View.VISIBLE);
        } else {
            NewTodoModel previous = todos.get(position - 1);
            // A null neighbour hides the header instead of comparing, so the isFinish call on null
            // is never reached.
            if (previous == null) {
                holder.sectionHeader.setVisibility(View.GONE);
            } else {
                if (previous.isFinish() != todo.isFinish()) {
                    holder.sectionHeader.setText(todo.isFinish() ? "已完成事项" : "未完成事项");
                    holder.sectionHeader.setVisibility(View.VISIBLE);
                } else {
                    holder.sectionHeader.setVisibility(View.GONE);
                }
            }
        }
        holder.titleText.setText(todo.getTitle());
        // A create time of 0 is treated as unset and shows blank. Any other value goes to format
        // as a Number, which SimpleDateFormat reads as epoch milliseconds.
        if (todo.getCreateTime() != 0) {
            holder.timeText.setText(dateFormat.format(todo.getCreateTime()));
        } else {
            holder.timeText.setText("");
        }

        // Both branches set strike-through, colour and both boxes, because a recycled holder keeps
        // whatever the previous item set.
        if (todo.isFinish()) {
            holder.titleText.getPaint().setStrikeThruText(true);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.colorViewDarkRed));
            holder.uncheckedBox.setVisibility(View.GONE);
            holder.checkedBox.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.getPaint().setStrikeThruText(false);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.colorViewGrayDark));
            holder.uncheckedBox.setVisibility(View.VISIBLE);
            holder.checkedBox.setVisibility(View.GONE);
        }

        holder.descText.setText(todo.getDesc());
        // A null or empty description collapses the view, so the row takes no space for it.
        holder.descText.setVisibility(TextUtils.isEmpty(todo.getDesc()) ? View.GONE : View.VISIBLE);

        // Listeners are set again on every bind, so a recycled row acts on its current item rather
        // than an earlier one.
        holder.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The look flips before the server answers. If the call fails, toggleFinish
                // rebinds the row from the model, whose flag is still the old one, and that puts
                // the look back.
                boolean originFinish = todo.isFinish();
                if (!originFinish) {
                    holder.titleText.getPaint().setStrikeThruText(true);
                    holder.titleText.setTextColor(context.getResources().getColor(R.color.colorViewDarkRed));
                    holder.uncheckedBox.setVisibility(View.GONE);
                    holder.checkedBox.setVisibility(View.VISIBLE);
                } else {
                    holder.titleText.getPaint().setStrikeThruText(false);
                    holder.titleText.setTextColor(context.getResources().getColor(R.color.colorViewGrayDark));
                    holder.uncheckedBox.setVisibility(View.VISIBLE);
                    holder.checkedBox.setVisibility(View.GONE);
                }
                // 改变					`finished`	状态
                toggleFinish(todo.getTodoId(), !originFinish, holder, position);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTodo(todo.getTodoId(), holder, position);
            }
        });
    }

    public final void removeItem(int index) {
        todos.remove(index);
        notifyItemRemoved(index);
        // Rebinds the rows from the removed index onward, so their headers and the positions their
        // listeners captured are refreshed.
        notifyItemRangeChanged(index, todos.size());
    }

    /**
     * The row of the to-do with this id now, or -1 once it is gone. A response uses it, not the
     * position bound at the tap, since the list may have shifted meanwhile.
     */
    public final int indexOfTodo(int todoId) {
        for (int i = 0; i < todos.size(); i++) {
            if (todos.get(i).getTodoId() == todoId) return i;
        }
        return -1;
    }

    /**
     * Changes the model only after the server confirms. Failure leaves the model as it was and
     * redraws the row.
     */
    public void toggleFinish(int todoId, final boolean finish, final TodoViewHolder holder, final int position) {
        TimetableApi.setStatus(context, todoId, finish, new BaseResultCallback(context) {
            @Override
            public void handleFailure(boolean networkFailed, String msg) {
                // notifyItemChanged makes onBindViewHolder run again with the unchanged model,
                // which undoes the look set at the tap.
                super.handleFailure(networkFailed, msg);
                int index = indexOfTodo(todoId);
                if (index >= 0) notifyItemChanged(index);
            }

            @Override
            public void handleSuccess(BaseResult baseResult) {
                super.handleSuccess(baseResult);
                int index = indexOfTodo(todoId);
                // A missing index means the item was deleted meanwhile, so only the reordering
                // below still applies.
                if (index >= 0) todos.get(index).setFinish(finish);

                // move unfinished items to the front of the list
                List<NewTodoModel> unfinished = new ArrayList<>();
                for (NewTodoModel model : todos) {
                    if (!model.isFinish()) {
                        unfinished.add(model);
                    }
                }
                // This partitions the list and keeps the order within each group. For example, [A
                // done, B open, C done, D open] becomes [B, D, A, C].
                todos.removeAll(unfinished);
                todos.addAll(0, unfinished);

                // The whole order may have changed, so every row is rebound; item-level
                // notifications would not describe the move.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return todos.size();
    }

    /**
     * Looks up each child view once when the row is inflated, so binding needs no further
     * findViewById calls.
     */
    public static class TodoViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView deleteButton;
        public TextView descText;
        public TextView timeText;

        public CheckBox uncheckedBox;
        public CheckBox checkedBox;
        public TextView sectionHeader;

        public LinearLayout toggleLayout;

        public TodoViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.time_text);
            uncheckedBox = itemView.findViewById(R.id.unchecked_box);
            checkedBox = itemView.findViewById(R.id.checked_box);
            titleText = itemView.findViewById(R.id.title_text);
            descText = itemView.findViewById(R.id.desc_text);

            toggleLayout = itemView.findViewById(R.id.toggle_layout);

            sectionHeader = itemView.findViewById(R.id.section_header);

            deleteButton = itemView.findViewById(R.id.custom_delete);

        }
    }
}
