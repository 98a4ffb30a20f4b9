/*
 * Shows a trend that is still being published, drawing the trend's image as the background over a
 * progress bar. setMyVoiceNews stores the record and loads its image, trying the local path first
 * and then the remote URL. updateProgress feeds the bar with new values. onClick applies the same
 * rapid-tap and network checks as the failure layout, but after passing them it takes no further
 * action.
 */
package com.dorvinia.squeak.usermodule.usercenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.utils.FastClickUtil;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.common.base.manager.image.ImageOptions;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.utils.database.db.MyVoiceNews;
import com.dorvinia.squeak.usermodule.R;

public class TrendPublishingLayout extends ConstraintLayout implements View.OnClickListener{
    /**
     * Source of the background image; it stays null until setMyVoiceNews is called.
     */
    private MyVoiceNews voiceNews;
    private ImageView trendBgImage;
    private ProgressBar progressBar;

    public TrendPublishingLayout(Context context) {
        this(context, null);
    }

    public TrendPublishingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrendPublishingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to happen before the lookups, since both views come from this layout.
        inflate(context, R.layout.layout_trend_publishing, this);
        trendBgImage = findViewById(R.id.ivTrendBg);
        progressBar = findViewById(R.id.progressTrendPublish);
    }

    private void loadBackground(){
        BlockTracer2.start(37063);

        // With no record nothing loads, and the previous image stays in place.
        if (voiceNews != null) {

            String imgLocalPath = voiceNews.getImagePath();
            // A null or empty local path falls back to the remote URL, which is passed on as-is
            // even when empty.
            if (TextUtils.isEmpty(imgLocalPath)) {
                imgLocalPath = voiceNews.getImageUrl();
            }


            LZImageLoader.getInstance().displayImage(imgLocalPath, trendBgImage, ImageOptions.options17);

        }

        BlockTracer2.end(37063);
    }

    public void updateProgress(int currentProgress, int totalProgress) {
        BlockTracer2.start(37064);

        // A negative value in either argument leaves the bar unchanged; (-1, 100) returns here,
        // while (30, 100) sets progress 30 and max 100, and a total of zero is accepted.
        if (currentProgress < 0 || totalProgress < 0) {
            BlockTracer2.end(37064);
            return ;
        }

        Logz.d("设置进度 %s,%s", currentProgress, totalProgress);
        progressBar.setProgress(currentProgress);
        progressBar.setMax(totalProgress);

        BlockTracer2.end(37064);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BlockTracer2.start(37061);
        v.getId();
        // Taps closer together than 500 ms are dropped; each exit path ends the trace block and
        // reports the click.
        if (FastClickUtil.checkFastDoubleClick(-1, 500L)) {
            BlockTracer2.end(37061);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Without a network connection a toast is shown before returning.
        if (!ServiceLocator.hostModuleService.isNetworkConnected()) {
            ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint));
            BlockTracer2.end(37061);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        BlockTracer2.end(37061);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Storing a record reloads the background immediately, so call this again whenever the record
     * changes.
     */
    public void setMyVoiceNews(MyVoiceNews voiceNews) {
        BlockTracer2.start(37062);

        this.voiceNews = voiceNews;
        loadBackground();

        BlockTracer2.end(37062);
    }
}
