/*
 * Turns a share request into a Weibo SDK TextObject whose only field set is its text. The public
 * build method picks a private builder by the runtime type of its argument. Each of these flattens
 * the request's fields into one string, wraps it in a SinaTextBean and hands it to
 * buildFromTextBean, which makes the TextObject. The builder keeps no state, so the single
 * INSTANCE can be shared. Every method opens a BlockTracer2 block and closes it with the same id
 * before each return or throw, and failures are logged and then thrown as checked Exceptions
 * through sneakyThrow.
 */
package com.zentezo.component.share.sharesdk.sina.builder;

import com.zentezo.component.share.lzsharebase.bean.ImageTextShareBean;
import com.zentezo.component.share.lzsharebase.bean.ShareBase;
import com.zentezo.component.share.lzsharebase.utils.ShareLogger;
import com.zentezo.component.share.sharesdk.sina.bean.SinaTextBean;
import com.zentezo.component.share.sharesdk.sina.bean.SinaWebpageShareBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sina.weibo.sdk.api.TextObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

/**
 * <p>
 * 创建SinaMediaMessage工具类。
 * </p>
 *
 * <pre>
 *   <b>使用方式：</b>
 *   SinaMediaBuilder.INSTANCE.build(mediaMessage)}
 *
 * </pre>
 */
public final class SinaMediaBuilder {

    /**
     * Log tag for most messages in this class; the null check in buildFromWebpageKeyShare logs
     * under its own literal tag instead.
     */
    @NotNull
    public final static String TAG = "SinaTextBuilder";
    /**
     * The constructor is private, so callers reach the builder only through this instance, which
     * holds no fields.
     */
    public final static SinaMediaBuilder INSTANCE = new SinaMediaBuilder();

    private SinaMediaBuilder() {
    }


    /**
     * 将LzKeyShare实体创建TextObject 对象
     *
     * @param lzKeyShare KeyShare
     * @return 新浪SDK需要的TextObject对象
     */
    private TextObject buildFromLzKeyShare(ShareBase lzKeyShare) {
        BlockTracer2.enter(23089);
        if (lzKeyShare == null) {
            ShareLogger.errorFormat(TAG, "makeMsgByLzKeyShare error lzKeyShare is NULL");
            BlockTracer2.exit(23089);
            throw sneakyThrow(new Exception("makeMsgByLzKeyShare error lzKeyShare is NULL"));
        }
        // Name, description and image URL are appended in that order, with null or blank ones
        // skipped and no separator between them: name "Song", description "Live" and URL "u" give
        // "SongLiveu". If all three are null or blank, the text is the empty string, which
        // buildFromTextBean still accepts.
        SinaTextBean textBean = new SinaTextBean();
        StringBuilder contenBuilder = new StringBuilder();
        if (lzKeyShare.getName() != null && !StringsKt.isBlank(lzKeyShare.getName())) {
            contenBuilder.append(lzKeyShare.getName());
        }
        if (lzKeyShare.getDescription() != null && !StringsKt.isBlank(lzKeyShare.getDescription())) {
            contenBuilder.append(lzKeyShare.getDescription());
        }
        if (lzKeyShare.getImageUrl() != null && !StringsKt.isBlank(lzKeyShare.getImageUrl())) {
            contenBuilder.append(lzKeyShare.getImageUrl());
        }
        textBean.setText(contenBuilder.toString());
        TextObject textObject = buildFromTextBean(textBean);
        BlockTracer2.exit(23089);
        return textObject;
    }

    /**
     * 将LzKeyShare实体创建TextObject 对象
     *
     * @param keyShare KeyShare
     * @return 新浪SDK需要的TextObject对象
     */
    private TextObject buildFromWebpageKeyShare(ImageTextShareBean keyShare) {
        BlockTracer2.enter(23088);
        if (keyShare == null) {
            ShareLogger.errorFormat("SinaWebpageBuilder", "makeMsgByLzKeyShare error keyShare is NULL");
            BlockTracer2.exit(23088);
            throw sneakyThrow(new Exception("makeMsgByLzKeyShare error keyShare is NULL"));
        }

        // Name and description are appended as in buildFromLzKeyShare, but description2 takes the
        // last slot, and the image URL is used only when description2 is null or blank. Name "A",
        // description "B", description2 "C" and URL "u" give "ABC"; with description2 blank they
        // give "ABu".
        SinaTextBean textBean = new SinaTextBean();
        StringBuilder contenBuilder = new StringBuilder();
        if (keyShare.getName() != null && !StringsKt.isBlank(keyShare.getName())) {
            contenBuilder.append(keyShare.getName());
        }
        if (keyShare.getDescription() != null && !StringsKt.isBlank(keyShare.getDescription())) {
            contenBuilder.append(keyShare.getDescription());
        }
        if (keyShare.getDescription2() != null && !StringsKt.isBlank(keyShare.getDescription2())) {
            contenBuilder.append(keyShare.getDescription2());
        } else if (keyShare.getImageUrl() != null && !StringsKt.isBlank(keyShare.getImageUrl())) {
            contenBuilder.append(keyShare.getImageUrl());
        }
        textBean.setText(contenBuilder.toString());
        TextObject textObject = buildFromTextBean(textBean);
        BlockTracer2.exit(23088);
        return textObject;
    }

