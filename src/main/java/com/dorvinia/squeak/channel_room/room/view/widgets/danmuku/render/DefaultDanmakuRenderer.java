/*
 * Draws one danmaku item per call. draw first advances the item through the move hook, which
 * subclasses override; then, unless the renderer is paused or the item is a hidden type-50 item,
 * drawComponents paints its layers. The layers run left to right from item.getX() plus
 * paddingLeft: avatar, icon with the title over its center, then the description. Each layer is
 * vertically centered on the channel's middle. Every instance shares one static TextPaint and one
 * RectF, so each step sets the paint state it needs. Bitmaps and text layouts are cached on the
 * item after first use.
 */
package com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.library.ImageLoaderOptions;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.squeak.channel_room.R;
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.core.DanMuItem;
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.core.util.DanmakuPaints;
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.model.channel.DanmakuChannel;
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions;

public class DefaultDanmakuRenderer extends DanmakuRenderer {

    /**
     * Shared by all renderers and all drawing steps, so size, color and style carry over between
     * calls; drawTitle and drawDescription set FILL again because drawAvatarBorder leaves the
     * paint in STROKE.
     */
    protected static TextPaint textPaint = DanmakuPaints.createTextPaint();

    /**
     * Scratch rectangle that drawAvatar and drawIcon overwrite on every call; its value is never
     * read across calls.
     */
    protected static RectF drawRect = new RectF();

    private boolean paused = false;

    private boolean hideSpecial = false;

