// Stand-in for the Shanyan SDK's one-click auth page (ShanYanOneKeyActivity), not served by any
// registry: the masked SIM number, the agreement check box, the login button with the theme's text
// and the app's own custom view from the theme. The box reports as action 2, the button as action 3;
// the button gives the token only once the agreement is checked. Back closes the page (code 1011).
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

public class ShanYanOneKeyActivity extends Activity {

    private CheckBox agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginManager sdk = OneKeyLoginManager.getInstance();
        sdk.page = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView number = new TextView(this);
        number.setText(sdk.masked());
        root.addView(number);
        agreement = new CheckBox(this);
        agreement.setText("同意服务协议");
        agreement.setOnCheckedChangeListener((box, checked) -> {
            if (sdk.actionListener != null) {
                sdk.actionListener.ActionListner(2, checked ? 1 : 0, "");
            }
        });
        root.addView(agreement);
        Button login = new Button(this);
        login.setText(sdk.portraitConfig != null ? sdk.portraitConfig.getLoginText() : "");
        login.setOnClickListener(v -> {
            if (sdk.actionListener != null) {
                sdk.actionListener.ActionListner(3, agreement.isChecked() ? 1 : 0, "");
            }
            if (agreement.isChecked()) {
                sdk.login();
            } else {
                Toast.makeText(this, "请勾选同意服务协议", Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(login);
        View custom = sdk.portraitConfig != null ? sdk.portraitConfig.getCustomView() : null;
        if (custom != null) {
            if (custom.getParent() != null) {
                ((ViewGroup) custom.getParent()).removeView(custom);
            }
            root.addView(custom);
        }
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (OneKeyLoginManager.getInstance().loginListener != null) {
            OneKeyLoginManager.getInstance().loginListener.getOneKeyLoginStatus(OneKeyLoginManager.CODE_CLOSED, "closed");
        }
    }

    @Override
    protected void onDestroy() {
        if (OneKeyLoginManager.getInstance().page == this) {
            OneKeyLoginManager.getInstance().page = null;
        }
        super.onDestroy();
    }
}
