/*
 * Runs a live party room screen. On view creation it reads the party id from the arguments, builds
 * the view components over the inflated layout and wires their click and keyboard listeners. It
 * then hands the id to a PartyProcessPresenter, which drives loading, polling and status through
 * the IView callbacks implemented here. Those callbacks route loading, errors, dialogs, panels,
 * party status, room mode and the stream url to the matching component or to the shared live
 * player. Speaker events from LivePlayerHelper and network changes from the host service feed the
 * seat waves and the player's network state. Teardown in handleExitParty stops polling, asks to
 * leave the party, releases the components and clears the shared player, call, user-info cache and
 * repository entry.
 */
package com.dorvinia.squeak.live.party.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.listeners.KeyboardChangeListener;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.weex.notice.WeexNotice;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.common.manager.PartyUserInfoManager;
import com.dorvinia.squeak.live.liveplayer.LiveEngine;
import com.dorvinia.squeak.live.liveplayer.LivePlayerHelper;
import com.dorvinia.squeak.live.party.components.IPartyBackgroundComponent;
import com.dorvinia.squeak.live.party.components.IPartyBigGiftComponent;
import com.dorvinia.squeak.live.party.components.IPartyBottomInputComponent;
import com.dorvinia.squeak.live.party.components.IPartyCommentComponent;
import com.dorvinia.squeak.live.party.components.IPartyFinishViewComponent;
import com.dorvinia.squeak.live.party.components.IPartyGiftComponent;
import com.dorvinia.squeak.live.party.components.IPartyHeadComponent;
import com.dorvinia.squeak.live.party.components.IPartyIntroduceComponent;
import com.dorvinia.squeak.live.party.components.IPartyLoadingComponent;
import com.dorvinia.squeak.live.party.components.IPartyOnSeatOperationComponent;
import com.dorvinia.squeak.live.party.components.IPartyOperationDialogComponent;
import com.dorvinia.squeak.live.party.components.IPartyOperationFunctionComponent;
import com.dorvinia.squeak.live.party.components.IPartyProcessComponent;
import com.dorvinia.squeak.live.party.components.IPartySeatsComponent;
import com.dorvinia.squeak.live.party.components.IPartyShareComponent;
import com.dorvinia.squeak.live.party.components.IPartyUserInfoComponent;
import com.dorvinia.squeak.live.party.components.IPartyWaitingComponent;
import com.dorvinia.squeak.live.party.components.PartyBackgroundComponent;
import com.dorvinia.squeak.live.party.components.PartyBigGiftComponent;
import com.dorvinia.squeak.live.party.components.PartyBottomInputComponent;
import com.dorvinia.squeak.live.party.components.PartyCommentComponent;
import com.dorvinia.squeak.live.party.components.PartyFinishViewComponent;
import com.dorvinia.squeak.live.party.components.PartyGiftComponent;
import com.dorvinia.squeak.live.party.components.PartyHeadComponent;
import com.dorvinia.squeak.live.party.components.PartyIntroduceComponent;
import com.dorvinia.squeak.live.party.components.PartyLoadingComponent;
import com.dorvinia.squeak.live.party.components.PartyOnSeatOperationComponent;
import com.dorvinia.squeak.live.party.components.PartyOperationDialogComponent;
import com.dorvinia.squeak.live.party.components.PartyOperationFunctionComponent;
import com.dorvinia.squeak.live.party.components.PartySeatsComponent;
import com.dorvinia.squeak.live.party.components.PartyUserInfoComponent;
import com.dorvinia.squeak.live.party.components.PartyWaitingComponent;
import com.dorvinia.squeak.live.party.event.weex.PartyListRefreshEvent;
import com.dorvinia.squeak.live.party.manager.LivePartyJoinCallManager;
import com.dorvinia.squeak.live.party.models.PartyDataRepository;
import com.dorvinia.squeak.live.party.models.bean.PartyBaseInfo;
import com.dorvinia.squeak.live.party.models.bean.PartySeat;
import com.dorvinia.squeak.live.party.models.bean.PartySpeakerInfo;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.models.bean.partyComments.CommentUser;
import com.dorvinia.squeak.live.party.presenters.PartyProcessPresenter;
import com.dorvinia.squeak.live.party.views.SeatViewContainer;

