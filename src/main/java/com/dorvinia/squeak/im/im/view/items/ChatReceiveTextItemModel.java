/*
 * Binds a received plain-text message to its row. It shows the text with a long-click hook, the
 * optional sent time, the peer's avatar from ChatUserModel, and an optional sensitive-content
 * hint. Inside the hint, the first occurrence of a fixed keyword becomes a tappable span. A tap on
 * that span logs an analytics event and calls OnReceiveTextItemListener.onClickReport. Content
 * that is not a TextMessage binds nothing, and exceptions during binding are logged.
 */
package com.dorvinia.squeak.im.im.view.items;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.TimeAndDateUtils;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.im.bean.ChatMessage;
import com.dorvinia.squeak.im.im.models.ChatUserModel;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ChatReceiveTextItemModel extends BaseItemModel<ChatMessage> {
    private final ChatUserModel mUserModel;
    /**
     * Callback reached only from the keyword span in the sensitive hint. When it is null, the span
     * shows but does nothing on tap.
     */
    private OnReceiveTextItemListener onReceiveTextItemListener = null;

    public interface OnReceiveTextItemListener {

        void onClickReport();
    }


    public ChatReceiveTextItemModel(ViewGroup parent, int layoutId, ChatUserModel userModel,
            OnReceiveTextItemListener onReceiveTextItemListener) {
        super(parent, layoutId);
        mUserModel = userModel;
        this.onReceiveTextItemListener = onReceiveTextItemListener;
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_receive_party_text;
    }

    @Override
    public void setData(ChatMessage chatMessage) {
        Message message = chatMessage.getMsg();
        // The prompt comes from the ChatMessage wrapper, not from the IM message itself. Null or
        // empty means no hint is shown.
        String promptTip = chatMessage.getSensitivePrompt();

        // Checked before the try block, so a failure in getMsg() or getContent() is not caught
        // here.
        boolean isText = message.getContent() instanceof TextMessage;

        try {
            if (isText) {
                TextMessage textMessage = (TextMessage) message.getContent();

                setText(R.id.chat_msg, textMessage.getContent());
                // The long-click id is registered on every text row, so the adapter receives long
                // presses on the bubble.
                addOnLongClickListener(R.id.chat_msg);
                setGone(R.id.chat_msg, true);

                //是否显示时间
                if (chatMessage.isNeedShowTime) {
                    long receiveTime = message.getSentTime();
                    String receivedTimeStr = TimeAndDateUtils.chatFormatTime2Millis(ApplicationContext.getContext(),
                            receiveTime);
                    if (TextUtils.isNullOrEmpty(receivedTimeStr)) {
                        setGone(R.id.chat_time, false);
                    } else {
                        setGone(R.id.chat_time, true);
                        setText(R.id.chat_time, TextUtils.getValibText(receivedTimeStr));
                    }
                } else {
                    setGone(R.id.chat_time, false);
                }

                // The bubble always gets the normal received background, whatever background it
                // had before.
                setBackgroundRes(R.id.chat_msg, R.drawable.im_shape_receive_chat_item_normal_bg);

                // When the profile is not loaded, the portrait keeps whatever image it already
                // had, but the click on it is still registered below.
                if (mUserModel != null && mUserModel.getUser().getValue() != null) {
                    String url = mUserModel.getUser().getValue().cardImage;
                    Ln.d("ChatReceiveItemModel  url =" + url + " textMessage.getContent() =" + textMessage.getContent());

                    ImageView imageView = getView(R.id.friend_portrait);
                    LZImageLoader.getInstance().
                            displayImage(
                                    PictureUtil.getImageThumbUrl(url, 200, 200),
                                    imageView,
                                    ImageOptionsModel.SUserConverOptions);
                }
                addOnClickListener(R.id.friend_portrait);

                // The hint is first filled as plain text. It is replaced with styled text only
                // when the keyword is found past the start.
                if (!TextUtils.isNullOrEmpty(promptTip)) {
                    TextView textView = getView(R.id.tvSensitiveHint);
                    textView.setVisibility(View.VISIBLE);
                    setGone(R.id.tvSensitiveHint, true);
                    setText(R.id.tvSensitiveHint, promptTip);
                    String keyword = "举报";
                    // For example, with the keyword starting at index 6 of the prompt, the span
                    // covers indices 6 to 8, since the keyword has two characters.
                    int start = promptTip.indexOf("举报");
                    int end = start + keyword.length();
                    // A keyword absent (index -1) or at index 0 leaves the hint as the plain text
                    // already set, with nothing tappable.
                    if (start > 0) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(promptTip);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                Ln.d("点击了文字");
                                // The analytics event is sent only when a listener exists, so
                                // events and callbacks always happen together.
                                if (onReceiveTextItemListener != null) {
                                    UmsAgentUtil.onEvent("EVENT_CHAT_CHATROOM_NOTICE_REPORT_CLICK");
                                    onReceiveTextItemListener.onClickReport();
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Drops the default link underline, so the span is marked only by
                                // its colour.
                                ds.setUnderlineText(false);
                            }
                        };
                        builder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(builder);
                        // The colour span is added to the same builder after the first setText,
                        // and the builder is set again below so the view shows both spans.
                        ForegroundColorSpan fSpan = new ForegroundColorSpan(Color.parseColor("#ff2f92"));
                        builder.setSpan(fSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Without LinkMovementMethod the TextView does not pass taps to the
                        // ClickableSpan.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        textView.setText(builder);
                    }
                } else {
                    // Hides any hint left from a previous message that did have one.
                    setGone(R.id.tvSensitiveHint, false);
                }

            }
        } catch (Exception e) {
            Ln.e(e);
        }

    }
}
