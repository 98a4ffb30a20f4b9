/*
 * Shows a per-user operation dialog for a party room and turns its button taps into presenter
 * requests, then reports the presenter's results as toasts through the root component. The root
 * component opens the dialog through the host, guest or comment area entry points. Some of these
 * call showDialog directly, while the others ask the presenter for the operated user's status
 * first, and the presenter answers through onShowGuestAreaDialog or onShowCommentAreaDialog.
 * showDialog stores the user, area, seat status and seat position in fields that the listener
 * callbacks read later. Every action checks the current user's role from getUserFirstRole before
 * it calls the presenter.
 */
package com.dorvinia.squeak.live.party.components;

import android.view.View;

import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.presenters.PartyOperationDialogPresenter;
import com.dorvinia.squeak.live.party.views.OperationDialogView;

/**
 * Serves as the view side of the presenter contract: the presenter calls back into the on*
 * methods, showLoading/hideLoading and the getters, and this class forwards the UI work to the
 * root component.
 */
public class PartyOperationDialogComponent extends BaseMvpComponent implements IPartyOperationDialogComponent.IView {

  /**
   * Created once in the constructor and returned by getPresenter. No other method in this class
   * replaces it.
   */
  private IPartyOperationDialogComponent.IPresenter mPartyOperationDialogPresenter;
  private IPartyProcessComponent.IView mRootComponent;
  /**
   * Seat index from the last showDialog call, used only by lockSeat and unLockSeat. The host area
   * always stores 0 here.
   */
  private int mSeatPosition;
  /**
   * Area code of the last shown dialog: 1 from showHostAreaDialog, 2 from the guest paths and 3
   * from the comment path. showGift branches on it.
   */
  private int mOperateArea;
  /**
   * Null until the first showDialog call. Callbacks that need a user skip their presenter call
   * while it is null.
   */
  private User mOperatedUser;
  private int mSeatStatus;
  private OperationDialogView mOperationDialogView;

  public PartyOperationDialogComponent(
      IPartyProcessComponent.IView rootComponent, View rootView, long partyId) {
    mRootComponent = rootComponent;
    mOperationDialogView = rootView.findViewById(R.id.operationDialog);
    // The view must already be looked up, because initListener dereferences it. The presenter is
    // built afterwards, which works because the listener only reaches it when a button is tapped.
    initListener();
    mPartyOperationDialogPresenter = new PartyOperationDialogPresenter(this, partyId);
  }

  @Override
  public void setPresenter(IBasePresenter presenter) {

  }

  @Override
  public IBasePresenter getPresenter() {
    return mPartyOperationDialogPresenter;
  }

  /**
   * Does nothing when the view is missing, so the stored fields keep the previous dialog's values.
   * The current user's role is passed through so the view can choose which options to offer.
   */
  private void showDialog(User operatedUser, int operateArea, int seatStatus, int seatPosition,
      boolean isAdmin, boolean isShowForbiddenComment, boolean isOperatedUserForbiddenComment) {
    if (null != mOperationDialogView) {
      mOperatedUser = operatedUser;
      mOperateArea = operateArea;
      mSeatStatus = seatStatus;
      mSeatPosition = seatPosition;
      mOperationDialogView.showDialog(operatedUser, mRootComponent.getUserFirstRole(), operateArea,
          seatStatus, isAdmin, isShowForbiddenComment, isOperatedUserForbiddenComment);
    }
  }

