/*
 * Shows the pair-success view for a user described by intent extras. "Look" opens a private chat
 * with that user. Continuing or pressing back first plays the view's closing animation and then
 * finishes without a transition.
 */
package com.dorvinia.squeak.pair.base.views.activities;

import android.content.Intent;
import android.os.Bundle;

import com.luojilab.router.facade.annotation.RouteNode;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.pair.R;
import com.dorvinia.squeak.pair.base.views.view.pairsuccess.ZYUserPairSuccessView;

@RouteNode(path = "/PairSuccessActivity")
public class PairSuccessActivity extends BaseActivity implements ZYUserPairSuccessView.OnPairSuccessViewListener {

    private ZYUserPairSuccessView mPairSuccessView;

    @SuppressWarnings("Duplicates")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_success);
        mPairSuccessView = findViewById(R.id.pair_success_layout);
        mPairSuccessView.setPairSuccessViewListener(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();

        // A missing userId becomes 0 and missing string extras become null. All five are passed to
        // the view unchanged.
        long userId = intent.getLongExtra("userId", 0);
        String name = intent.getStringExtra("name");
        String userPortrait = intent.getStringExtra("userPortrait");
        String descTags = intent.getStringExtra("descTags");
        String voiceUrl = intent.getStringExtra("voiceUrl");

        mPairSuccessView.setPairUser(userId, name, userPortrait, descTags, voiceUrl);
    }

    @Override
    public void onClickToLookLook(long userId, String name, String cardImage) {
        NavActivityUtils.startPrivateChatActivity(this, userId, name, cardImage);
    }

    @Override
    public void onClickContinuePair() {
        // finish only after the closing animation has run
        mPairSuccessView.playOrStopAnimation(false, new ZYUserPairSuccessView.OnAnimationFinishListener() {
            @Override
            public void onAnimationFinish() {
                finish();
                // Passing zero for both animations drops the window transition, so the view's own
                // closing animation is the only one seen.
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the same path as continue, so the closing animation runs before
        // finish.
        onClickContinuePair();
    }

    @Override
    protected void onPause() {
        mPairSuccessView.voiceResume();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view's listener is removed before the activity is destroyed.
        mPairSuccessView.removeListener();
        super.onDestroy();
    }
}
