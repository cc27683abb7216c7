/*
 * Lists coupon entries. View type 1 becomes a red-packet row with two buttons that open offer
 * links, and every other type becomes a goods row with an image, title, source, price and coupon
 * label. Click handlers are set again on each bind and capture that bind's node data. Goods images
 * load through Glide into a rounded drawable. The ImageView tag holds the URL the latest bind
 * asked for, so a finished load is applied only if the row still shows the same item. Goods taps
 * open CommonWebViewActivity with the coupon URL, or with the detail URL when there is no coupon
 * URL.
 */
package app.timetable.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.CommonWebViewActivity;
import com.cynofen.hputimetable.api.model.CouponInfoModel;
import com.cynofen.hputimetable.api.model.RecyclerNode;

import app.input.util.ScreenUtils;
import app.main.EventTracker;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolderBase> {
    public LayoutInflater inflater;
    public Context context;
    public List<RecyclerNode> items;

    public CouponAdapter(Context context, List<RecyclerNode> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolderBase holder, int position) {
        // The holder class decides which bind runs, and the two holder classes are siblings.
        if (holder instanceof RedPacketViewHolder) {
            ((RedPacketViewHolder) holder).bindRedPacket(context, items.get(position));
        }
        if (holder instanceof GoodsViewHolder) {
            ((GoodsViewHolder) holder).bindGoods(context, items.get(position));
        }
    }

    @NonNull
    @Override
    public CouponViewHolderBase onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gives a red-packet row, and any other type falls through to a goods row.
        if (viewType == 1) {
            return new RedPacketViewHolder(inflater.inflate(R.layout.item_coupon_redpacket, parent, false));
        }
        return new GoodsViewHolder(inflater.inflate(R.layout.item_coupon_goods, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    public static class CouponViewHolderBase extends RecyclerView.ViewHolder {

        public CouponViewHolderBase(@NonNull View itemView) {
            super(itemView);
            TextView header;
            CheckBox checkBox;
            TextView content;
            TextView desc;
            LinearLayout container;
            TextView footer;

            header = itemView.findViewById(R.id.item_coupon_header);
            checkBox = itemView.findViewById(R.id.item_coupon_checkbox);
            content = itemView.findViewById(R.id.item_coupon_header2);
            desc = itemView.findViewById(R.id.item_coupon_desc);
            container = itemView.findViewById(R.id.item_coupon_container);
            footer = itemView.findViewById(R.id.item_coupon_footer);
        }
    }

    public static class RedPacketViewHolder extends CouponViewHolderBase {
        //美团按钮 饿了么按钮
        public LinearLayout meituanButton, elemeButton;

        public RedPacketViewHolder(@NonNull View itemView) {
            super(itemView);
            meituanButton = itemView.findViewById(R.id.group_red_packet_meituan);
            elemeButton = itemView.findViewById(R.id.group_red_packet_eleme);
        }

        public void bindRedPacket(final Context context, RecyclerNode node) {
            if (node == null) return;
            // Type-1 nodes must carry a RedPacketBean, or this cast throws.
            final CouponInfoModel.RedPacketBean packet = (CouponInfoModel.RedPacketBean) node.data;

            // The first button records a tracking count, then opens its URL in the in-app web view
            // with an empty title and scaling enabled.
            meituanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.trackCount(context,"gxgrxx.meituan");//美团网页埋点
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("url", packet.getMeituanUrl());
                    intent.putExtra("useScaleWebView", true);
                    context.startActivity(intent);
                }
            });

            // The second button also records a count, but it hands its URL to whatever app handles
            // ACTION_VIEW instead of the in-app web view.
            elemeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.trackCount(context,"gxgrxx.eleme");//饿了么网页埋点
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(packet.getElemeUrl()));
                    context.startActivity(intent);
                }
            });
        }
    }

    public static class GoodsViewHolder extends CouponViewHolderBase {
        public TextView couponLabel, titleText, sourceText, priceText;
        public ImageView goodsImage;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            couponLabel = itemView.findViewById(R.id.item_coupon_coupon_label);
            goodsImage = itemView.findViewById(R.id.item_coupon_image);
            titleText = itemView.findViewById(R.id.item_coupon_title);
            sourceText = itemView.findViewById(R.id.item_coupon_source);
            priceText = itemView.findViewById(R.id.item_coupon_price);
        }

        public void bindGoods(final Context context, RecyclerNode node) {
            if (node == null) return;
            // Nodes of any type other than 1 must carry a GoodsBean, or this cast throws.
            final CouponInfoModel.GoodsBean goods = (CouponInfoModel.GoodsBean) node.data;

            if (!TextUtils.isEmpty(goods.getImg())) {
                // The tag records which image URL this bind wants; setResource checks it before
                // showing a bitmap.
                goodsImage.setTag(goods.getImg());
                //直接读取
                Glide.with(context).load(goods.getImg()).asBitmap().centerCrop().into(new BitmapImageViewTarget(goodsImage) {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }

                    @Override
                    public void setResource(Bitmap resource) {
                        //绘制成圆角
                        if (goodsImage.getTag() instanceof String) {
                            String url = (String) goodsImage.getTag();
                            if (goods.getImg() != null && goods.getImg().equals(url)) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                // The image keeps its rectangular shape; only the corners are
                                // rounded, by 5 dp converted to pixels.
                                circularBitmapDrawable.setCircular(false);
                                circularBitmapDrawable.setCornerRadius(ScreenUtils.dpToPx(context, 5.0F));
                                goodsImage.setImageDrawable(circularBitmapDrawable);
                            }
                        }
                    }
                });
            } else {
                // An empty tag causes any load still pending from an earlier bind to be ignored
                // when it completes; the earlier item's picture is cleared.
                goodsImage.setTag("");
                goodsImage.setImageDrawable(null);
            }

            titleText.setText(goods.getTitle());
            sourceText.setText(goods.getCouponSource());

            // A coupon URL decides the wording. With one, price 19.9 and couponPrice 5 give
            // "券后价￥19.9" and "领5元券". Without one, the row shows "￥19.9" and a buy-now label.
            if (!TextUtils.isEmpty(goods.getCouponUrl())) {
                priceText.setText("券后价￥" + goods.getPrice());
                couponLabel.setText("领" + goods.getCouponPrice() + "元券");
            } else {
                priceText.setText("￥" + goods.getPrice());
                couponLabel.setText("立即购买");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The coupon link comes first, and the detail page is used when the coupon URL
                    // is empty or null.
                    String url = goods.getCouponUrl();
                    if (TextUtils.isEmpty(url)) {
                        url = goods.getDetailUrl();
                    }
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            });
        }
    }
}