  private void initListener() {
    mOperationDialogView.setOperateListener(new OperationDialogView.OperateListener() {
      @Override
      public void setHostess() {
        // Only role value 4 with a selected user gets the confirmation prompt. The role is read
        // again inside the Runnable, so a role change between the prompt and the confirmation
        // stops the request.
        if ( mRootComponent.getUserFirstRole() == 4
            && mOperatedUser != null) {
          mRootComponent.showOperateSureDialog("确定替换主持人为" + mOperatedUser.getNickname() + "？",
              new Runnable() {
                @Override
                public void run() {
                  if ( mRootComponent.getUserFirstRole()
                      == 4) {
                    UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_SETCOMPERE_CLICK");
                    // Type 1 is the value that onOperateHostSuccess reports with its first toast,
                    // and removeHostess sends type 2.
                    mPartyOperationDialogPresenter.operateHost(mOperatedUser, 1);
                  }
                }
              });
        }
        // Confirmation-based actions hide the view with setVisibility directly, even when the role
        // check fails. Immediate actions such as openMicrophone call the view's closeDialog
        // instead.
        mOperationDialogView.setVisibility(View.GONE);
      }

      @Override
      public void removeHostess() {
        if ( mRootComponent.getUserFirstRole()
            == 4 && mOperatedUser != null) {
          mRootComponent.showOperateSureDialog(
              "取消主持人会将该主持人设置为下麦，并将由房主来担任主持人，确定取消？", new Runnable() {
                @Override
                public void run() {
                  if ( mRootComponent.getUserFirstRole()
                      == 4) {
                    UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_CANCELCOMPERE_CLICK");
                    mPartyOperationDialogPresenter.operateHost(mOperatedUser, 2);
                  }
                }
              });
        }
        mOperationDialogView.setVisibility(View.GONE);
      }

      @Override
      public void setManager() {
        // Admin changes are allowed for role values 4 or 3, and are checked again when the user
        // confirms.
        if (( mRootComponent.getUserFirstRole() == 4
            || mRootComponent.getUserFirstRole() == 3)
            && mOperatedUser != null) {
          mRootComponent.showOperateSureDialog(
              "确定将" + mOperatedUser.getNickname() + "设置为管理员？", new Runnable() {
                @Override
                public void run() {
                  if ( mRootComponent.getUserFirstRole()
                      == 4
                      || mRootComponent.getUserFirstRole() == 3) {
                    // The analytics event carries the current role as its userType value.
                    UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_SETADMIN_CLICK", "userType",
                        mRootComponent.getUserFirstRole());
                    mPartyOperationDialogPresenter.operateAdmin(mOperatedUser, true);
                  }
                }
              });
        }
        mOperationDialogView.setVisibility(View.GONE);
      }

      @Override
      public void removeManager() {
        if (( mRootComponent.getUserFirstRole() == 4
            || mRootComponent.getUserFirstRole() == 3)
            && mOperatedUser != null) {
          mRootComponent.showOperateSureDialog("确定将" + mOperatedUser.getNickname() + "取消管理员？",
              new Runnable() {
                @Override
                public void run() {
                  if ( mRootComponent.getUserFirstRole()
                      == 4
                      || mRootComponent.getUserFirstRole() == 3) {
                    UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_CANCELADMIN_CLICK", "userType",
                        mRootComponent.getUserFirstRole());
                    mPartyOperationDialogPresenter.operateAdmin(mOperatedUser, false);
                  }
                }
              });
        }
        mOperationDialogView.setVisibility(View.GONE);
      }

      @Override
      public void openMicrophone() {
        // Microphone actions run without a confirmation prompt. operateGuest uses code 4 here, 3
        // in closeMicrophone and 2 in leaveSeat, and onOperateGuestSuccess branches on the same
        // codes.
        if (( mRootComponent.getUserFirstRole() == 4
            || mRootComponent.getUserFirstRole() == 3)
            && mOperatedUser != null) {
          UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_VOICE_CLICK", "userType",
              mRootComponent.getUserFirstRole());
          mPartyOperationDialogPresenter.operateGuest(mOperatedUser, 4);
        }
        mOperationDialogView.closeDialog();
      }

