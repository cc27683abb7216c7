/*
 * Presents a share sheet with five entries and sends a tap to the matching ShareManager call or,
 * for the copy entry, to the system share chooser, using fields of the ShareContent given at
 * construction. Each handler dismisses the popup before sharing. The WeChat chat and QQ entries
 * branch on shareItem.channel, sending an image when it equals image and a link otherwise; the
 * timeline and QZone entries always send a link. The host activity is dimmed from construction
 * until dismiss.
 */
package app.timetable.grid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cynofen.hputimetable.R;

import java.util.List;

import app.share.ShareManager;

public class ShareMenuPopup extends PopupWindow {
    public final View contentView;

    /**
     * Built once from the activity and used by all four app-specific entries.
     */
    public final ShareManager actionHelper;

    /**
     * Its fields are read at tap time, so changes made to it after construction are what gets
     * shared.
     */
    public ShareManager.ShareContent shareItem;

    public Activity activity;

    /**
     * contentView is inflated before bindActions and setupWindow, which both use it.
     */
    public ShareMenuPopup(Activity context, List<String> paths, ShareManager.ShareContent shareItem) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.share_layout, null);
        this.activity = context;
        this.shareItem = shareItem;
        actionHelper = new ShareManager(context);

        bindActions(contentView);
        setupWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public final void setupWindow() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    setWindowAlpha(activity, 1f);
                }
            }
        });

        setAnimationStyle(R.style.anim_popup);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFF));

        setWindowAlpha(activity, 0.5f);
    }

    public final void bindActions(View contentView) {
        View weChatLayout = contentView.findViewById(R.id.weChat_layout);
        View qqLayout = contentView.findViewById(R.id.qq_layout);
        weChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                //分享类型为图片
                if("image".equals(shareItem.channel)){
                    actionHelper.shareBitmapWeChat(shareItem.thumbnail);
                }else{
                //分享类型为链接
                    actionHelper.shareWebpageWeChat(0,shareItem.title,shareItem.targetUrl,shareItem.summary);
                }
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if("image".equals(shareItem.channel)){
                    // The QQ image path is shareItem.tag, while the WeChat image share uses the
                    // thumbnail bitmap.
                    actionHelper.shareLocalImageQQ(shareItem.tag);
                }else{
                    actionHelper.shareLinkQQ(shareItem.title,shareItem.targetUrl,shareItem.summary);
                }

            }
        });


        View wXSceneTimelineLayout = contentView.findViewById(R.id.WX_SceneTimeline_layout);
        wXSceneTimelineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Passes 1 where the WeChat chat entry passes 0, and ignores channel, so even an
                // image share goes out as a webpage here.
                actionHelper.shareWebpageWeChat(1, shareItem.title,shareItem.targetUrl,shareItem.summary);
            }
        });
        View qZoneLayout = contentView.findViewById(R.id.qZone_layout);
        qZoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                actionHelper.shareLinkQQWithImage(shareItem.title,shareItem.targetUrl,shareItem.summary);
            }
        });

        View copyLayout = contentView.findViewById(R.id.copy_layout);
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                //直接调起系统调用
                String content=shareItem.title + "\n" + shareItem.summary;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
                shareIntent.setType("text/plain");//设置分享内容的类型
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");//添加分享内容标题
                shareIntent.putExtra(Intent.EXTRA_TEXT, content);//添加分享内容
                //创建分享的Dialog
                shareIntent = Intent.createChooser(shareIntent, "分享");
                activity.startActivity(shareIntent);
            }
        });
    }
}
