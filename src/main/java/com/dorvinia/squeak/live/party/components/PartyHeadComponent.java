/*
 * Runs the party room header: the owner's portrait and nickname, a follow button, an entry to the
 * party introduction and a close control. The constructor finds these views under the given root
 * view, sends the clicks of all five to onClick, and creates a PartyHeadPresenter bound to this
 * view. Clicks are handed to the presenter, except close, which goes straight to the root
 * component. The IView callbacks either update the header views here or pass data up to the root
 * component, which owns toasts, the gift popup, the introduction sheet and closing.
 */
package com.dorvinia.squeak.live.party.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.models.bean.PartyBaseInfo;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.presenters.PartyHeadPresenter;

public class PartyHeadComponent extends BaseMvpComponent implements IPartyHeadComponent.IView, View.OnClickListener {

    private ImageView ivPortrait; // 房主头像
    private TextView tvOwnerName; // 房主昵称
    private IconFontTextView iftFollowOwner; // 加好友
    private TextView tvPartyIntroduce; // 派对介绍
    private TextView tvCloseParty; // 退出派对或者解散房间
    private LinearLayout lyRoomOwner;
    /**
     * Parent party component, used for toasts, the follow request, the gift popup, the
     * introduction sheet and closing the party.
     */
    private IPartyProcessComponent.IView mRootComponent;

    /**
     * Created once in the constructor and never replaced, so it is non-null for the component's
     * whole life.
     */
    private PartyHeadPresenter headPresenter;

    public PartyHeadComponent(IPartyProcessComponent.IView rootComponent, View rootView) {
        mRootComponent = rootComponent;

        ivPortrait = rootView.findViewById(R.id.ivPortrait);
        tvOwnerName = rootView.findViewById(R.id.tvOwnerName);
        iftFollowOwner = rootView.findViewById(R.id.iftFollowOwner);
        tvPartyIntroduce = rootView.findViewById(R.id.tvPartyIntroduce);
        tvCloseParty = rootView.findViewById(R.id.tvCloseParty);
        lyRoomOwner = rootView.findViewById(R.id.lyRoomOwner);

        // All five views share this one listener; onClick tells them apart by view id.
        ivPortrait.setOnClickListener(this);
        iftFollowOwner.setOnClickListener(this);
        lyRoomOwner.setOnClickListener(this);
        tvPartyIntroduce.setOnClickListener(this);
        tvCloseParty.setOnClickListener(this);

        headPresenter = new PartyHeadPresenter(this);
    }

    /**
     * The presenter passed in is ignored; getPresenter always returns the one built in the
     * constructor.
     */
    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return headPresenter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The portrait and the owner row both open the gift popup, but only a portrait click logs
        // an event.
        if (id == R.id.ivPortrait) {
            headPresenter.showGiftPopup();
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_OWNERHEAD_CLICK");
        } else if (id == R.id.iftFollowOwner) {
            // The root component is passed in so the presenter can go through the parent for the
            // follow request.
            headPresenter.followUser(mRootComponent);
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_FOLLOW_CLICK");
        } else if (id == R.id.lyRoomOwner) {
            headPresenter.showGiftPopup();
        } else if (id == R.id.tvPartyIntroduce) {
            headPresenter.showPartyIntroduce();
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_INFO_CLICK");
        } else if (id == R.id.tvCloseParty) { //退出派对或者解散房间
            // Closing is not handled by the presenter; the root component decides whether this
            // leaves the party or dissolves the room.
            mRootComponent.onCloseParty();
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_CLOSE_CLICK");
        }
    }

    @Override
    public void updateOwner(User user) {
        tvOwnerName.setText(user.getNickname());
        // Asks for a 200 x 200 thumbnail of the card image and shows it with the shared circular
        // image options.
        LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(user.getCardImage(), 200, 200), ivPortrait, ImageOptionsModel.mCircleImageOptions);
    }

    @Override
    public void renderFollowSuccess() {
        mRootComponent.showToast("已添加为好友");
        // After a successful follow the button is hidden, so the owner cannot be followed twice
        // from this header.
        iftFollowOwner.setVisibility(View.GONE);
    }

    @Override
    public void renderFollowFail() {

    }

    @Override
    public void showOwnerUserInfoDialog(User owner) {
    }

    @Override
    public void showGiftPopup() {
        // The null check has no effect in practice, because the presenter is set in the
        // constructor.
        if (headPresenter != null) {
            headPresenter.showGiftPopup();
        }
    }

    @Override
    public void onShowGiftPopup(User owner) {
        // Passes the owner on with the fixed arguments 1 and 3.
        mRootComponent.showGiftPopup(owner, 1, 3);
    }

    @Override
    public void showPartyIntroduce(User owner, PartyBaseInfo introduce) {
        // The introduction sheet opens only when both the owner and the party info are present;
        // otherwise the call is ignored.
        if (owner != null && introduce != null) {
            mRootComponent.showPartyIntroduce(owner, introduce);
        }
    }

    @Override
    public void updateFollowButton(boolean isShow) {
        if (isShow) {
            iftFollowOwner.setVisibility(View.VISIBLE);
        } else {
            iftFollowOwner.setVisibility(View.GONE);
        }
    }
}
