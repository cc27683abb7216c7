/*
 * Builds a couple's feed in a RecyclerView from RecyclerNode items whose type picks the row: 1 is
 * a header with both avatars and a day count, 2 is a timetable card, and any other type is a trend
 * post. onCreateViewHolder maps the type to a holder class, and onBindViewHolder dispatches on
 * that class, passing the node plus the click callbacks or footer flag each holder needs. Trend
 * rows show the author, content, up to six images in two rows and a formatted time. The first
 * trend of each consecutive run also shows a footer. Taps on the header's two sides go to the
 * listeners given to the constructor.
 */
package app.timetable.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.QinglvPublishTrendsActivity;
import com.cynofen.hputimetable.activity.QinglvTrendsDetailActivity;
import com.cynofen.hputimetable.api.model.QinglvInfoModel;
import com.cynofen.hputimetable.api.model.QinglvTimetableInfoModel;
import com.cynofen.hputimetable.api.model.RecyclerNode;
import com.cynofen.hputimetable.card.impl.QinglvTimetableCard;

import app.main.AppHelper;
import app.input.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class QinglvTrendsAdapter extends RecyclerView.Adapter<QinglvTrendsAdapter.BaseViewHolder> {

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public List<RecyclerNode> nodes;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Header click callbacks; either may be null, and then its area does nothing when tapped.
     */
    public View.OnClickListener onLeftClick, onRightClick;

    public QinglvTrendsAdapter(Context context, List<RecyclerNode> nodes, View.OnClickListener onLeftClick,
                               View.OnClickListener onRightClick){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.nodes = nodes;
        this.onLeftClick = onLeftClick;
        this.onRightClick = onRightClick;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The three holder classes are siblings, so at most one of these checks matches a given
        // holder.
        if(holder instanceof HeadViewHolder) {
            ((HeadViewHolder)holder).bindHead(context, nodes.get(position),onLeftClick,onRightClick);
        }

        if(holder instanceof TimetableViewHolder) {
            ((TimetableViewHolder)holder).bind(context,nodes.get(position));
        }

        // Example: types [1, 2, 3, 3, 2, 3] put footers at positions 2 and 5 only; the position==0
        // test keeps position-1 from going below zero.
        if(holder instanceof TrendsViewHolder) {
            // the footer shows on the first trends item of a run
            ((TrendsViewHolder)holder).bindTrend(context,nodes.get(position),dateFormat,getItemViewType(position)==3 && (position==0 || getItemViewType(position-1)!=3));
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only 1 and 2 are matched explicitly; every other type, 3 included, gets a trends row,
        // whose node must then carry a TrendsBean.
        if(viewType==1) {
            return new HeadViewHolder(inflater.inflate(R.layout.item_qinglv_head,viewGroup,false));
        }else if(viewType==2) {
            return new TimetableViewHolder(inflater.inflate(R.layout.item_qinglv_timetable,viewGroup,false));
        }else {
            return new TrendsViewHolder(inflater.inflate(R.layout.item_qinglv_trends,viewGroup,false));
        }
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return nodes.get(position).type;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for one trend post; the image area has six fixed slots split over two rows, plus a
     * single-image view.
     */
    public static class TrendsViewHolder extends BaseViewHolder {
        public TextView authorName;
        public TextView contentText;
        public LinearLayout footerLayout;
        public TextView timeText;
        public TextView selfTag;
        public LinearLayout imageRowFirst;
        public LinearLayout imageRowSecond;

        public ImageView imageView1;
        public ImageView imageView2;
        public ImageView imageView3;
        public ImageView imageView4;
        public ImageView imageView5;
        public ImageView imageView6;
        public ImageView singleImage;
        public LinearLayout detailArea;
        public View publishButton;

        public TrendsViewHolder(@NonNull View itemView) {
            super(itemView);
            authorName = itemView.findViewById(R.id.author_name);
            contentText = itemView.findViewById(R.id.content_text);
            footerLayout = itemView.findViewById(R.id.footer_layout);
            timeText = itemView.findViewById(R.id.time_text);
            selfTag = itemView.findViewById(R.id.self_tag);
            imageRowFirst = itemView.findViewById(R.id.image_row_first);
            imageRowSecond = itemView.findViewById(R.id.image_row_second);
            imageView1 = itemView.findViewById(R.id.image_view_1);
            imageView2 = itemView.findViewById(R.id.image_view_2);
            imageView3 = itemView.findViewById(R.id.image_view_3);
            imageView4 = itemView.findViewById(R.id.image_view_4);
            imageView5 = itemView.findViewById(R.id.image_view_5);
            imageView6 = itemView.findViewById(R.id.image_view_6);
            singleImage = itemView.findViewById(R.id.single_image);
            detailArea = itemView.findViewById(R.id.detail_area);
            publishButton = itemView.findViewById(R.id.click_publish);
        }

        /**
         * Returns null for an out-of-range index instead of throwing, so all six slot loads can
         * run against a shorter image list.
         */
        public final String itemAt(String[] array, int index) {
            if (index < 0 || index >= array.length) return null;
            return array[index];
        }

        public void bindTrend(final Context context, RecyclerNode node,
                              SimpleDateFormat dateFormat, boolean showFooter) {
            if (node == null) return;
            final QinglvInfoModel.TrendsBean trend = (QinglvInfoModel.TrendsBean) node.data;
            // A missing user shows a fixed unknown-publisher label rather than leaving the
            // previous row's name in place.
            QinglvInfoModel.UserBean userBean = trend.getUserBean();
            if (userBean != null) {
                authorName.setText(userBean.getUserName());
            } else {
                authorName.setText("发布者未知");
            }
            // Marks the post as written by the current user (本人) or by the partner (对方).
            selfTag.setText(trend.isSelf() ? "本人" : "对方");
            String imgsStr = trend.getImgs();
            if (!TextUtils.isEmpty(imgsStr)) {
                // String.split drops trailing empty strings, so "a,b" gives two entries and ","
                // gives none, which leads to the branch that hides all images.
                String[] imgArray = imgsStr.split(",");
                if (imgArray.length > 0) {
                    // The single-image view is hidden on every path of this method.
                    singleImage.setVisibility(View.GONE);
                    // Up to three URLs need only the first row; four or more show both rows.
                    // Example: "a,b" shows row one, loads a and b into slots 1 and 2, and passes
                    // null to slots 3 to 6. Entries past the sixth are not shown.
                    if (imgArray.length <= 3) {
                        imageRowFirst.setVisibility(View.VISIBLE);
                        imageRowSecond.setVisibility(View.GONE);
                    } else {
                        imageRowFirst.setVisibility(View.VISIBLE);
                        imageRowSecond.setVisibility(View.VISIBLE);
                    }
                    AppHelper.loadImage(context, imageView1, itemAt(imgArray, 0));
                    AppHelper.loadImage(context, imageView2, itemAt(imgArray, 1));
                    AppHelper.loadImage(context, imageView3, itemAt(imgArray, 2));
                    AppHelper.loadImage(context, imageView4, itemAt(imgArray, 3));
                    AppHelper.loadImage(context, imageView5, itemAt(imgArray, 4));
                    AppHelper.loadImage(context, imageView6, itemAt(imgArray, 5));
                } else {
                    imageRowFirst.setVisibility(View.GONE);
                    imageRowSecond.setVisibility(View.GONE);
                    singleImage.setVisibility(View.GONE);
                }
            } else {
                imageRowFirst.setVisibility(View.GONE);
                imageRowSecond.setVisibility(View.GONE);
                singleImage.setVisibility(View.GONE);
            }
            contentText.setText(trend.getContent());

            // The time is cleared first, so a missing time or a failed parse leaves it empty
            // instead of showing the previous row's time.
            timeText.setText("");
            if (!TextUtils.isEmpty(trend.getCreateTime())) {
                try {
                    // Appending three zeros multiplies a seconds value by 1000 as text, so "12"
                    // becomes 12000 milliseconds. Non-digit text makes parseLong throw, and the
                    // catch absorbs it.
                    String dataText = trend.getCreateTime() + "000";
                    long value = Long.parseLong(dataText);
                    timeText.setText(AppHelper.formatTime(value));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // The flag comes from the adapter, which checks the neighboring view types; a holder
            // cannot see the other rows.
            footerLayout.setVisibility(showFooter ? View.VISIBLE : View.GONE);
            // Listeners are rebound on every bind so a recycled row opens the trend it now shows,
            // passed as the "model" extra.
            detailArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, QinglvTrendsDetailActivity.class);
                    intent.putExtra("model", trend);
                    context.startActivity(intent);
                }
            });

            // Starts the publish screen with no extras, whichever trend the row holds.
            publishButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,QinglvPublishTrendsActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Hands the node's QinglvTimetableInfoModel to the card, which does the drawing; node.data
     * must be of that type, or the cast in bind throws.
     */
    public static class TimetableViewHolder extends BaseViewHolder {

        public QinglvTimetableCard timetableCard;

        public TimetableViewHolder(@NonNull View itemView) {
            super(itemView);
            timetableCard = itemView.findViewById(R.id.timetablecard);
        }

        public void bind(final Context context, RecyclerNode node) {
            if (node == null) return;
            QinglvTimetableInfoModel data = (QinglvTimetableInfoModel) node.data;
            timetableCard.bindQinglvInfo(data);
        }
    }

    public static class HeadViewHolder extends BaseViewHolder {

        public ImageView avatarLeft, avatarRight;
        public TextView daysText;
        public LinearLayout leftArea,rightArea;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarLeft = itemView.findViewById(R.id.image_view_1);
            avatarRight = itemView.findViewById(R.id.image_view_2);
            daysText = itemView.findViewById(R.id.days_text);
            TextView newTrendsText = itemView.findViewById(R.id.new_trends_text);
            TextView allTrendsText = itemView.findViewById(R.id.all_trends_text);

            leftArea = itemView.findViewById(R.id.left_area);
            rightArea = itemView.findViewById(R.id.right_area);
        }

        public void bindHead(final Context context, RecyclerNode node,
                             final View.OnClickListener onLeftClick,
                             final View.OnClickListener onRightClick){
            if (node == null) return;
            // node.data must be a QinglvHeadModel with both user1 and user2 set, since both are
            // dereferenced without a check.
            QinglvInfoModel.QinglvHeadModel model = (QinglvInfoModel.QinglvHeadModel) node.data;
            String leftImage = model.user1.getUserImage();
            String rightImage = model.user2.getUserImage();
            // Both avatars use the same size, derived from 25 dp, and the same default head image.
            AppHelper.loadImageInternal(context, avatarLeft, leftImage,
                    ScreenUtils.dpToPx(context, 25.0F), true,
                    R.mipmap.head_default);
            AppHelper.loadImageInternal(context, avatarRight, rightImage,
                    ScreenUtils.dpToPx(context, 25.0F), true,
                    R.mipmap.head_default);
            // Example: day 100 shows "我们相恋了100天".
            daysText.setText("我们相恋了" + model.day + "天");

            // The null check runs at tap time, so a null callback leaves the area inert instead of
            // crashing.
            leftArea.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onLeftClick != null){
                        onLeftClick.onClick(v);
                    }
                }
            });

            rightArea.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (onRightClick != null){
                        onRightClick.onClick(v);
                    }
                }
            });
        }



    }
}
