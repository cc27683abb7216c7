/*
 * Feeds a list-based view one row per BookModel, inflating an item_book row the first time and
 * reusing it afterwards through a BookViewHolder kept in the view's tag. Each row shows a cleaned
 * title and an author line with the publisher and year added when present. It also shows a cover
 * that Glide loads with rounded corners, or a placeholder text when there is no URL or the load
 * fails. setBooks replaces the list contents in place and asks the view to redraw.
 */
package app.timetable.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.BookModel;

import app.input.util.ScreenUtils;

import java.util.List;

public class BookAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    /**
     * Held by reference from the constructor; setBooks clears and refills this same list, so the
     * caller's list changes with it.
     */
    public List<BookModel> books;
    public Context context;

    public BookAdapter(Context mContext, List<BookModel> books) {
        inflater = LayoutInflater.from(mContext);
        this.books = books;
        context = mContext;
    }

    /**
     * notifyDataSetChanged after the refill makes the attached view query getCount and getView
     * again, so the new books appear.
     */
    public void setBooks(List<BookModel> books) {
        this.books.clear();
        this.books.addAll(books);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        BookViewHolder holder;
        // A row is inflated only when no recycled view is offered; storing the holder as the
        // view's tag lets later calls skip the findViewById lookups.
        if (convertView == null) {
            holder = new BookViewHolder();
            convertView = inflater.inflate(R.layout.item_book, null);
            holder.titleText = convertView.findViewById(R.id.title_text);
            holder.authorText = convertView.findViewById(R.id.author_text);
            holder.coverImage = convertView.findViewById(R.id.cover_image);
            holder.placeholderText = convertView.findViewById(R.id.placeholder_text);
            convertView.setTag(holder);
        } else {
            holder = (BookViewHolder) convertView.getTag();
        }

        final BookModel book = books.get(position);
        if (book != null) {
            String cleanTitle = book.getCleanTitle();
            holder.titleText.setText(cleanTitle);
            // Publisher and year are each added only when non-empty, behind " / ". Example: author
            // X, publisher Y and an empty year read "X / Y".
            StringBuilder authorBuilder=new StringBuilder();
            authorBuilder.append(book.getAuthor());
            if(!TextUtils.isEmpty(book.getChubanshe())){
                authorBuilder.append(" / "+book.getChubanshe());
            }
            if (!TextUtils.isEmpty(book.getYear())){
                authorBuilder.append(" / "+book.getYear());
            }
            holder.authorText.setText(authorBuilder.toString());
            // Both visibilities are set in each branch because a recycled row may still show the
            // other state from the book it held before.
            if (!TextUtils.isEmpty(book.getImgUrl())) {
                holder.placeholderText.setVisibility(View.GONE);
                holder.coverImage.setVisibility(View.VISIBLE);
                // A final copy of the holder lets the anonymous Glide target below reach it.
                final BookViewHolder viewHolder = holder;
                Glide.with(holder.coverImage.getContext())
                        .load(book.getImgUrl())
                        .asBitmap()
                        .centerCrop()
                        .into(new BitmapImageViewTarget(holder.coverImage) {
                            @Override
                            public void setResource(Bitmap resource) {
                                // Shows the bitmap as a drawable with corners rounded by 5 dp
                                // converted to pixels; setCircular(false) keeps it a rounded
                                // rectangle rather than a circle.
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(false);
                                circularBitmapDrawable.setCornerRadius(ScreenUtils.dpToPx(context, 5.0F));
                                viewHolder.coverImage.setImageDrawable(circularBitmapDrawable);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // On failure the row falls back to the same placeholder state used
                                // when the book has no image URL.
                                super.onLoadFailed(e, errorDrawable);
                                viewHolder.placeholderText.setVisibility(View.VISIBLE);
                                viewHolder.coverImage.setVisibility(View.GONE);
                            }
                        });

            } else {
                holder.placeholderText.setVisibility(View.VISIBLE);
                holder.coverImage.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Filled once when a row is inflated, then reused through the row's tag.
     */
    public static class BookViewHolder {
        //书名
        public TextView titleText;
        //author
        public TextView authorText;
        //书的封面
        public ImageView coverImage;
        //封面占位符
        public TextView placeholderText;
    }
}