    /**
     * 将SinaMusicBean创建TextObject 对象
     *
     * @param sinaWebpageShareBean SinaMusicBean
     * @return 新浪SDK需要的TextObject对象
     */
    private TextObject buildFromMusicBean(SinaWebpageShareBean sinaWebpageShareBean) {
        BlockTracer2.enter(23090);
        if (sinaWebpageShareBean == null) {
            ShareLogger.errorFormat(TAG, "makeMsgBySinaTextBean error qqAppBean is NULL");
            BlockTracer2.exit(23090);
            throw sneakyThrow(new Exception("makeMsgBySinaTextBean error qqAppBean is NULL"));
        }
        ShareLogger.debugFormat(TAG, "sinaMusicBean=" + sinaWebpageShareBean);
        // Unlike the other paths, each part except the URL is followed by a space, so without a
        // URL the text ends in a space: a title "T" alone gives "T ".
        StringBuilder contenBuilder = new StringBuilder();
        if (sinaWebpageShareBean.getTitle() != null && !StringsKt.isBlank(sinaWebpageShareBean.getTitle())) {
            contenBuilder.append(sinaWebpageShareBean.getTitle() + " ");
        }
        // Only the first non-blank of description, text and summary is used, in that order;
        // likewise the target URL comes before the webpage URL. A title "T" with summary "S" and
        // webpage URL "w" gives "T S w".
        if (sinaWebpageShareBean.getDescription() != null && !StringsKt.isBlank(sinaWebpageShareBean.getDescription())) {
            contenBuilder.append(sinaWebpageShareBean.getDescription() + " ");
        } else if (sinaWebpageShareBean.getText() != null && !StringsKt.isBlank(sinaWebpageShareBean.getText())) {
            contenBuilder.append(sinaWebpageShareBean.getText() + " ");
        } else if (sinaWebpageShareBean.getSummary() != null && !StringsKt.isBlank(sinaWebpageShareBean.getSummary())) {
            contenBuilder.append(sinaWebpageShareBean.getSummary() + " ");
        }
        if (sinaWebpageShareBean.getTargetUrl() != null && !StringsKt.isBlank(sinaWebpageShareBean.getTargetUrl())) {
            contenBuilder.append(sinaWebpageShareBean.getTargetUrl());
        } else if (sinaWebpageShareBean.getWebpageUrl() != null && !StringsKt.isBlank(sinaWebpageShareBean.getWebpageUrl())) {
            contenBuilder.append(sinaWebpageShareBean.getWebpageUrl());
        }
        SinaTextBean textBean = new SinaTextBean();
        textBean.setText(contenBuilder.toString());
        TextObject textObject = buildFromTextBean(textBean);
        BlockTracer2.exit(23090);
        return textObject;
    }

    /**
     * @param sinaTextBean 文本实体
     * @return 新浪SDK需要的TextObject对象
     */
    private TextObject buildFromTextBean(SinaTextBean sinaTextBean) {
        BlockTracer2.enter(23091);
        if (sinaTextBean == null) {
            ShareLogger.errorFormat(TAG, "makeMsgBySinaTextBean error qqAppBean is NULL");
            BlockTracer2.exit(23091);
            throw sneakyThrow(new Exception("makeMsgBySinaTextBean error qqAppBean is NULL"));
        }
        ShareLogger.debugFormat(TAG, "sinaTextBean=" + sinaTextBean);

        // hasText tests only for null, so an empty or blank text passes and yields a TextObject
        // with that text.
        if (!hasText(sinaTextBean)) {
            ShareLogger.errorFormat(TAG, "makeMsgBySinaTextBean error param  text must no null");
            BlockTracer2.exit(23091);
            throw sneakyThrow(new Exception("makeMsgBySinaTextBean error param  text must no null"));
        }
        //初始化个文本对象
        TextObject textObject = new TextObject();
        //填写分享的文本内容
        textObject.text = sinaTextBean.getText();
        BlockTracer2.exit(23091);
        return textObject;
    }

    /**
     * 创建一个新的TextObject
     *
     * @param obj LzKeyShare 或者 {@link SinaWebpageShareBean}
     * @return TextObject
     */
    @NotNull
    public TextObject build(@Nullable Object obj) {
        BlockTracer2.enter(23086);
        if (obj == null) {
            ShareLogger.errorFormat(TAG, "makeTextMessage error param is NULL");
            BlockTracer2.exit(23086);
            throw sneakyThrow(new Exception("makeTextMessage error param is NULL"));
        }
        TextObject textObject;
        // ImageTextShareBean is tested before ShareBase, so an object that is both takes the
        // description2 path; moving the ShareBase test up would send such an object to
        // buildFromLzKeyShare instead.
        if (obj instanceof ImageTextShareBean) {
            textObject = buildFromWebpageKeyShare((ImageTextShareBean) obj);
        } else if (obj instanceof ShareBase) {
            textObject = buildFromLzKeyShare((ShareBase) obj);
        } else if (obj instanceof SinaWebpageShareBean) {
            // A SinaWebpageShareBean goes to the path that joins the title, one description-like
            // field and one URL with spaces.
            textObject = buildFromMusicBean((SinaWebpageShareBean) obj);
        } else {
            // Any other type, a String for example, is logged with its toString and thrown.
            String errorMsg = "makeMusicMessage error param is Not SinaMusicBean or LzKeyShare obj=" + obj;
            ShareLogger.errorFormat(TAG, errorMsg);
            BlockTracer2.exit(23086);
            throw sneakyThrow(new Exception(errorMsg));
        }
        BlockTracer2.exit(23086);
        return textObject;
    }


    private boolean hasText(SinaTextBean sinaTextBean) {
        // Only a null check; the text itself is not examined.
        return sinaTextBean != null;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the throw sites T is inferred as RuntimeException, so the callers need no throws
        // clause, while the original Exception object propagates unchanged. The declared return
        // type is never produced; it only lets callers write throw sneakyThrow(...) so the
        // compiler sees the branch end.
        throw (T) thrown;
    }

}
