/*
 * Shows a native dialog described by the page's JSON and answers with the onPressId of the button
 * pressed. Gson maps the params to DialogParams. Only the first two entries of buttons are used,
 * so the dialog has at most two buttons. Any error while parsing or showing is printed, and no
 * result is sent.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog;
import com.dorvinia.squeak.common.base.utils.CollectionUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否调用回调：是
 * 功能简述：弹出Dialog
 *
 * 参数 input:
 * {
 *       title: string;
 *      message: string;
 *      buttons: {
 *        onPressId: number;       //按钮点击返回的 id
 *        text: string;               //按钮文字
 *        type: number;                //按钮类型
 *      }[]
 * }
 * output:
 * {
 *      onPressId: string;       //按钮点击返回的 id
 * }
 *
 */
public class ShowDialogFunction extends JSFunction {

    /**
     * Gson mapping of the page's dialog request; the field names match the JSON keys.
     */
    static class DialogParams {
        @SerializedName("title")
        public String title;
        @SerializedName("message")
        public String message;
        public List<DialogButton> buttons;


        static class DialogButton {
            @SerializedName("onPressId")
            public int onPressId;
            @SerializedName("text")
            public String text;
            @SerializedName("type")
            public int type;
        }
    }

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonParams) throws JSONException {
        // Null params return without a result, so the page gets no reply.
        if (jsonParams == null || TextUtils.isEmpty(jsonParams.toString())) {
            return;
        }

        try {
            Gson gson = new Gson();
            DialogParams entity = gson.fromJson(jsonParams.toString(), DialogParams.class);
            boolean isEmpty = CollectionUtils.isEmpty(entity.buttons);
            DialogParams.DialogButton left = null;
            DialogParams.DialogButton right = null;
            if (!isEmpty) {
                left = entity.buttons.get(0);
                if (entity.buttons.size() > 1) {
                    right = entity.buttons.get(1);
                }
            }

            // A missing button gets press id 0, empty text and type 0.
            int leftPressId = left == null ? 0 : left.onPressId;
            String leftBtnTxt = "";
            int leftType = 0;
            if (left != null) {
                leftType = left.type;
                leftBtnTxt = left.text;
            }

            int rightPressId = right == null ? 0 : right.onPressId;
            String rightBtnTxt = "";
            int rightType = 0;
            if (right != null) {
                rightType = right.type;
                rightBtnTxt = right.text;
            }

            String message = entity.message;
            // Each newline is turned into a <br> tag before display. A missing message is null
            // here and throws, which ends the call without showing a dialog.
            if (message.contains("\n")) {
                message = message.replace("\n", "<br>");
            }
            // 第二个按钮的文字与点击回调放在前面，第一个按钮放在后面
            CommonDialog.showDialogWithButtons(activity, entity.title, message, rightBtnTxt, new Runnable() {
                @Override
                public void run() {
                    // Press ids are sent back as strings, for example {"onPressId":"2"}, even
                    // though the request gives them as numbers.
                    sendResult("{\"onPressId\":\"" + rightPressId + "\"}");
                }
            }, leftBtnTxt, new Runnable() {
                @Override
                public void run() {
                    sendResult("{\"onPressId\":\"" + leftPressId + "\"}");
                }
            }, false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
