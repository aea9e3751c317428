/*
 * Shows a full-screen, transparent popup that does not take touches, on which gift images fly from
 * a sender position to a target. startImageFly adds an image at the stored start location and
 * loads the URL into it with Glide. It then computes the offset to the target centre, taken either
 * from a view or from a stored path entry, and translates the image there over 2 seconds. One
 * second later the image is removed, and once the root layout is empty the popup dismisses itself.
 * Several flights can overlap in one popup because each removes only its own image.
 */
package com.calsatia.phonelive.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.calsatia.phonelive.R;
import com.calsatia.phonelive.ui.activity.RoomActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.lanterel.common_base.model.AllPathBean;
import com.lanterel.common_base.utils.log.ZLogger;
import com.lanterel.common_base.utils.room.RoomHelp;

/**
 * @packname : com.calsatia.phonelive.ui.view
 * @describe : 动画-在弹窗里面添加图片,播放动画
 */
public class GiftFlyDialog extends PopupWindow {

    private int[] mStartLocation;  //赠送者开始位置
    private View mMenuView;
    private Context mContext;
    private RelativeLayout mRootLayout;

    /**
     * resource must inflate a layout holding a RelativeLayout with id layout_gift_fly_root.
     * mStartLocation is the sender's screen x and y and is used by every later flight.
     */
    public GiftFlyDialog(final Activity context, int resource, int[] mStartLocation) {
        super(context);
        this.mContext = context;
        this.mStartLocation = mStartLocation;
        mMenuView = LayoutInflater.from(context).inflate(resource, null);
        mRootLayout = mMenuView.findViewById(R.id.layout_gift_fly_root);
        this.setContentView(mMenuView);
        //设置宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        QMUIDisplayHelper.getScreenHeight(mContext);
        this.setHeight(ScreenDimenUtil.getInstance().getScreenHeight());
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        // With no focus or touch handling, the popup only displays the flying images.
        this.setTouchable(false);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        //窗口保持不透明
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Keeps the host activity window fully opaque while the popup is shown.
        lp.alpha = 1.0f;
        context.getWindow().setAttributes(lp);
    }

    /**
     * 动画效果实现
     *
     * @param img      目标控件(position < 0 时使用)
     * @param url      图片URL
     * @param position 目标位置索引
     */
    public void startImageFly(final ImageView img, String url, int position) {
        //动态添加图片
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = mStartLocation[0];
        // The start point is in screen coordinates, so the status bar height is subtracted from y
        // to turn it into a top margin.
        layoutParams.topMargin = mStartLocation[1] - ScreenDimenUtil.getInstance().getStatusBarHeight();

        final ImageView imgVisiFei = new ImageView(mContext);
        imgVisiFei.setScaleType(ImageView.ScaleType.CENTER);
        imgVisiFei.setLayoutParams(layoutParams);
        mRootLayout.addView(imgVisiFei);
        Glide.with(mContext).load(url).circleCrop().override(SmartUtil.dp2px(60), SmartUtil.dp2px(60)).into(imgVisiFei);

        imgVisiFei.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int endX;
        int endY;
        int to[] = new int[2];
        // A negative position aims at the centre of img. Any other position takes the half size and
        // location stored at that index in RoomHelp's path list, and img is not read.
        if (position < 0) {
            ZLogger.INSTANCE.e("---imgTagart=>" + img);
            // to receives img's top-left corner on screen; half its size is then added to reach
            // its centre.
            img.getLocationOnScreen(to);
            endY = img.getHeight() / 2;
            endX = img.getWidth() / 2;
        } else {
            // position must index an existing entry in the list returned by getLocalePath.
            AllPathBean allPathBean = RoomHelp.INSTANCE.getLocalePath().get(position);
            endY = allPathBean.getHalfHeight();
            endX = allPathBean.getHalfWidth();
            to = allPathBean.getLocation();
        }

        //取中间
        int dx = (to[0] - mStartLocation[0]) + endX - (SmartUtil.dp2px(58) / 2);
        int dy = to[1] - mStartLocation[1] + endY - (SmartUtil.dp2px(58) / 2);
        startAnimotion(dx, dy, imgVisiFei);
    }

    private void startAnimotion(int dx, int dy, final ImageView imgVisiFei) {
        imgVisiFei.setVisibility(View.VISIBLE);
        // Pixel offsets measured from the image's laid-out position at its start margins.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, dx, 0, dy);
        translateAnimation.setDuration(2000);
        // Keeps the image drawn at the target after the flight until it is removed.
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillBefore(false);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setRepeatCount(0);
        //动画监听
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The image rests at the target for 1000 ms after the flight before it is removed.
            @Override
            public void onAnimationEnd(Animation animation) {
                //延长1秒
                imgVisiFei.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (imgVisiFei != null) {
                            imgVisiFei.clearAnimation();
                            translateAnimation.cancel();
                            imgVisiFei.setVisibility(View.GONE);
                            // The parent is mRootLayout, the layout startImageFly added this image
                            // to.
                            RelativeLayout parent = (RelativeLayout) imgVisiFei.getParent();
                            parent.removeView(imgVisiFei);
                            // Dismisses only when this was the last image still flying or resting.
                            if (parent.getChildCount() == 0) {
                                //最里面删完了,隐藏弹窗
                                GiftFlyDialog.this.dismiss();
                            }
                        }
                    }
                }, 1000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //开启动画
        imgVisiFei.startAnimation(translateAnimation);
        translateAnimation.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This cast throws ClassCastException if the popup was built with an Activity that is not
        // a RoomActivity.
        RoomActivity roomActivity = (RoomActivity) mContext;
        //一旦点了dismiss,就直接隐藏黑色背景
        WindowManager.LayoutParams lp = roomActivity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        roomActivity.getWindow().setAttributes(lp);
    }
}
