/*
 * Shows chat prompt cards in a RecyclerView. Every view type gets the item_chat_prompt layout and
 * a PromptViewHolder, which binds one node's prompt data. A card shows a title, a description, an
 * accent color parsed from the prompt and a price area. The price area holds a free tag, a
 * VIP-free tag, a coin price, or a coin price followed by the VIP-free tag. Tapping a card opens
 * AIChatActivity with the prompt as its "model" extra.
 */
package app.timetable.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.AIChatActivity;
import com.cynofen.hputimetable.api.model.ChatPromptReturnModel;
import com.cynofen.hputimetable.api.model.RecyclerNode;
import com.cynofen.toolkit.widget.view.CornerLinearLayout;

import java.util.List;

public class ChatPromptAdapter extends RecyclerView.Adapter<ChatPromptAdapter.GenericViewHolder> {

    public LayoutInflater inflater;
    public List<RecyclerNode> nodes;
    public Context context;

    public ChatPromptAdapter(Context context, List<RecyclerNode> nodes) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.nodes = nodes;
    }

    @Override
    public void onBindViewHolder(@NonNull GenericViewHolder holder, int position) {
        // onCreateViewHolder only ever builds PromptViewHolder, so this check passes for every
        // holder this adapter creates; a holder of any other subtype would be left unbound.
        if (holder instanceof PromptViewHolder) {
            ((PromptViewHolder) holder).bind(context, nodes.get(position));
        }
    }

    @NonNull
    @Override
    public GenericViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new PromptViewHolder(inflater.inflate(R.layout.item_chat_prompt, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The node's type is reported as the view type, but onCreateViewHolder builds the same
        // holder whatever the type.
        return nodes.get(position).type;
    }

    /**
     * A common base, so the adapter's generic type can cover holder kinds other than
     * PromptViewHolder.
     */
    public static class GenericViewHolder extends RecyclerView.ViewHolder {
        public GenericViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class PromptViewHolder extends GenericViewHolder {

        public TextView titleText;
        public CornerLinearLayout cardFront, cardAccent;
        public TextView descText;
        public TextView freeTag;
        public TextView coinPriceText;
        public TextView vipFreeTag;

        public PromptViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            cardFront = itemView.findViewById(R.id.card_front);
            cardAccent = itemView.findViewById(R.id.card_accent);
            descText = itemView.findViewById(R.id.desc_text);
            freeTag = itemView.findViewById(R.id.free_tag);
            coinPriceText = itemView.findViewById(R.id.coin_price_text);
            vipFreeTag = itemView.findViewById(R.id.vip_free_tag);
        }

        public void bind(final Context context, RecyclerNode node) {
            if (node == null) return;
            // node.data must be a PromptsBean; any other type makes this cast throw.
            final ChatPromptReturnModel.PromptsBean prompt = (ChatPromptReturnModel.PromptsBean) node.data;
            titleText.setText(prompt.getTitle());
            descText.setText(prompt.getDesc());

            // Any throw while parsing the color, for example from a malformed color string, falls
            // back to white for both layers so the card still draws. The front layer is white on
            // both paths; only the accent differs.
            try {
                int accent = Color.parseColor(prompt.getBgColor());
                cardFront.setBgColor(Color.WHITE);
                cardFront.applyBg();
                cardAccent.setBgColor(accent);
                cardAccent.applyBg();
            }catch (Throwable e) {
                e.printStackTrace();
                cardFront.setBgColor(Color.WHITE);
                cardFront.applyBg();
                cardAccent.setBgColor(Color.WHITE);
                cardAccent.applyBg();
            }

            // Each branch sets all three price views because holders are recycled. Example:
            // needCoin 5 with vipFree true shows "5币/次 | " followed by the VIP-free tag, and
            // needCoin 0 with vipFree false shows only the free tag.
            if (prompt.getNeedCoin() == 0) {
                coinPriceText.setVisibility(View.GONE);
                if(prompt.isVipFree()) {
                    freeTag.setVisibility(View.GONE);
                    vipFreeTag.setVisibility(View.VISIBLE);
                }else {
                    freeTag.setVisibility(View.VISIBLE);
                    vipFreeTag.setVisibility(View.GONE);
                }
            } else {
                freeTag.setVisibility(View.GONE);
                coinPriceText.setVisibility(View.VISIBLE);
                if(prompt.isVipFree()){
                    coinPriceText.setText(prompt.getNeedCoin() + "币/次 | ");
                    vipFreeTag.setVisibility(View.VISIBLE);
                }else {
                    coinPriceText.setText(prompt.getNeedCoin() + "币/次");
                    vipFreeTag.setVisibility(View.GONE);
                }
            }

            // The listener is replaced on every bind so a recycled view opens the prompt it now
            // shows. Passing prompt to putExtra needs its type to be Serializable or Parcelable.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AIChatActivity.class);
                    intent.putExtra("model", prompt);
                    context.startActivity(intent);
                }
            });

        }
    }
}
