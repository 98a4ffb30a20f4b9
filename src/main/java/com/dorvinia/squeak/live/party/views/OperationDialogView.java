package com.dorvinia.squeak.live.party.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.squeak.live.party.models.bean.User;

/**
 * The party room's operation menu for a user or seat (written from PartyOperationDialogComponent
 * and fragment_party_room). showDialog lists what the current user may do, by role (4 owner,
 * 3 host), area (1 host seat, 2 guest seat, 3 comment) and seat status (1 empty, 2 locked,
 * 3 speaking, other: taken and muted); each entry calls the listener. closeDialog hides it.
 */
public class OperationDialogView extends LinearLayout {

    public interface OperateListener {
        void setHostess();

        void removeHostess();

        void setManager();

        void removeManager();

        void openMicrophone();

        void closeMicrophone();

        void lockSeat();

        void unLockSeat();

        void allowSendWord();

        void forbidSendWord();

        void leaveSeat();

        void showGift();

        void showUserInfo();
    }

    private OperateListener mListener;

    public OperationDialogView(Context context) {
        this(context, null);
    }

    public OperationDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperationDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setVisibility(GONE);
    }

    public void setOperateListener(OperateListener listener) {
        mListener = listener;
    }

    public void showDialog(User operatedUser, int userRole, int operateArea, int seatStatus, boolean isAdmin,
                           boolean isShowForbiddenComment, boolean isOperatedUserForbiddenComment) {
        removeAllViews();
        boolean isOwner = userRole == 4;
        boolean isManager = userRole == 4 || userRole == 3;
        if (operateArea == 2 && (seatStatus == 1 || seatStatus == 2)) {
            if (isManager) {
                addItem(seatStatus == 1 ? "锁定麦位" : "解锁麦位", seatStatus == 1 ? Action.LOCK : Action.UNLOCK);
            }
        } else {
            if (operateArea == 1 && isOwner) {
                addItem("取消主持人", Action.REMOVE_HOSTESS);
            }
            if (operateArea == 2 && isManager) {
                addItem(seatStatus == 3 ? "闭麦" : "开麦", seatStatus == 3 ? Action.CLOSE_MIC : Action.OPEN_MIC);
                addItem("抱下麦", Action.LEAVE_SEAT);
                if (isOwner) {
                    addItem("设为主持人", Action.SET_HOSTESS);
                }
            }
            if (operateArea != 1 && isManager) {
                addItem(isAdmin ? "取消管理员" : "设为管理员", isAdmin ? Action.REMOVE_MANAGER : Action.SET_MANAGER);
            }
            if (isShowForbiddenComment) {
                addItem(isOperatedUserForbiddenComment ? "解除禁言" : "禁言",
                        isOperatedUserForbiddenComment ? Action.ALLOW_WORD : Action.FORBID_WORD);
            }
            if (operatedUser != null) {
                addItem("送礼物", Action.GIFT);
                addItem("查看资料", Action.USER_INFO);
            }
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void closeDialog() {
        setVisibility(GONE);
    }

    private enum Action {
        SET_HOSTESS, REMOVE_HOSTESS, SET_MANAGER, REMOVE_MANAGER, OPEN_MIC, CLOSE_MIC, LOCK, UNLOCK,
        ALLOW_WORD, FORBID_WORD, LEAVE_SEAT, GIFT, USER_INFO
    }

    private void addItem(String text, final Action action) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                perform(action);
            }
        });
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void perform(Action action) {
        if (mListener == null) {
            return;
        }
        switch (action) {
            case SET_HOSTESS: mListener.setHostess(); break;
            case REMOVE_HOSTESS: mListener.removeHostess(); break;
            case SET_MANAGER: mListener.setManager(); break;
            case REMOVE_MANAGER: mListener.removeManager(); break;
            case OPEN_MIC: mListener.openMicrophone(); break;
            case CLOSE_MIC: mListener.closeMicrophone(); break;
            case LOCK: mListener.lockSeat(); break;
            case UNLOCK: mListener.unLockSeat(); break;
            case ALLOW_WORD: mListener.allowSendWord(); break;
            case FORBID_WORD: mListener.forbidSendWord(); break;
            case LEAVE_SEAT: mListener.leaveSeat(); break;
            case GIFT: mListener.showGift(); break;
            case USER_INFO: mListener.showUserInfo(); break;
            default: break;
        }
    }
}
