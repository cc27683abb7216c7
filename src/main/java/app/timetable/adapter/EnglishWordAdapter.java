/*
 * Shows a list of word beans, one row each with the word and its translation. Tapping a row opens
 * EnglishWordDetailActivity and passes the whole bean as the "bean" extra. There is a single view
 * type, and every bind sets the click handler again for the current bean.
 */
package app.timetable.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.EnglishWordDetailActivity;
import com.cynofen.hputimetable.api.model.EnglishWordInfoModel;

import java.util.List;

public class EnglishWordAdapter extends RecyclerView.Adapter<EnglishWordAdapter.WordViewHolder> {
    public LayoutInflater inflater;
    public Context context;
    public List<EnglishWordInfoModel.NewWordsBean> words;

    public EnglishWordAdapter(Context context, List<EnglishWordInfoModel.NewWordsBean> words) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.words = words;
    }

    @Override
    public void onBindViewHolder(@NonNull WordViewHolder holder, int position) {
        // Binding uses the list element at the position directly, with no node wrapper.
        holder.bind(context, words.get(position));
    }

    @NonNull
    @Override
    public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WordViewHolder(inflater.inflate(R.layout.item_word, parent, false));
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    public static class WordViewHolder extends RecyclerView.ViewHolder {
        public TextView wordView;
        public TextView transView;

        public WordViewHolder(@NonNull View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.item_word_word);
            transView = itemView.findViewById(R.id.item_word_trans);
        }

        public void bind(final Context context, final EnglishWordInfoModel.NewWordsBean word) {
            // A null bean returns early, so the row is not changed.
            if(word==null) return;
            wordView.setText(word.getWord());
            // Line breaks become two spaces, keeping the translation on one visual line. For
            // example, "n. apple\nv. pick" becomes "n. apple  v. pick".
            if(word.getTrans()!=null)
                transView.setText(word.getTrans().replace("\n", "  "));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, EnglishWordDetailActivity.class);
                    // putExtra only accepts this bean because NewWordsBean is Serializable or
                    // Parcelable, so the detail screen gets a copy of it.
                    intent.putExtra("bean", word);
                    context.startActivity(intent);
                }
            });
        }
    }
}