      @Override
      public void closeMicrophone() {
        if (( mRootComponent.getUserFirstRole() == 4
            || mRootComponent.getUserFirstRole() == 3)
            && mOperatedUser != null) {
          UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_MUTE_CLICK", "userType",
              mRootComponent.getUserFirstRole());
          mPartyOperationDialogPresenter.operateGuest(mOperatedUser, 3);
        }
        mOperationDialogView.closeDialog();
      }

      @Override
      public void lockSeat() {
        // Seat locking does not need an operated user, only the stored seat position. Code 1 locks
        // and 2 unlocks, and onOperateSeatSuccess shows the unlock toast for any code other than
        // 1.
        if ( mRootComponent.getUserFirstRole() == 4
            || mRootComponent.getUserFirstRole() == 3) {
          UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_OPERATE_CLICK");
          mPartyOperationDialogPresenter.operateSeat(1, mSeatPosition);
        }
        mOperationDialogView.closeDialog();
      }

      @Override
      public void unLockSeat() {
        if ( mRootComponent.getUserFirstRole() == 4
            || mRootComponent.getUserFirstRole() == 3) {
          UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_OPERATE_CLICK");
          mPartyOperationDialogPresenter.operateSeat(2, mSeatPosition);
        }
        mOperationDialogView.closeDialog();
      }

      @Override
      public void allowSendWord() {
        // Comment bans are also allowed for role value 2, unlike the admin and seat actions.
        if (( mRootComponent.getUserFirstRole() == 4
            || mRootComponent.getUserFirstRole() == 3
            || mRootComponent.getUserFirstRole() == 2)
            && mOperatedUser != null) {
          mRootComponent.showOperateSureDialog(
              "确定将" + mOperatedUser.getNickname() + "取消禁言？", new Runnable() {
                @Override
                public void run() {
                  if ( mRootComponent.getUserFirstRole()
                      == 4
                      || mRootComponent.getUserFirstRole() == 3
                      || mRootComponent.getUserFirstRole()
                      == 2) {
                    UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_CANCELNOSPEAK_CLICK", "userType",
                        mRootComponent.getUserFirstRole());
                    mPartyOperationDialogPresenter.operateCommentBan(mOperatedUser, false);
                  }
                }
              });
        }
        mOperationDialogView.setVisibility(View.GONE);
      }

      @Override
      public void forbidSendWord() {
        if (( mRootComponent.getUserFirstRole() == 4
            || mRootComponent.getUserFirstRole() == 3
            || mRootComponent.getUserFirstRole() == 2)
            && mOperatedUser != null) {
          mRootComponent.showOperateSureDialog("确定将" + mOperatedUser.getNickname() + "禁言？",
              new Runnable() {
                @Override
                public void run() {
                  if ( mRootComponent.getUserFirstRole()
                      == 4
                      || mRootComponent.getUserFirstRole() == 3
                      || mRootComponent.getUserFirstRole()
                      == 2) {
                    UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_SETNOSPEAK_CLICK", "userType",
                        mRootComponent.getUserFirstRole());
                    mPartyOperationDialogPresenter.operateCommentBan(mOperatedUser, true);
                  }
                }
              });
        }
        mOperationDialogView.setVisibility(View.GONE);
      }

      @Override
      public void leaveSeat() {
        if (( mRootComponent.getUserFirstRole() == 4
            || mRootComponent.getUserFirstRole() == 3)
            && mOperatedUser != null) {
          mRootComponent.showOperateSureDialog(
              "确定将" + mOperatedUser.getNickname() + "设置下麦？", new Runnable() {
                @Override
                public void run() {
                  if ( mRootComponent.getUserFirstRole()
                      == 4
                      || mRootComponent.getUserFirstRole() == 3) {
                    UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_LEAVE_CLICK", "userType",
                        mRootComponent.getUserFirstRole());
                    mPartyOperationDialogPresenter.operateGuest(mOperatedUser, 2);
                  }
                }
              });
        }
        mOperationDialogView.setVisibility(View.GONE);
      }

      @Override
      public void showGift() {
        // The second popup argument depends on the area: 0 for the host area and 1 for a guest
        // seat. In the comment area (3) no popup opens, but the dialog still closes.
        if (mOperateArea == 1 && mOperatedUser != null) {
          mRootComponent.showGiftPopup(mOperatedUser, 0, 3);
          UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_SEATGIVE_CLICK", "userType",
              mRootComponent.getUserFirstRole());
        } else if (mOperateArea == 2 && mOperatedUser != null) {
          mRootComponent.showGiftPopup(mOperatedUser, 1, 3);
          UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_SEATGIVE_CLICK", "userType",
              mRootComponent.getUserFirstRole());
        }
        mOperationDialogView.closeDialog();
      }

      @Override
      public void showUserInfo() {
        // Available to every role. It only needs a stored user.
        if (mOperatedUser != null) {
          mRootComponent.showUserInfoDialog(mOperatedUser);
        }
        mOperationDialogView.closeDialog();
      }
    });
  }

  @Override
  public void showHostAreaDialog(User user) {
    // The host area always opens directly, with seat status and position 0 and all three option
    // flags false.
    showDialog(user, 1, 0, 0, false, false, false);
  }

  @Override
  public void showGuestAreaDialog(User user, int seatStatus, int seatPosition) {
    // Seat statuses 1 and 2 open immediately without a status lookup. For example, status 2 at
    // position 5 calls showDialog(user, 2, 2, 5, false, false, false). Any other status goes to
    // the presenter, which answers through onShowGuestAreaDialog.
    if (seatStatus == 1 || seatStatus == 2) {
      showDialog(user, 2, seatStatus, seatPosition, false, false, false);
    } else {
      mPartyOperationDialogPresenter.requestOperatedUserStatus(user, 2, seatStatus, seatPosition);
    }
  }

  @Override
  public void showCommentAreaDialog(User user) {
    // The comment area always looks up the user's status first. The presenter replies through
    // onShowCommentAreaDialog.
    mPartyOperationDialogPresenter.requestOperatedUserStatus(user, 3, 0, 0);
  }

  @Override
  public void onShowGuestAreaDialog(User user, int seatStatus, int seatPosition,
      int operatedUserRole, boolean isOperatedUserForbiddenComment) {
    if (null != mRootComponent) {
      // The admin flag is set when the operated role is 2. The guest area never offers the
      // comment-ban option, though it passes on the current ban state.
      showDialog(user, 2, seatStatus, seatPosition, operatedUserRole == 2,
          false, isOperatedUserForbiddenComment);
    }
  }

  @Override
  public void onShowCommentAreaDialog(User user, int operatedUserRole,
      boolean isOperatedUserForbiddenComment) {
    if (null != mRootComponent) {
      // An operated user with role 3 only ever gets the user-info dialog. For other users the
      // operation dialog appears only if the current role is strictly higher. For example, current
      // 3 and operated 2 shows it with isAdmin true, while current 2 and operated 2 falls back to
      // user info. The ban option is offered only when the operated role is 0.
      if (operatedUserRole == 3) {
        mRootComponent.showUserInfoDialog(user);
        // Closing here makes sure no operation dialog stays open behind the user-info dialog.
        mOperationDialogView.closeDialog();
      } else {
        if ( mRootComponent.getUserFirstRole() > operatedUserRole) {
          showDialog(user, 3, 0, 0, operatedUserRole == 2,
              operatedUserRole == 0, isOperatedUserForbiddenComment);
        } else {
          mRootComponent.showUserInfoDialog(user);
          mOperationDialogView.closeDialog();
        }
      }
    }
  }

  @Override
  public void onOperateCommentBanSuccess(User user, boolean isBan) {
    if (mRootComponent != null) {
      if (isBan) {
        mRootComponent.showToast(user.getNickname() + "已设置禁言");
      } else {
        mRootComponent.showToast(user.getNickname() + "已取消禁言");
      }
    }
  }

  @Override
  public void onOperateAdminSuccess(User user, boolean isSetAdmin) {
    if (mRootComponent != null) {
      if (isSetAdmin) {
        mRootComponent.showToast(user.getNickname() + "已设置为管理员");
      } else {
        mRootComponent.showToast(user.getNickname() + "已被取消管理员");
      }
    }
  }

  @Override
  public void onOperateGuestSuccess(User user, int operateType) {
    if (mRootComponent != null) {
      if (operateType == 2) {
        mRootComponent.showToast(user.getNickname() + "已下麦");
      } else if (operateType == 3) {
        mRootComponent.showToast(user.getNickname() + "已设置静音");
      } else if (operateType == 4) {
        mRootComponent.showToast(user.getNickname() + "已取消静音");
      }
    }
  }

  @Override
  public void onOperateHostSuccess(User user, int operateType) {
    if (mRootComponent != null) {
      if (operateType == 1) {
        mRootComponent.showToast(user.getNickname() + "已设置为主持人");
      } else if (operateType == 2) {
        mRootComponent.showToast(user.getNickname() + "已被取消主持人");
      }
    }
  }

  @Override
  public void onOperateSeatSuccess(int operateType, int postion) {
    if (mRootComponent != null) {
      // Any operateType other than 1 gives the unlock message, and the position is shown as
      // received.
      if (1 == operateType) {
        mRootComponent.showToast("已锁定" + postion + "号位");
      } else {
        mRootComponent.showToast("已解锁" + postion + "号位");
      }
    }
  }

  @Override
  public void onShowToast(String tips) {
    if (mRootComponent != null) {
      mRootComponent.showToast(tips);
    }
  }

  /**
   * Gives the presenter the user stored by the last showDialog call. It is null before the first
   * call.
   */
  @Override
  public User getCurrentOperatedUser() {
    return mOperatedUser;
  }

  @Override
  public int getCurrentOperateArea() {
    return mOperateArea;
  }

  @Override
  public void showLoading() {
    if (mRootComponent != null) {
      // Loading is shown through the root component's progress dialog, not inside the operation
      // dialog view.
      mRootComponent.showProgressDialog();
    }
  }

  @Override
  public void hideLoading() {
    if (mRootComponent != null) {
      mRootComponent.hideProgressDialog();
    }
  }

  @Override
  public void closeDialog() {
    // The view's closeDialog is called only while the view is visible. A hidden or missing view is
    // left alone.
    if (null != mOperationDialogView && mOperationDialogView.getVisibility() == View.VISIBLE) {
      mOperationDialogView.closeDialog();
    }
  }
  @Override
  public boolean isDialogShow() {
    // Counts as shown only when the view exists and is VISIBLE. Both GONE, set by the confirmation
    // actions, and INVISIBLE count as not shown.
    return null != mOperationDialogView && mOperationDialogView.getVisibility() == View.VISIBLE;
  }
}
