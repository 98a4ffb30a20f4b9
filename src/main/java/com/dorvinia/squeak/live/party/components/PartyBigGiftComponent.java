/*
 * Hosts the two big-gift animation surfaces of a party room, an SVGA layout and a web view, and
 * hands playback control to a LiveAnimEffectPresenter built in the constructor. The presenter
 * receives this component as its view and as its SVGA action. addSvgaView and addWebView inflate
 * their view stubs on first use and return the cached view after that. Stop, resume, reset,
 * destroy and web-view closing are forwarded to that presenter, guarded against a null presenter.
 */
package com.dorvinia.squeak.live.party.components;

import android.view.View;
import android.view.ViewStub;

import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.common.database.bean.AnimEffectPak;
import com.dorvinia.squeak.live.gift.models.bean.ISvgaAnimEffectAction;
import com.dorvinia.squeak.live.gift.models.bean.IWebAnimEffectAction;
import com.dorvinia.squeak.live.gift.models.bean.PartyGiftEffect;
import com.dorvinia.squeak.live.gift.presenters.LiveAnimEffectPresenter;
import com.dorvinia.squeak.live.gift.views.LiveAnimWebView;
import com.dorvinia.squeak.live.gift.views.LiveSvgaLayout;

public class PartyBigGiftComponent extends BaseMvpComponent implements IPartyBigGiftComponent.IView, IWebAnimEffectAction, ISvgaAnimEffectAction {
    protected LiveAnimWebView mLiveAnimWebView;
    protected LiveSvgaLayout mLiveSvgaLayout;
    private LiveAnimEffectPresenter mLiveAnimEffectPresenter;
    private long mPartyId;
    private View mRootView;

    public PartyBigGiftComponent(long partyId, View rootView) {
        mPartyId = partyId;
        mRootView = rootView;
        mLiveAnimEffectPresenter = new LiveAnimEffectPresenter(this);
        // The same instance is registered both as the presenter's view, on the line above, and as
        // its SVGA action handler.
        mLiveAnimEffectPresenter.setSvgaAnimEffectAction(this);
        mLiveAnimEffectPresenter.setPartyId(partyId);
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }


    @Override
    public LiveSvgaLayout addSvgaView(PartyGiftEffect liveWebAnimEffect) {
        // A ViewStub can be inflated only once, so the cached field doubles as the record that
        // inflation has happened. The layout is then looked up by its own id, because the inflated
        // view takes the stub's place in the hierarchy.
        if (mLiveSvgaLayout == null) {
            ViewStub viewStub = mRootView.findViewById(R.id.live_viewstub_svga_anim);
            viewStub.inflate();
            mLiveSvgaLayout = mRootView.findViewById(R.id.live_svga_anim);
        }
        // A null effect still inflates and returns the layout, but starts no animation.
        if (liveWebAnimEffect != null) {
            mLiveSvgaLayout.loadAnim(liveWebAnimEffect);
        }
        return mLiveSvgaLayout;
    }

    @Override
    public LiveAnimWebView addWebView(PartyGiftEffect partyGiftEffect) {
        // Same lazy, one-time inflation as the SVGA layout, using the web stub and web view ids.
        if (mLiveAnimWebView == null) {
            ViewStub viewStub = mRootView.findViewById(R.id.live_viewstub_web_anim);
            viewStub.inflate();
            mLiveAnimWebView = mRootView.findViewById(R.id.live_web_anim);
        }
        if (partyGiftEffect != null) {
            mLiveAnimWebView.loadAnim(partyGiftEffect);
        }
        return mLiveAnimWebView;
    }

    @Override
    public boolean closeWebView(boolean force) {
        // Returns false when there is no presenter, otherwise whatever the presenter reports for
        // the given force flag.
        return mLiveAnimEffectPresenter != null ? mLiveAnimEffectPresenter.liveAnimWebFinish(force) : false;
    }

    @Override
    public AnimEffectPak getLiveAnimEffectRes(String resUrl) {
        return null;
    }

    @Override
    public void closeWebViewByJs() {
        // A close requested from the page's script is never forced.
        closeWebView(false);
    }

    @Override
    public void onStop() {
        if (mLiveAnimEffectPresenter != null) {
            mLiveAnimEffectPresenter.onStop();
        }
    }

    @Override
    public void onResume() {
        if (mLiveAnimEffectPresenter != null) {
            mLiveAnimEffectPresenter.onResume();
        }
    }

    @Override
    public void reset() {
        if (mLiveAnimEffectPresenter != null) {
            mLiveAnimEffectPresenter.reset();
        }
    }

    @Override
    public void destroy() {
        if (mLiveAnimEffectPresenter != null) {
            mLiveAnimEffectPresenter.destroy();
        }
    }
}
