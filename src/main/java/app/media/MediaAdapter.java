/*
 * Backs a grid of chosen media with its own copy of the items, plus one trailing add cell while
 * fewer than maxCount are held. Binding picks the cell type from the position: the add cell calls
 * ItemListener.onAddClick, while a media cell shows a Glide thumbnail or an audio placeholder, a
 * duration label, and a delete button that removes the item from the list. Listeners and maxCount
 * are fields set from outside, and the owner must set them before cells are bound for them to take
 * effect.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cynofen.hputimetable.R;
import com.luck.picture.lib.adapter.holder.PreviewGalleryAdapter;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    /**
     * Filled by a copy in the constructor; callers reach and change it through getItems and must
     * send a notify call themselves after doing so.
     */
    public final ArrayList<LocalMedia> items = new ArrayList<>();
    public final LayoutInflater inflater;
    public int maxCount = 9;
    public ItemListener itemListener;
    public PreviewGalleryAdapter.OnItemLongClickListener longClickListener;

    public MediaAdapter(Context context, List<LocalMedia> list) {
        inflater = LayoutInflater.from(context);
        items.addAll(list);
    }

    public ArrayList<LocalMedia> getItems() {
        return items;
    }

    public final boolean isAddPosition(int position) {
        return position == items.size();
    }

    @Override
    public int getItemCount() {
        // Example: maxCount 9 with 3 items gives 4 cells, the last being the add cell; with 9
        // items there are 9 cells and no add cell.
        if (items.size() < maxCount) {
            return items.size() + 1;
        }
        return items.size();
    }

    // 1 为末尾的添加按钮，2 为已选的图片
    @Override
    public int getItemViewType(int position) {
        // Position items.size() exists only when getItemCount added the extra cell, so at the cap
        // no position maps to type 1.
        if (isAddPosition(position)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(final MediaViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            holder.imageView.setImageResource(R.drawable.ic_add_image);
            holder.imageView.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onAddClick();
                }
            });
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(v -> {
                // The position is read at click time rather than captured at bind, because earlier
                // deletions shift positions without rebinding this holder.
                int i = holder.getAbsoluteAdapterPosition();
                if (i != RecyclerView.NO_POSITION) {
                    if (items.size() > i) {
                        items.remove(i);
                        notifyItemRemoved(i);
                        // Rebinds the items that moved up one place, so their later clicks and
                        // labels use the new positions.
                        notifyItemRangeChanged(i, items.size());
                    }
                }
            });

            LocalMedia mediaItem = items.get(position);
            int type = mediaItem.getChooseModel();
            String path = mediaItem.getAvailablePath();
            long duration = mediaItem.getDuration();
            boolean isVideo = PictureMimeType.isHasVideo(mediaItem.getMimeType());

            holder.sizeView.setVisibility(isVideo ? View.VISIBLE : View.GONE);

            // Audio always shows the label, with an audio icon; every other type gets the video
            // icon, with the label shown only when the mime type is video.
            if (type == SelectMimeType.ofAudio()) {
                holder.sizeView.setVisibility(View.VISIBLE);
                holder.sizeView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ps_ic_audio, 0, 0, 0);
            } else {
                holder.sizeView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ps_ic_video, 0, 0, 0);
            }

            holder.sizeView.setText(DateUtils.formatDurationTime(duration));

            if (type == SelectMimeType.ofAudio()) {
                holder.imageView.setImageResource(R.drawable.ps_audio_placeholder);
            } else {
                // Loaded as a Uri only for a content:// path that is neither cut nor compressed.
                // Otherwise the path string is loaded.
                Glide.with(holder.itemView.getContext())
                        .load(PictureMimeType.isContent(path) && !mediaItem.isCut() && !mediaItem.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.media_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            }

            // Click handlers are attached only if a listener is set when the cell is bound; a
            // listener set later reaches a cell only after that cell is rebound.
            if (itemListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int currentPosition = holder.getAbsoluteAdapterPosition();
                    itemListener.onItemClick(v, currentPosition);
                });
            }
            if (longClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> {
                    int currentPosition = holder.getAbsoluteAdapterPosition();
                    longClickListener.onItemLongClick(holder, currentPosition, v);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                });
            }
        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_select_media, parent, false);
        return new MediaViewHolder(view);
    }

    public void removeItem(int position) {
        // Indexes at or above the size are ignored, and no notify is sent here, so the caller must
        // send one.
        if (position < items.size()) items.remove(position);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public interface ItemListener {
        void onItemClick(View view, int position);

        void onAddClick();
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView deleteView;
        public TextView sizeView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            deleteView = itemView.findViewById(R.id.delete_view);
            sizeView = itemView.findViewById(R.id.size_view);
        }
    }
}
