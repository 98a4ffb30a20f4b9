/*
 * Turns a share request into a Weibo SDK TextObject carrying only text. build dispatches on the
 * runtime type: an ImageTextShareBean or any other ShareBase has its fields joined into one string
 * and wrapped in a new SinaTextBean, while a SinaTextBean is used directly. All three paths end in
 * buildFromTextBean. The builder has no state and is used through INSTANCE. Failures are logged
 * and thrown as checked Exceptions via sneakyThrow after the open BlockTracer2 block is closed.
 */
package com.zentezo.component.share.sharesdk.sina.builder;

import com.zentezo.component.share.lzsharebase.bean.ImageTextShareBean;
import com.zentezo.component.share.lzsharebase.bean.ShareBase;
import com.zentezo.component.share.lzsharebase.utils.ShareLogger;
import com.zentezo.component.share.sharesdk.sina.bean.SinaTextBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sina.weibo.sdk.api.TextObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

/**
 * <p>
 * 创建TextObject工具类。
 * </p>
 *
 * <pre>
 *   <b>使用方式：</b>
 *   SinaTextBuilder.INSTANCE.build(textMessage)}
 *
 * </pre>
 */
public final class SinaTextBuilder {

    @NotNull
    public final static String TAG = "SinaTextBuilder";
    /**
     * The constructor is private, so this stateless instance is the way callers reach the builder.
     */
    public final static SinaTextBuilder INSTANCE = new SinaTextBuilder();

    private SinaTextBuilder() {
    }


    /**
     * 将LzKeyShare实体创建TextObject 对象
     *
     * @param lzKeyShare KeyShare
     * @return 新浪SDK需要的TextObject对象
     */
    private TextObject buildFromLzKeyShare(ShareBase lzKeyShare) {
        BlockTracer2.enter(23263);
        if (lzKeyShare == null) {
            ShareLogger.errorFormat(TAG, "makeMsgByLzKeyShare error lzKeyShare is NULL");
            BlockTracer2.exit(23263);
            throw sneakyThrow(new Exception("makeMsgByLzKeyShare error lzKeyShare is NULL"));
        }
        // Non-blank name, description and image URL are joined with no separator, so name "Hi",
        // description "There" and URL "u" give "HiThereu". When all three are blank, the text is
        // empty and is still passed on.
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
        BlockTracer2.exit(23263);
        return textObject;
    }

    /**
     * 将LzKeyShare实体创建TextObject 对象
     *
     * @param keyShare KeyShare
     * @return 新浪SDK需要的TextObject对象
     */
    private TextObject buildFromWebpageKeyShare(ImageTextShareBean keyShare) {
        BlockTracer2.enter(23262);
        if (keyShare == null) {
            ShareLogger.errorFormat("SinaWebpageBuilder", "makeMsgByLzKeyShare error keyShare is NULL");
            BlockTracer2.exit(23262);
            throw sneakyThrow(new Exception("makeMsgByLzKeyShare error keyShare is NULL"));
        }

        // description2 wins over the image URL for the last slot: name "A", description "B",
        // description2 "C" and URL "u" give "ABC", while a blank description2 gives "ABu".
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
        BlockTracer2.exit(23262);
        return textObject;
    }


    /**
     * @param sinaTextBean 文本实体
     * @return 新浪SDK需要的TextObject对象
     */
    private TextObject buildFromTextBean(SinaTextBean sinaTextBean) {
        BlockTracer2.enter(23264);
        if (sinaTextBean == null) {
            ShareLogger.errorFormat(TAG, "makeMsgBySinaTextBean error qqAppBean is NULL");
            BlockTracer2.exit(23264);
            throw sneakyThrow(new Exception("makeMsgBySinaTextBean error qqAppBean is NULL"));
        }
        ShareLogger.debugFormat(TAG, "sinaTextBean=" + sinaTextBean);

        // Only null is rejected here, so empty or blank text still produces a TextObject.
        if (!hasText(sinaTextBean)) {
            ShareLogger.errorFormat(TAG, "makeMsgBySinaTextBean error param  text must no null");
            BlockTracer2.exit(23264);
            throw sneakyThrow(new Exception("makeMsgBySinaTextBean error param  text must no null"));
        }
        //初始化个文本对象
        TextObject textObject = new TextObject();
        //填写分享的文本内容
        textObject.text = sinaTextBean.getText();
        BlockTracer2.exit(23264);
        return textObject;
    }

    /**
     * 创建一个新的TextObject
     *
     * @param obj LzKeyShare 或者 {@link SinaTextBean}
     * @return TextObject
     */
    @NotNull
    public TextObject build(@Nullable Object obj) {
        BlockTracer2.enter(23261);
        if (obj == null) {
            ShareLogger.errorFormat(TAG, "makeTextMessage error param is NULL");
            BlockTracer2.exit(23261);
            throw sneakyThrow(new Exception("makeTextMessage error param is NULL"));
        }
        TextObject textObject;
        // The subtype ImageTextShareBean must be tested before ShareBase, or an object of both
        // types would lose its description2 handling.
        if (obj instanceof ImageTextShareBean) {
            textObject = buildFromWebpageKeyShare((ImageTextShareBean) obj);
        } else if (obj instanceof ShareBase) {
            textObject = buildFromLzKeyShare((ShareBase) obj);
        } else if (obj instanceof SinaTextBean) {
            // A SinaTextBean passes straight through, so its text is copied without the blank
            // checks that the other paths apply to their fields.
            textObject = buildFromTextBean((SinaTextBean) obj);
        } else {
            // Any other type is logged with its toString and then thrown.
            String errorMsg = "makeTextMessage error param is Not SinaTextBean or LzKeyShare obj=" + obj;
            ShareLogger.errorFormat(TAG, errorMsg);
            BlockTracer2.exit(23261);
            throw sneakyThrow(new Exception(errorMsg));
        }
        BlockTracer2.exit(23261);
        return textObject;
    }


    private boolean hasText(SinaTextBean sinaTextBean) {
        // Checks for null only; the text content is never inspected.
        return sinaTextBean != null;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T, which is inferred as RuntimeException at the call sites, lets
        // the checked Exception escape undeclared; nothing is ever returned.
        throw (T) thrown;
    }

}
