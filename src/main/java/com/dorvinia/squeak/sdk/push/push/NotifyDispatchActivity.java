/*
 * Opens as the target of a push notification tap, reads the action the push carries, hands it to
 * the home service and closes at once. onCreate logs every extra and calls parseIntent, which
 * fills a PushExtra from the intent: a serialized Xiaomi message under key_message if present,
 * otherwise the intent's own extras. Only actionString reaches the home service; groupId and
 * channel are parsed but not used here.
 */
package com.dorvinia.squeak.sdk.push.push;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.android.tpush.XGPushClickedResult;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.route.ServiceLocator;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyDispatchActivity extends BaseActivity {

    public static final String TAG = "NotifyDispatchActivity";
    public static final String KEY_MESSAGE = "key_message";
    public static final String ACTION = "action";
    public static final String GROUP_ID = "groupId";
    public static final String PUSH_MSG = "pushMsg";
    public static final String CHANNEL = "channel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 结果未使用，调用会创建LZPushManager单例
        getIntent().hasExtra(LZPushManager.getInstance().ACTION_NAME);

        if (getIntent().getExtras() != null) {
            Ln.d(TAG + " onCreate printIntent " + getIntent().getExtras().toString());
            Set<String> keys = getIntent().getExtras().keySet();
            for (String key : keys) {
                Object value = getIntent().getExtras().get(key);
                // A null extra value is logged as the text "null".
                Ln.d(TAG + " key=%s ,value=%s ", key, String.valueOf(value));
            }
        }
        parseIntent();
    }

    /**
     * Hands the clicked push's action (a Xiaomi message's extras, else the intent's own) to the home, then closes.
     */
    private void parseIntent() {
        PushExtra pushExtra = new PushExtra();
        if (getIntent().hasExtra(KEY_MESSAGE)) {
            pushExtra.parseXiaoMiExtra(getIntent());
        } else {
            pushExtra.parseHuaWeiExtra(getIntent());
        }
        // A null or empty action skips the home service, and finish runs either way, so the
        // activity does not stay on screen.
        if (!TextUtils.isNullOrEmpty(pushExtra.actionString)) {
            ServiceLocator.HostServiceHolder.homeService.handleAction(pushExtra.actionString, this);
        }
        finish();
    }


    /**
     * Collects action, groupId and channel from one vendor's click payload. Each parser sets a
     * field only when its key is present, so a later parser call on the same object overwrites
     * just the keys it finds. Only the Xiaomi and Huawei parsers are called in this class.
     */
    public static class PushExtra {
        String actionString;
        String groupId;
        String channel;

        public PushExtra() {
        }

        /**
         * Reads the three keys straight from the intent's string extras, the same way
         * parseHuaWeiExtra does.
         */
        public void parseMeiZuExtra(Intent intent) {
            if (intent.getExtras() != null) {
                if (intent.hasExtra(ACTION)) {
                    actionString = intent.getStringExtra(ACTION);
                }
                if (intent.hasExtra(GROUP_ID)) {
                    groupId = intent.getStringExtra(GROUP_ID);
                }
                if (intent.hasExtra(CHANNEL)) {
                    channel = intent.getStringExtra(CHANNEL);
                }
            }
        }

        /**
         * XGPushClickedResult extracts the custom content string from the intent, and
         * parseExtra(String) then reads it as JSON.
         */
        public void parseXinGeExtra(Intent intent) {
            XGPushClickedResult clickedResult = new XGPushClickedResult();
            clickedResult.parseIntent(intent);
            String extraString = clickedResult.getCustomContent();
            parseExtra(extraString);
        }

        /**
         * The extras map inside the Xiaomi message wins. The intent's own action extra is used
         * only when the map gave no action or an empty one: a map without action plus an action
         * extra on the intent yields the intent's value.
         */
        public void parseXiaoMiExtra(Intent intent) {
            MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE);
            parseExtra(message.getExtra());
            if (TextUtils.isNullOrEmpty(actionString)) {
                if (intent.hasExtra(ACTION)) {
                    actionString = intent.getStringExtra(ACTION);
                }
            }
        }

        public void parseHuaWeiExtra(Intent intent) {
            if (intent.getExtras() != null) {
                if (intent.hasExtra(ACTION)) {
                    actionString = intent.getStringExtra(ACTION);
                }
                if (intent.hasExtra(GROUP_ID)) {
                    groupId = intent.getStringExtra(GROUP_ID);
                }
                if (intent.hasExtra(CHANNEL)) {
                    channel = intent.getStringExtra(CHANNEL);
                }
            }
        }

        /**
         * Null or empty input is skipped; text that is not a JSON object is logged and leaves the
         * fields as they were.
         */
        private void parseExtra(String extraString) {
            Ln.d(TAG + "parseExtra " + extraString);
            if (!TextUtils.isNullOrEmpty(extraString)) {
                try {
                    JSONObject extraJson = new JSONObject(extraString);
                    if (extraJson.has(ACTION)) {
                        actionString = extraJson.getString(ACTION);
                    }
                    if (extraJson.has(GROUP_ID)) {
                        groupId = extraJson.getString(GROUP_ID);
                    }
                    if (extraJson.has(CHANNEL)) {
                        channel = extraJson.getString(CHANNEL);
                    }
                } catch (JSONException e) {
                    Ln.e(e);
                }
            }
        }

        /**
         * A null map is ignored; a key that is present with a null value still overwrites its
         * field with null.
         */
        private void parseExtra(Map<String, String> extras) {
            if (extras != null) {
                if (extras.containsKey(ACTION)) {
                    actionString = extras.get(ACTION);
                }
                if (extras.containsKey(GROUP_ID)) {
                    groupId = extras.get(GROUP_ID);
                }
                if (extras.containsKey(CHANNEL)) {
                    channel = extras.get(CHANNEL);
                }
            }
        }

        /**
         * Logs groupId and channel, then returns Object's default identity string rather than
         * these fields.
         */
        @Override
        public String toString() {
            Ln.d("PushExtra groupID=%s, channel=%s", groupId, channel);
            return super.toString();
        }
    }
}
