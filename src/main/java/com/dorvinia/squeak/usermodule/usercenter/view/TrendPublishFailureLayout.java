/*
 * Shows a trend whose publishing failed, with the trend's image as the background and three tap
 * targets: republish, delete, and the whole container, which opens the edit page. The constructor
 * inflates the layout and routes all three targets to this view's onClick. setMyVoiceNews stores
 * the record and loads its image. onClick drops rapid repeat taps, stops with a toast when there
 * is no network, and otherwise passes the stored record to the OnOperateListener callback that
 * matches the tapped view's id. Both the record and the listener are optional, so a callback may
 * receive null and clicks do nothing without a listener.
 */
package com.dorvinia.squeak.usermodule.usercenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.utils.FastClickUtil;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.common.base.manager.image.ImageOptions;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.utils.database.db.MyVoiceNews;
import com.dorvinia.squeak.usermodule.R;

/*
    发布失败布局,
    支持重新发布
    支持删除动态
    支持跳转到编辑页
 */
public class TrendPublishFailureLayout extends ConstraintLayout implements View.OnClickListener {
    /**
     * The record handed to every listener callback; it stays null until setMyVoiceNews is called.
     */
    private MyVoiceNews myVoiceNews;
    private ImageView trendBgImage;
    private View republishView;
    private View deleteView;
    private OnOperateListener operateListener;

    public TrendPublishFailureLayout(Context context) {
        this(context, null);
    }

    public TrendPublishFailureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrendPublishFailureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view first, or the findViewById lookups below
        // would find nothing.
        inflate(context, R.layout.layout_trend_publishing_error, this);
        trendBgImage = findViewById(R.id.ivTrendBg);
        republishView = findViewById(R.id.publishTrendRepublish);
        deleteView = findViewById(R.id.publishTrendDelete);
        CobraListeners.setClickListener(republishView, this);
        CobraListeners.setClickListener(deleteView, this);
        CobraListeners.setClickListener(findViewById(R.id.trendFailLayoutContainer), this);
    }

    private void loadBackground(){
        BlockTracer2.start(51408);

        // A null record skips loading, so the image view keeps whatever it showed before.
        if (myVoiceNews != null) {

            String imgLocalPath = myVoiceNews.getImagePath();
            // The local image path wins; the remote URL is used only when the path is null or
            // empty, and it is passed to the loader even if it is empty too.
            if (TextUtils.isEmpty(imgLocalPath)) {
                imgLocalPath = myVoiceNews.getImageUrl();
            }


            LZImageLoader.getInstance().displayImage(imgLocalPath, trendBgImage, ImageOptions.options17);

        }

        BlockTracer2.end(51408);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BlockTracer2.start(51404);

        int viewId = v.getId();
        // A tap within 500 ms of the previous one is ignored; every early return still ends the
        // trace block and reports the click, just like the normal exit.
        if (FastClickUtil.checkFastDoubleClick(-1, 500L)) {
            BlockTracer2.end(51404);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Without a network connection no callback runs, whichever view was tapped, and only the
        // no-network toast is shown.
        if (!ServiceLocator.hostModuleService.isNetworkConnected()) {
            ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint));
            BlockTracer2.end(51404);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (viewId == R.id.publishTrendRepublish) {
            //点击重新发布
            if (operateListener != null) {
                operateListener.onReReleasse(myVoiceNews);
            }
        } else if (viewId == R.id.publishTrendDelete) {
            //点击删除
            if (operateListener != null) {
                operateListener.onDeleteTrend(myVoiceNews);
            }
        } else if (viewId == R.id.trendFailLayoutContainer) {
            //点击带入编辑页
            if (operateListener != null) {
                operateListener.onJumpEditRecordPage(myVoiceNews);
            }
        }

        BlockTracer2.end(51404);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Setting the record reloads the background at once, so the image always matches the latest
     * record.
     */
    public void setMyVoiceNews(MyVoiceNews voiceNews) {
        BlockTracer2.start(51406);

        myVoiceNews = voiceNews;
        loadBackground();

        BlockTracer2.end(51406);
    }

    public void setOnOperateListener(OnOperateListener operateListener) {
        this.operateListener = operateListener;
    }


    /**
     * Each callback receives the record last passed to setMyVoiceNews, which may be null if none
     * was set.
     */
    public interface OnOperateListener {
        /**
         * 重新发布
         * @param voiceNews 需要操作的动态数据
         */
        void onReReleasse(MyVoiceNews voiceNews);

        /**
         * 删除动态
         * @param voiceNews 需要操作的动态数据
         */
        void onDeleteTrend(MyVoiceNews voiceNews);

        /**
         * 跳转到编辑页
         * @param myVoiceNews 需要操作的动态数据
         */
        void onJumpEditRecordPage(MyVoiceNews myVoiceNews);
    }
}