    @Override
    public void draw(Canvas canvas, DanMuItem item, DanmakuChannel channel) {
        BlockTracer2.enter(63807);
        // Position is advanced before the paused check, so items keep moving while paused and only
        // the painting is skipped.
        updatePosition(item, channel);
        if (paused) {
            // Every return path calls exit with the same id as the enter above, so the tracer
            // calls stay paired.
            BlockTracer2.exit(63807);
            return;
        }
        // Items of type 50 are left out only while hideSpecial is set, and they still move.
        if (item.getType() == 50 && hideSpecial) {
            BlockTracer2.exit(63807);
            return;
        }
        // With a null canvas the item still moves; only the painting is skipped.
        if (canvas != null) {
            drawComponents(canvas, item, channel);
        }
        BlockTracer2.exit(63807);
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void setHideSpecial(boolean hideSpecial) {
        this.hideSpecial = hideSpecial;
    }

    private void updatePosition(DanMuItem item, DanmakuChannel channel) {
        BlockTracer2.enter(63796);
        // Once a subclass clears the moving flag, for example at the screen edge, the item keeps
        // its last x.
        if (item.isMoving()) {
            move(item, channel);
        }
        BlockTracer2.exit(63796);
    }

    /**
     * Does nothing here, so items drawn by this class stay in place; ScrollLeftRenderer and
     * ScrollRightRenderer override it to shift x each frame.
     */
    protected void move(DanMuItem item, DanmakuChannel channel) {

    }

    /**
     * The order sets the stacking: the background goes first so it lies under everything, the
     * border goes over the avatar, and the title goes over the icon. The avatar is always
     * attempted; the other layers are drawn only when their data is present.
     */
    protected void drawComponents(Canvas canvas, DanMuItem item, DanmakuChannel channel) {
        BlockTracer2.enter(63798);
        if (item.backgroundDrawable != null) {
            drawBackground(item, canvas, channel);
        }
        drawAvatar(item, canvas, channel);
        if (item.showAvatarBorder) {
            drawAvatarBorder(item, canvas, channel);
        }
        if (item.iconBitmap != null) {
            drawIcon(item, canvas, channel);
        }
        if (!TextUtils.isEmpty(item.title)) {
            drawTitle(item, canvas, channel);
        }
        if (!TextUtils.isEmpty(item.description)) {
            drawDescription(item, canvas, channel);
        }
        BlockTracer2.exit(63798);
    }

    protected void drawAvatar(DanMuItem item, Canvas canvas, DanmakuChannel channel) {
        BlockTracer2.enter(63799);
        // Example: getY 100, channel height 60, avatarHeight 40 gives top = 100 + 30 - 20 = 110,
        // so the avatar spans 110 to 150 around the middle at 130.
        float top = (int) item.getY() + channel.height / 2 - item.avatarHeight / 2;
        float left = item.getX() + item.paddingLeft;
        //误差舍去
        drawRect.set((int) left, top, (int) (left + item.avatarWidth), (top + item.avatarHeight));
        // System items reuse the lazily decoded systemHeaderBitmap. Other items start an
        // asynchronous load that fills avatarBitmap later, so frames drawn before it arrives show
        // no avatar.
        if (item.avatarBitmap == null) {
            if (item.isSystem) {
                if (systemHeaderBitmap == null) {
                    systemHeaderBitmap = BitmapFactory.decodeResource(ApplicationContext.getContext().getResources(), R.drawable.channel_dabmu_system_header);
                }
                item.avatarBitmap = systemHeaderBitmap;
            } else {
                if (item.avatarUrl != null) {
                    // The image is requested at the avatar's size with circle options;
                    // onResourceReady stores it on the item, and onException falls back to the
                    // default head image.
                    LZImageLoader.getInstance().loadImage(item.avatarUrl, new ImageLoaderOptions.ImageSize(item.avatarWidth, item.avatarHeight), GlideOptions.INSTANCE.circleAvatarOptions(ApplicationContext.getContext(), false, 0, 0, 0.0F), new ImageLoadingListener() {
                        @Override
                        public void onResourceReady(String url, View view, Bitmap bitmap) {
                            item.avatarBitmap = bitmap;
                        }

                        @Override
                        public void onException(String url, View view, Exception e) {
                            BlockTracer2.enter(65361);
                            item.avatarBitmap = BitmapFactory.decodeResource(ApplicationContext.getContext().getResources(), R.drawable.zy_common_head_default_bg);
                            BlockTracer2.exit(65361);
                        }
                    });
                    // Clearing the URL right after the request stops later frames from starting
                    // the same load again while avatarBitmap is still null.
                    item.avatarUrl = null;
                }
            }
        }
        if (item.avatarBitmap != null) {
            canvas.drawBitmap(item.avatarBitmap, null, drawRect, textPaint);
        }
        BlockTracer2.exit(63799);
    }

    protected void drawAvatarBorder(DanMuItem item, Canvas canvas, DanmakuChannel channel) {
        BlockTracer2.enter(63801);
        // The circle is centered on the avatar with radius avatarHeight / 2, matching the avatar
        // rectangle drawn by drawAvatar.
        float centerX = item.getX() + item.paddingLeft + item.avatarWidth / 2;
        float centerY = item.getY() + channel.height / 2;
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.STROKE);
        //误差舍去
        canvas.drawCircle((int) centerX, (int) centerY, item.avatarHeight / 2, textPaint);
        BlockTracer2.exit(63801);
    }

    protected void drawIcon(DanMuItem item, Canvas canvas, DanmakuChannel channel) {
        BlockTracer2.enter(63803);
        float top = (int) item.getY() + channel.height / 2 - item.iconHeight / 2;
        // The icon starts after the avatar plus iconMarginLeft and is centered vertically the same
        // way as the avatar.
        float left = item.getX() + item.paddingLeft + item.avatarWidth + item.iconMarginLeft;
        //误差舍去
        drawRect.set((int) left, top, (int) (left + item.iconWidth), top + item.iconHeight);
        canvas.drawBitmap(item.iconBitmap, null, drawRect, textPaint);
        BlockTracer2.exit(63803);
    }