import java.util.List;

/**
 *
 * 派对页面的 Fragment
 * 派对主页面由 多个模块组成
 * 类中的 模块成员 变量 命名 有 Component + View
 * Component 代表 模块的组件类，其专门 处理自己组件中的显示逻辑，监听事件等
 */
@SuppressWarnings("WeakerAccess")
public class PartyRoomFragment extends BaseFragment implements IPartyProcessComponent.IView,
                                                               KeyboardChangeListener.OnSoftKeyBoardChangeListener,
                                                               LiveEngine.OnSpeakListener {

    /**
     * 此 Fragment 的 页面元素
     */
    private View mRootView;

    /**
     * Reports soft keyboard show and hide to this fragment. It is created in initListener and
     * destroyed in onDestroy.
     */
    private KeyboardChangeListener mKeyboardChangeListener;

    /**
     * Bundle key under which newInstance stores the party id and onCreateView reads it back.
     */
    public final static String KEY_PARTY_ID = "KEY_PARTY_ID";

    /**
     * Stays 0 when the fragment has no arguments. A value of 0 skips the speak-listener
     * registration in initComponent and the leave request in handleExitParty.
     */
    private long mPartyId = 0;
    /**
     * partyview 流程 对应的 逻辑 presenter
     */
    private IPartyProcessComponent.IPresenter mPartyProcessPresenter;

    /**
     * 以下都是 partyview 中的各个 组件
     */
    private IPartyBackgroundComponent.IView backgroundComponent;
    /**
     * Components from here to partyOperationDialogComponent are built eagerly in initComponent,
     * except those noted as lazy below.
     */
    private IPartyLoadingComponent.IView loadingComponent;
    private IPartyHeadComponent.IView headComponent;
    private IPartySeatsComponent.IView seatsComponent;
    private IPartyCommentComponent.IView commentComponent;
    private IPartyBottomInputComponent.IView bottomInputComponent;
    private IPartyShareComponent.IView shareComponent;
    private IPartyGiftComponent.IView giftComponent;

    /**
     * Waiting panel, created lazily on the first showWaitingPanel call with that call's party id
     * and reused afterwards.
     */
    private IPartyWaitingComponent.IView guestOperationComponent;
    /**
     * Created lazily in showOnSeatPanel and reused. It is not among the components released in
     * handleExitParty.
     */
    private IPartyOnSeatOperationComponent.IView onSeatOperationComponent;
    /**
     * Created lazily in showPartyIntroduce. While its dialog is showing, keyboard callbacks skip
     * the bottom input.
     */
    private IPartyIntroduceComponent.IView partyIntroduceComponent;
    /**
     * Created lazily in showUserInfoDialog and reused for every user card.
     */
    private IPartyUserInfoComponent.IView partyUserInfoComponent;
    /**
     * Built with the party id in initComponent and resumed and stopped with the fragment. It is
     * released by destroy() in handleExitParty rather than by onLifeCycleDestroy.
     */
    private IPartyBigGiftComponent.IView mPartyBigGiftComponent;
    /**
     * Shown for the finished statuses in onPartyStatus. Its finish button closes the room through
     * shouldClosePartyRoom.
     */
    private IPartyFinishViewComponent.IView partyFinishViewComponent;
    /**
     * Owns the management dialogs for host seats, guest seats and comment authors, which open
     * according to the user's role.
     */
    private IPartyOperationDialogComponent.IView partyOperationDialogComponent;
    /**
     * Created lazily in showOperatePanel. Only users with a role above 0 reach it.
     */
    private IPartyOperationFunctionComponent.IView partyOperationFunctionComponent;

    /**
     * Built lazily in addNetWorkChangeEvent and kept, so the same instance can be unregistered in
     * removeNetWorkChangeEvent.
     */
    private NetWorkChangeListener mNetStateListener;
    /**
     * 创建 PartyRoomFragment
     * @param partyId 对应的 party id
     * @return PartyRoomFragment
     */
    public static PartyRoomFragment newInstance(long partyId) {
        // The id travels in the arguments bundle, so onCreateView can read it again after the
        // system recreates the fragment.
        Bundle args = new Bundle();
        args.putLong(KEY_PARTY_ID, partyId);
        Ln.i("PartyRoomFragment - 实例化 PartyRoomFragment partyId : %s", partyId);
        PartyRoomFragment fragment = new PartyRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_party_room, container, false);
        ConstraintLayout clMainContent = mRootView.findViewById(R.id.clMainContent);
        // 内容区域下移状态栏高度，让内容位于透明状态栏下方
        clMainContent.setPadding(clMainContent.getPaddingLeft(),
                clMainContent.getPaddingTop() + StatusBarUtil.getStatusBarHeight(getContext()),
                clMainContent.getPaddingRight(),
                clMainContent.getPaddingBottom());
        // Without arguments the id stays at its default of 0.
        if (getArguments() != null) {
            mPartyId = getArguments().getLong(KEY_PARTY_ID);
        }

        // Components must exist before initListener, which sets listeners on seatsComponent,
        // commentComponent, loadingComponent and partyFinishViewComponent, and before the
        // presenter is created and can call back.
        initComponent();

        initListener();

        // 初始化 PartyProcessPresenter
        mPartyProcessPresenter = new PartyProcessPresenter(this);
        // Starts the presenter's loading of this party. The loading view's refresh button calls
        // the same method again with the same id.
        mPartyProcessPresenter.initWithPartyId(mPartyId);
        // 重新注册当前派对的来电监听
        LivePartyJoinCallManager.getInstance().removeAllTeleListener();
        // After this pair of calls, only the listener for mPartyId stays registered. onDestroy
        // removes it again.
        LivePartyJoinCallManager.getInstance().addTeleListenler(mPartyId);

        // Exposure event tagged with the party id, sent each time the view is created.
        UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_EXPOSURE", "partyid", mPartyId);
        return mRootView;
    }

    private void initComponent() {
        // Each component is built over the same root view. The party id or this fragment is passed
        // only to the components whose constructors take them.
        loadingComponent = new PartyLoadingComponent(mRootView);

        backgroundComponent = new PartyBackgroundComponent(mRootView);

        headComponent = new PartyHeadComponent(this, mRootView);

        seatsComponent = new PartySeatsComponent(this, mRootView);

        commentComponent = new PartyCommentComponent(this, mRootView);
        bottomInputComponent = new PartyBottomInputComponent(mPartyId, this, mRootView);

        giftComponent = new PartyGiftComponent(this, mRootView);
        mPartyBigGiftComponent = new PartyBigGiftComponent(mPartyId, mRootView);

        partyFinishViewComponent = new PartyFinishViewComponent(mRootView);

        partyOperationDialogComponent = new PartyOperationDialogComponent(this, mRootView, mPartyId);

        // Background and seat set-up run right after construction, with the seats bound to the
        // current party id.
        backgroundComponent.initBackground();

        seatsComponent.init(mPartyId);
        // With no party id no speak listener is added. Otherwise earlier speak listeners are
        // cleared first, so this fragment is the only one receiving speak and onError for the
        // party.
        if (mPartyId != 0) {
            LivePlayerHelper.getInstance().removeAllOnSpeakListener();
            LivePlayerHelper.getInstance().addOnSpeakListener(mPartyId, this);
        }
        // Registered here and removed again in onDestroy.
        addNetWorkChangeEvent();
    }

    private void initListener() {
        // Listens on the hosting activity. Show and hide events arrive in onKeyBoardShow and
        // onKeyBoardHide.
        mKeyboardChangeListener = new KeyboardChangeListener(getActivity());
        mKeyboardChangeListener.setOnSoftKeyBoardChangeListener(this);
        seatsComponent.setSeatViewContainerClickListener(new SeatViewContainer.OnSeatViewContainerClickListener() {

            @Override
            public void onHostViewClicked(PartySeat partySeat) {
                if (partySeat != null && partySeat.getSeatUser() != null) {
                    User seatUser = partySeat.getSeatUser();
                    if (mPartyProcessPresenter.loginUserIsRoomOwner() && ZySessionDbHelper.getSession().getSessionUid() != seatUser.getUserId()) {
                        partyOperationDialogComponent.showHostAreaDialog(seatUser);
                    } else {
                        giftComponent.showGiftPopup(seatUser, 0, 3);
                        UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_COMPEREHEAD_CLICK");
                    }
                }

            }

            @Override
            public void onSeatViewClicked(PartySeat partySeat, int position) {
                if (partySeat != null) {
                    //当前座位，无人空闲
                    if (partySeat.getUserId() == 0) {
                        if (mPartyProcessPresenter.loginUserIsRoomOwner() ||
                                seatsComponent.isHostess()) {
                            partyOperationDialogComponent.showGuestAreaDialog(partySeat.getSeatUser(),
                                    partySeat.getState(), position);
                        } else if (seatsComponent.isOnMic()) {
                            ShowUtils.toast(getResources().getString(R.string.you_already_on_mic));
                        } else {
                            // Records the tapped position and the seat's lock state before the
                            // waiting panel opens.
                            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_SEAT_CLICK",
                                    "position", position, "status", partySeat.isLockState());
                            showWaitingPanel(mPartyId);
                        }
                    } else if (partySeat.getSeatUser() != null) {
                        if (mPartyProcessPresenter.loginUserIsRoomOwner() ||
                                seatsComponent.isHostess()) {
                            partyOperationDialogComponent.showGuestAreaDialog(partySeat.getSeatUser(),
                                    partySeat.getState(), position);
                        } else {
                            giftComponent.showGiftPopup(partySeat.getSeatUser(), 1, 3);
                            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_GUESTHEAD_CLICK", "position", position);
                        }
                    }
                }

            }

        });

        commentComponent.setonCommentItemListener(new PartyCommentComponent.OnCommentItemListener() {
            @Override
            public void copyComment(CharSequence copyStr) {
                // Goes through the same copy confirmation dialog that the presenter can open
                // through showCopyCommentDialog.
                showCopyCommentDialog(copyStr);
            }

            @Override
            public void showUserInfo(CommentUser commentUser) {
                if (commentUser != null) {
                    User user = User.transFormCommentUser(commentUser);
                    if (user != null) {
                        if (commentUser.id == ZySessionDbHelper.getSession().getSessionUid()) {
                            showUserInfoDialog(user);
                        } else if (getUserFirstRole() == 4 || getUserFirstRole() == 3 || getUserFirstRole() == 2) {
                            partyOperationDialogComponent.showCommentAreaDialog(user);
                        } else {
                            showUserInfoDialog(user);
                        }
                    }
                }
            }
        });

        //加载页面监听
        loadingComponent.setLoadingComponentListener(new PartyLoadingComponent.OnLoadingComponentListener() {
            @Override
            public void onClickRefresh() {
                // Retries the initial load with the same party id.
                mPartyProcessPresenter.initWithPartyId(mPartyId);
            }
        });

        partyFinishViewComponent.setOnFinishComponentListener(new PartyFinishViewComponent.OnFinishComponentListener() {
            @Override
            public void onClickFinish() {
                // Same path as the presenter closing the room: teardown, a list-refresh notice,
                // then the activity finishes.
                shouldClosePartyRoom(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Drops focus from the comment input each time the page returns to the foreground.
        bottomInputComponent.clearInputFiledFocus();
        // The big-gift component is resumed here and stopped in onStop, in step with the fragment.
        mPartyBigGiftComponent.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPartyBigGiftComponent.onStop();
    }


    @Override
    public void onDestroy() {
        // The keyboard listener is released before the component teardown.
        if (mKeyboardChangeListener != null) mKeyboardChangeListener.destroy();

        // Teardown can also have run earlier from shouldClosePartyRoom when the room was closed
        // from inside the page.
        handleExitParty();
        removeNetWorkChangeEvent();
        // Drops the call listener that was registered in onCreateView.
        LivePartyJoinCallManager.getInstance().removeAllTeleListener();
        super.onDestroy();
    }


    /**
     * 主要负责展示 partyview 流程中的 各种 提示
     *
     * @param toast 提示内容
     */
    @Override
    public void showToast(String toast) {
        ShowUtils.toast(toast);
    }

    /**
     * 展示 中央 正在加载的 菊花图
     */
    @Override
    public void showLoading() {
        loadingComponent.showLoadingView();
    }

    /**
     * 隐藏 中央 正在加载的 菊花图
     */
    @Override
    public void hideLoading() {
        loadingComponent.hideLoadingView();
    }

    /**
     * 显示 ProgressDialog
     */
    @Override
    public void showProgressDialog() {
        // Opens BaseFragment's progress dialog with an empty message.
        showProgressDialog("", true, null);
    }

    /**
     * 关闭 ProgressDialog
     */
    @Override
    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showOperateSureDialog(String title, Runnable runnable) {
        // The cancel button runs an empty Runnable, so only the confirm button runs the given
        // action.
        showPosiNaviDialog(title, "", "取消", new Runnable() {
            @Override
            public void run() {
            }
        }, "确定", runnable);
    }

    @Override
    public void showNetError() {
        loadingComponent.showNetError();
    }

    @Override
    public Context getActivityContext() {
        // Returns null while the fragment is not attached to an activity.
        return getContext();
    }

    /**
     * 关闭 party view 的 回调
     *
     * @param shouldClose 是否需要关闭 现在的界面
     */
    @Override
    public void shouldClosePartyRoom(boolean shouldClose) {
        // Does nothing when shouldClose is false or there is no activity. In that case no teardown
        // happens and no notice is posted.
        if (shouldClose && getActivity() != null) {
            handleExitParty();
            //通知刷新派对列表
            WeexNotice notice = new WeexNotice();
            // Listeners registered under the key refreshPartyListKey receive a
            // PartyListRefreshEvent(true).
            notice.post("refreshPartyListKey", new PartyListRefreshEvent(true));

            // Finishing the activity later destroys this fragment, so onDestroy runs
            // handleExitParty again.
            getActivity().finish();
        }
    }

    @Override
    public void showCopyCommentDialog(CharSequence copyStr) {
        showPosiNaviDialog("", getResources().getString(R.string.chat_message_long_click_copy), getResources().getString(R.string.dialog_cancel), new Runnable() {
            @Override
            public void run() {
            }
        }, getResources().getString(R.string.chat_message_copy), new Runnable() {
            @Override
            public void run() {
                // The clipboard service is taken from the application context. If the service is
                // null, both the copy and the toast are skipped.
                ClipboardManager cmb = (ClipboardManager) ApplicationContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    // The clip is labelled with the app name and holds the comment text as given.
                    cmb.setPrimaryClip(ClipData.newPlainText(getResources().getString(R.string.app_name), copyStr));
                    toast(getContext().getResources().getString(R.string.has_copy_chat_content));
                }
            }
        });
    }

    /**
     * 设置 PartyView 当前的 状态
     *
     * @param partyStatus 派对状态，2 和 3 为结束状态
     */
    @Override
    public void onPartyStatus(int partyStatus) {
        //结束状态
        if (partyStatus == 2 || partyStatus == 3) {
            // For statuses 2 and 3, the finish overlay is shown and the shared live player is
            // destroyed. Any other value, for example 1, hides the overlay and leaves the player
            // untouched.
            partyFinishViewComponent.showPartyFinish();
            //销毁播放器
            LivePlayerHelper.getInstance().getLiveEngine().destroyLivePlayer(true);
        } else {
            partyFinishViewComponent.hidePartyFinish();
        }
    }

    /**
     * 设置 PartyView 当前的 模式
     *
     * @param partyRoomMode 房间模式
     */
    @Override
    public void onCurrentPartyRoomMode(int partyRoomMode) {
        Ln.d("onPartyRoomMode....%s", partyRoomMode);
        // Only the seats component reacts to the room mode.
        seatsComponent.setPartyRoomMode(partyRoomMode);
    }

    /**
     * 各种 party 内部开启对应的 轮询
     */
    @Override
    public void startRelatedPolling() {
        Ln.d("startPartyMainDataPolling....");
        // Each poller starts only if its owner exists: main data and gifts through the presenter,
        // and comments through the comment component.
        if (mPartyProcessPresenter != null) {
            // 获取当前语音房 的基本数据
            mPartyProcessPresenter.startRequestPartyMainDataPolling();
            mPartyProcessPresenter.startRequestGiftDataPolling();
        }
        // 获取当前评论的不断刷新
        if (commentComponent != null) {
            commentComponent.startCommentsPolling();
        }
    }

    /**
     * 获取 在 Party Room 中的 用户最高 权限
     *
     * @return 最高 权限 标识：4 房主，3 主持，2 管理员，0 普通用户
     */
    @Override
    public int getUserFirstRole() {
        // The checks run from highest to lowest, so the first match wins. For example, an owner
        // who is also a host and a manager gets 4. Without a presenter the result stays 0.
        int role = 0;

        if (mPartyProcessPresenter != null)
            if (mPartyProcessPresenter.loginUserIsRoomOwner()) {
                role = 4;
            } else if (seatsComponent.isHostess()) {
                role = 3;
            } else if (mPartyProcessPresenter.loginUserIsManager()) {
                role = 2;
            }
        return role;
    }

    /**
     * 弹出退出对话框
     */
    @Override
    public void showExitDialog(boolean isOnSeat, boolean isPartyOwner) {
        // Only a seated non-owner gets the on-seat wording. A seated owner and anyone off seat get
        // the plain exit text. In both dialogs the first action logs a close click and finishes
        // the activity, and the second only logs a cancel click.
        if (isOnSeat && !isPartyOwner) {
            showPosiNaviDialog(getResources().getString(R.string.party_exit_title), getResources().getString(R.string.party_exit_on_seat_content), getResources().getString(R.string.party_exit_on_seat_cancel), getResources().getString(R.string.party_exit_on_seat_confirm), new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_COLSEPOPUP_CLOSE_CLICK");
                        getActivity().finish();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {

                    UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_COLSEPOPUP_CANCEL_CLICK");
                }
            }, false);
        } else {
            showPosiNaviDialog(getResources().getString(R.string.party_exit_title), getResources().getString(R.string.party_exit_content), getResources().getString(R.string.party_exit_cancel), getResources().getString(R.string.party_exit_confirm), new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_COLSEPOPUP_CLOSE_CLICK");
                        getActivity().finish();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_COLSEPOPUP_CANCEL_CLICK");
                }
            }, false);

        }
    }

    /**
     * 处理退出 派对后的各种事情，比如 关闭 派对背景 网络请求
     */
    private void handleExitParty() {
        // Each component is released only if it was created. Lazily made panels may still be null
        // here.
        if (loadingComponent != null)
            loadingComponent.onLifeCycleDestroy();
        if (backgroundComponent != null)
            backgroundComponent.onLifeCycleDestroy();
        if (headComponent != null)
            headComponent.onLifeCycleDestroy();
        if (seatsComponent != null)
            seatsComponent.onLifeCycleDestroy();
        if (commentComponent != null)
            commentComponent.onLifeCycleDestroy();
        if (bottomInputComponent != null)
            bottomInputComponent.onLifeCycleDestroy();
        if (shareComponent != null)
            shareComponent.onLifeCycleDestroy();
        if (guestOperationComponent != null)
            guestOperationComponent.onLifeCycleDestroy();
        if (partyIntroduceComponent != null)
            partyIntroduceComponent.onLifeCycleDestroy();
        if (giftComponent != null)
            giftComponent.onLifeCycleDestroy();
        if (partyUserInfoComponent != null)
            partyUserInfoComponent.onLifeCycleDestroy();
        if (partyFinishViewComponent != null)
            partyFinishViewComponent.onLifeCycleDestroy();
        if (partyOperationDialogComponent != null)
            partyOperationDialogComponent.onLifeCycleDestroy();
        if (partyOperationFunctionComponent != null)
            partyOperationFunctionComponent.onLifeCycleDestroy();

        // 停止对应的各种轮询的数据
        if (mPartyProcessPresenter != null) {
            mPartyProcessPresenter.stopRequestPartyMainDataPolling();
            mPartyProcessPresenter.stopRequestGiftDataPolling();
        }

        // 请求离开房间
        if (mPartyId != 0 && mPartyProcessPresenter != null)
            mPartyProcessPresenter.requestLeaveParty(mPartyId);

        // The big-gift component is released with destroy() instead of onLifeCycleDestroy.
        if (mPartyBigGiftComponent != null) {
            mPartyBigGiftComponent.destroy();
        }
        // From here on, shared singletons are cleared for this room: the player, the call, every
        // speak listener, the cached user info and this party's repository entry.
        LivePlayerHelper.getInstance().getLiveEngine().destroyLivePlayer(true);
        LivePartyJoinCallManager.getInstance().destroyCall();
        LivePlayerHelper.getInstance().removeAllOnSpeakListener();
        PartyUserInfoManager.getInstance().cleanAllCache();
        PartyDataRepository.getInstance().remove(mPartyId);
    }

    @Override
    public void showPartyIntroduce(User owner, PartyBaseInfo introduce) {
        // The introduction component is made once and reused. Showing it needs an attached
        // activity with a fragment manager.
        if (partyIntroduceComponent == null)
            partyIntroduceComponent = PartyIntroduceComponent.newInstance();
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        partyIntroduceComponent.showPartyIntroduceDialog(getActivity(), owner, introduce);
    }

    @Override
    public void showWaitingPanel(long partyId) {
        if (guestOperationComponent == null) {
            // The party id from the first call fixes this instance. Later calls reuse it, and
            // initPanelWithPartyId always receives mPartyId.
            guestOperationComponent = PartyWaitingComponent.newInstance(partyId);
        }
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null)
            return;
        guestOperationComponent.initPanelWithPartyId(getActivity(), this, mPartyId);
    }

    @Override
    public void showOnSeatPanel(long partyId) {
        if (onSeatOperationComponent == null)
            onSeatOperationComponent = PartyOnSeatOperationComponent.newInstance(partyId);
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null)
            return;
        onSeatOperationComponent.initPanelWithPartyId(getActivity(), mPartyId);
    }

    @Override
    public void showOperatePanel() {
        // Role 0 (ordinary user) gets a toast instead of the panel. The role is computed again
        // when the panel opens.
        if (getUserFirstRole() == 0) {
            toast("没有操作权限");
            return;
        }

        if (partyOperationFunctionComponent == null)
            partyOperationFunctionComponent = PartyOperationFunctionComponent.newInstance(mPartyId);
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null)
            return;
        partyOperationFunctionComponent.initPanel(getActivity(), this, getUserFirstRole());
    }

    @Override
    public void showUserInfoDialog(User user) {
        // The component is created before the activity and user checks, so it exists even when
        // nothing is shown.
        if (partyUserInfoComponent == null)
            partyUserInfoComponent = PartyUserInfoComponent.newInstance();
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) {
            return;
        }
        if (user == null || user.getUserId() <= 0) {  //如果显示的用户信息为0弹框不显示
            return;
        }
        partyUserInfoComponent.showUserInfoDialog(getActivity(), this, user.getUserId(), mPartyId);
    }

    @Override
    public void showGiftPopup() {
        // The argument-free variant leaves the popup to the head component and is skipped if that
        // component is missing.
        if (headComponent != null) {
            headComponent.showGiftPopup();
        }
    }

    @Override
    public void showGiftPopup(User user, int source, int scene) {
        // A null user shows nothing. source and scene are passed through unchanged.
        if (user != null) {
            giftComponent.showGiftPopup(user, source, scene);
        }
    }

    /**
     * 键盘显示的 回调
     *
     * @param keyboardHeight 键盘高度
     */
    @Override
    public void onKeyBoardShow(int keyboardHeight) {
        // While the introduction dialog is showing, keyboard height changes are not passed to the
        // bottom input.
        if (partyIntroduceComponent == null || !partyIntroduceComponent.isShow()) {
            bottomInputComponent.onKeyBoardShow(keyboardHeight);
        }
    }

    /**
     * 键盘隐藏的 回调
     *
     * @param keyboardHeight 键盘高度
     */
    @Override
    public void onKeyBoardHide(int keyboardHeight) {
        if (partyIntroduceComponent == null || !partyIntroduceComponent.isShow()) {
            bottomInputComponent.onKeyBoardHide(keyboardHeight);
        }
    }

    @Override
    public void speak(List<PartySpeakerInfo> speakers) {
        // A null or empty speaker list leaves the current waves as they are. onError is what
        // clears them.
        if (seatsComponent != null && speakers != null && speakers.size() > 0) {
            seatsComponent.renderSpeakWave(speakers);
        }
    }

    @Override
    public void onError() {
        if (seatsComponent != null) {
            // A speak error clears every wave rather than leaving the last one drawn.
            seatsComponent.cleanSpeakWave();
        }

    }

    /**
     * Back in the party room: the presenter asks whether to leave (the exit dialog).
     */
    @Override
    public void onCloseParty() {
        if (mPartyProcessPresenter != null) {
            // The presenter decides which exit dialog to show, through showExitDialog.
            mPartyProcessPresenter.showCloseRoomDialog();
        }
    }

    /**
     * The party's stream url (from the base info or the polling): the live player plays it.
     */
    @Override
    public void onPullStreamUrl(long srcId, String streamUrl) {
        // Plays through the shared LiveEngine, the same player that is destroyed on party finish
        // and on exit.
        LivePlayerHelper.getInstance().getLiveEngine().playStream(srcId, streamUrl);
    }

    public void closeWebView() {
        // Delegates to closeWebViewByJs and does nothing if the big-gift component was never
        // built.
        if (null != mPartyBigGiftComponent) {
            mPartyBigGiftComponent.closeWebViewByJs();
        }
    }

    private void addNetWorkChangeEvent() {
        if (mNetStateListener == null) {
            mNetStateListener = new NetWorkChangeListener();
        }
        // Registers with the host module service. Called from initComponent, so once per view
        // creation.
        ModuleServiceUtil.HostService.module.addNetworkEventListener(mNetStateListener);
    }

    private void removeNetWorkChangeEvent() {
        // Unregisters only if a listener was built. The field is kept, so a later add reuses the
        // same instance.
        if (mNetStateListener != null) {
            ModuleServiceUtil.HostService.module.removeNetworkEventListener(mNetStateListener);
        }
    }


    /**
     * Binder stub, so fireState is invoked through the host service's IOnNetworkChange interface
     * and may arrive on a binder thread.
     */
    class NetWorkChangeListener extends IOnNetworkChange.Stub {

        @Override
        public void fireState(int state) throws RemoteException {
            Ln.d("fireState state=%s", state);
            // Only state 1 acts: the player is told whether the device is connected at that
            // moment. Other states are logged and ignored.
            switch (state) {
                case 0:
                    break;
                // 网络就绪时同步播放器的网络连接状态
                case 1:
                    LivePlayerHelper.getInstance().getLiveEngine().setNetWorkState(ConnectivityUtils.isConnect(ApplicationContext.getContext()));
                    break;
                default:
                    break;
            }
        }
    }
}
