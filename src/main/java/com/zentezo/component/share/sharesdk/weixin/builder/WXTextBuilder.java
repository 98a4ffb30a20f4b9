/*
 * Builds a WeChat SendMessageToWX.Req that carries a plain-text message, from either a generic
 * ShareBase or a ready WXTextBean. The public build method checks the argument's type. It sends a
 * ShareBase through buildFromKeyShare, which copies its fields into a new WXTextBean, so both
 * kinds of input end in buildFromTextBean, where the SDK text object, the media message and the
 * request are put together. Each rejected input is logged and raised as a checked Exception, and
 * build rethrows whatever is thrown, unchanged and undeclared. BlockTracer2 enter and exit calls
 * wrap each method under its own id.
 */
package com.zentezo.component.share.sharesdk.weixin.builder;

import android.text.TextUtils;

import com.zentezo.component.share.lzsharebase.bean.ShareBase;
import com.zentezo.component.share.lzsharebase.utils.ShareLogger;
import com.zentezo.component.share.sharesdk.weixin.bean.WXTextBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 微信文本分享的builder
 */
public final class WXTextBuilder {
    @NotNull
    public static final String TAG = "WXTextBuilder";

    private WXTextBuilder() {
    }

    /**
     * Shared instance; the constructor is private, so callers reach the builder only through this
     * field.
     */
    public static final WXTextBuilder INSTANCE = new WXTextBuilder();

    /**
     * Maps a ShareBase onto a WXTextBean: description becomes the text, name becomes the title,
     * and getImageUrl feeds messageAction. It then hands the bean to buildFromTextBean. Each guard
     * calls exit with the same id before throwing, so the trace block stays paired on that path.
     */
    private SendMessageToWX.Req buildFromKeyShare(ShareBase keyShare, String target) throws Exception {
        BlockTracer2.enter(20028);
        if (keyShare == null) {
            ShareLogger.errorFormat(TAG, "makeTextReq error keyShare is NULL");
            BlockTracer2.exit(20028);
            throw new Exception("makeTextReq error keyShare is NULL");
        }
        WXTextBean wxTextBean = new WXTextBean();
        wxTextBean.setText(keyShare.getDescription());
        wxTextBean.setTitle(keyShare.getName());
        wxTextBean.setMessageAction(keyShare.getImageUrl());
        // Type 2 selects the favorites scene, type 3 the timeline, and any other value, including
        // 0 or unknown codes, falls back to the chat session.
        switch (keyShare.getType()) {
            case 2:
                wxTextBean.setScene(SendMessageToWX.Req.WXSceneFavorite);
                break;
            case 3:
                wxTextBean.setScene(SendMessageToWX.Req.WXSceneTimeline);
                break;
            default:
                wxTextBean.setScene(SendMessageToWX.Req.WXSceneSession);
        }
        SendMessageToWX.Req req = buildFromTextBean(wxTextBean, target);
        BlockTracer2.exit(20028);
        return req;
    }

    /**
     * Turns a bean into a request. The text goes into a WXTextObject, which is wrapped in a
     * WXMediaMessage, which is then attached to a Req whose transaction id and scene both come
     * from WxShareHelper, keyed on target.
     */
    private SendMessageToWX.Req buildFromTextBean(WXTextBean wxTextBean, String target) throws Exception {
        BlockTracer2.enter(20029);
        if (wxTextBean == null) {
            ShareLogger.errorFormat(TAG, "makeTextReq error wxTextBean is NULL");
            BlockTracer2.exit(20029);
            throw new Exception("makeTextReq error wxTextBean is NULL");
        }
        ShareLogger.debugFormat(TAG, "wxTextBean=" + wxTextBean);
        WXTextObject textObj = new WXTextObject();
        textObj.text = wxTextBean.getText();
        // The SDK's own argument check must pass before the object is used; if it fails, no
        // message or request is built.
        if (!textObj.checkArgs()) {
            ShareLogger.errorFormat(TAG, "makeTextReq error checkArgs faile");
            BlockTracer2.exit(20029);
            throw new Exception("makeTextReq error checkArgs faile");
        }
        WXMediaMessage msg = new WXMediaMessage();
        // set的是WXTextObject 类型的text正文
        msg.mediaObject = textObj;
        // A null title becomes an empty string, so msg.title is never null.
        if (wxTextBean.getTitle() == null) {
            msg.title = "";
        } else {
            msg.title = wxTextBean.getTitle();
        }
        msg.messageAction = wxTextBean.getMessageAction();
        // When the description is null or empty, the text stands in for it. For example,
        // description "" with text "hi" gives msg.description "hi".
        if (!TextUtils.isEmpty(wxTextBean.getDescription())) {
            msg.description = wxTextBean.getDescription();
        } else {
            msg.description = wxTextBean.getText();
        }

        /**
         微信的渠道
         微信好友   WXSceneSession =0
         微信朋友圈 WXSceneTimeline = 1;
         微信收藏   WXSceneFavorite= 2;
         */
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WxShareHelper.INSTANCE.buildShareId("text", target);
        req.message = msg;
        req.scene = WxShareHelper.INSTANCE.sceneOf(target);
        BlockTracer2.exit(20029);
        return req;
    }

    /**
     * Entry point. A null argument, or any type other than ShareBase or WXTextBean, raises an
     * Exception whose message names the problem; the result is otherwise never null.
     */
    @NotNull
    public final SendMessageToWX.Req build(@Nullable Object iKeyShare, @Nullable String target) {
        try {
            BlockTracer2.enter(20027);
            if (iKeyShare == null) {
                ShareLogger.errorFormat(TAG, "makeTextReq error param is NULL");
                BlockTracer2.exit(20027);
                throw new Exception("makeTextReq error param is NULL");
            }
            SendMessageToWX.Req req;
            if (iKeyShare instanceof ShareBase) {
                req = buildFromKeyShare((ShareBase) iKeyShare, target);
            } else if (iKeyShare instanceof WXTextBean) {
                req = buildFromTextBean((WXTextBean) iKeyShare, target);
            } else {
                String feedStr = "makeTextReq error param is Not WXTextBean or LzKeyShare obj=" + iKeyShare;
                ShareLogger.errorFormat(TAG, feedStr);
                BlockTracer2.exit(20027);
                throw new Exception(feedStr);
            }
            BlockTracer2.exit(20027);
            return req;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is. The
        // RuntimeException return type only lets callers write throw, since this method never
        // returns normally.
        throw (T) thrown;
    }
}