    protected void drawTitle(DanMuItem item, Canvas canvas, DanmakuChannel channel) {
        BlockTracer2.enter(63804);
        if (TextUtils.isEmpty(item.title)) {
            BlockTracer2.exit(63804);
            return;
        }
        textPaint.setTextSize(item.titleTextSize);
        textPaint.setColor(item.titleTextColor);
        textPaint.setStyle(Paint.Style.FILL);
        //误差舍去
        float baseline = (int) item.getY() + channel.height / 2 - textPaint.ascent() / 2 - textPaint.descent() / 2;
        // x is the icon's horizontal center, so the title lands over the icon; how the text sits
        // around that point depends on the paint's text alignment.
        float centerX = item.getX() + item.paddingLeft + item.avatarWidth + item.iconMarginLeft + item.iconWidth / 2;
        canvas.drawText(item.title.toString(), (int) centerX, baseline, textPaint);
        BlockTracer2.exit(63804);
    }

    protected void drawDescription(DanMuItem item, Canvas canvas, DanmakuChannel channel) {
        BlockTracer2.enter(63805);
        if (TextUtils.isEmpty(item.description)) {
            BlockTracer2.exit(63805);
            return;
        }
        textPaint.setTextSize(item.descriptionTextSize);
        textPaint.setColor(item.descriptionTextColor);
        textPaint.setStyle(Paint.Style.FILL);
        CharSequence text = item.description;
        // Built once and cached on the item. Its width is the ceiling of the text's desired width,
        // so the text stays on one line except at explicit line breaks. It is often already built
        // by drawBackground, which runs earlier in drawComponents.
        if (item.descriptionLayout == null) {
            item.descriptionLayout = new StaticLayout(text, textPaint, (int) Math.ceil(StaticLayout.getDesiredWidth(text, textPaint)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        }
        // The description starts after the avatar, iconMarginLeft, the full icon width and
        // descriptionMarginLeft, whereas the title uses only half the icon width.
        float left = item.getX() + item.paddingLeft + item.avatarWidth + item.iconMarginLeft + item.iconWidth + item.descriptionMarginLeft;
        //误差舍去
        float top = (int) item.getY() + channel.height / 2 - item.descriptionLayout.getHeight() / 2;
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        //误差舍去
        canvas.translate((int) left, top);
        item.descriptionLayout.draw(canvas);
        canvas.restore();
        BlockTracer2.exit(63805);
    }

    protected void drawBackground(DanMuItem item, Canvas canvas, DanmakuChannel channel) {
        BlockTracer2.enter(63806);
        CharSequence text = item.description;
        // The layout is built here when the background is drawn before the description, because
        // its width sets the background's width; only the text size is set before building.
        if (item.descriptionLayout == null) {
            textPaint.setTextSize(item.descriptionTextSize);
            item.descriptionLayout = new StaticLayout(text, textPaint, (int) Math.ceil(StaticLayout.getDesiredWidth(text, textPaint)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        }

        if (item.backgroundDrawable == null) {
            item.backgroundDrawable = ContextCompat.getDrawable(ApplicationContext.getContext(), R.drawable.channel_bg_danmu_item);
        }

        // Example: avatarHeight 40 with top and bottom padding of 6 each gives bgHeight 52, so in
        // a 60 px channel the background top is getY() + 4.
        int bgHeight = item.avatarHeight + item.backgroundPaddingTop + item.backgroundPaddingBottom;
        float top = item.getY() + ((channel.height - bgHeight) / 2);
        // Subtracting backgroundPaddingLeft places the avatar that far inside the background's
        // left edge.
        float left = item.getX() + item.paddingLeft - item.backgroundPaddingLeft;
        //误差舍去
        Rect bound = new Rect((int) left, (int) top, (int) (left + item.iconMarginLeft + item.iconWidth + item.descriptionMarginLeft + item.backgroundPaddingLeft + item.avatarWidth + item.descriptionLayout.getWidth() + item.backgroundPaddingRight), (int) (top + bgHeight));
        item.backgroundDrawable.setBounds(bound);
        item.backgroundDrawable.draw(canvas);
        BlockTracer2.exit(63806);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onChannelChanged(int channelIndex) {

    }

    /**
     * Decoded on first use by a system item, then reused for every system item this renderer
     * draws.
     */
    private Bitmap systemHeaderBitmap;

}
