/*
 * Routed screen that hosts a PartyRoomFragment for a room id read from the intent, as either a
 * long extra or a string extra. Back presses and the close-web-view callback are both forwarded to
 * that fragment.
 */
package com.dorvinia.squeak.live.party.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.luojilab.router.facade.annotation.RouteNode;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.listeners.PartyRoomCloseWebViewListener;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.fragment.PartyRoomFragment;

@RouteNode(path = "/PartyRoomPage")
public class PartyRoomActivity extends BaseActivity implements PartyRoomCloseWebViewListener {
    public final static String KEY_PARTY_ID = "KEY_PARTY_ID";
    public final static String KEY_PARTY_ID_WEEX = "KEY_PARTY_ID_WEEX";
     PartyRoomFragment mPartyRoomFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_room);
        // With no intent, no fragment is created and mPartyRoomFragment stays null, which the two
        // forwarding methods check for.
        if (getIntent() != null) {
            long partyRoomId =  getIntent().getLongExtra(KEY_PARTY_ID, 0);
            // 没有 long 形式的房间 id 时，读取 weex 传入的字符串形式
            if (partyRoomId == 0) {
                String partyRoomIdStr = getIntent().getStringExtra(KEY_PARTY_ID_WEEX);
                if (!TextUtils.isNullOrEmpty(partyRoomIdStr)) {
                    // Long.valueOf throws NumberFormatException for a non-numeric string. If both
                    // extras are missing, the fragment is created with id 0.
                    partyRoomId = Long.valueOf(partyRoomIdStr);
                }
            }
            mPartyRoomFragment = PartyRoomFragment.newInstance(partyRoomId);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_layout, mPartyRoomFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key does not finish the activity by
        // itself; closing is left to onCloseParty.
        if (mPartyRoomFragment != null) {
            mPartyRoomFragment.onCloseParty();
        }
    }


    @Override
    public void closeWebView() {
        if (mPartyRoomFragment != null) {
            mPartyRoomFragment.closeWebView();
        }
    }
}
