package com.dorvinia.squeak.live.party.components;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.live.party.dialog.DialogPartyFinish;

public class PartyFinishViewComponent extends BaseMvpComponent implements IPartyFinishViewComponent.IView, DialogPartyFinish.OnPartyFinishDialogListener {

    private Context mContext;
    private DialogPartyFinish dialogPartyFinish;
    private OnFinishComponentListener onFinishComponentListener;

    public PartyFinishViewComponent(View rootView) {
        mContext = rootView.getContext();
    }

    @Override
    public void showPartyFinish() {
        if (dialogPartyFinish == null) {
            dialogPartyFinish = new DialogPartyFinish(mContext);
            dialogPartyFinish.setOnPartyFinishDialogListener(this);
        }
        if (!dialogPartyFinish.isShowing()) {
            dialogPartyFinish.show();
            // GrowingIO tracking of the shown window
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/dorvinia/squeak/live/party/dialog/DialogPartyFinish", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialogPartyFinish);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/live/party/dialog/DialogPartyFinish", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialogPartyFinish);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/live/party/dialog/DialogPartyFinish", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialogPartyFinish);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/live/party/dialog/DialogPartyFinish", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialogPartyFinish);
            }
        }
    }

    @Override
    public void hidePartyFinish() {

    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
    }

    public interface OnFinishComponentListener{
        void onClickFinish();
    }

    @Override
    public void setOnFinishComponentListener(OnFinishComponentListener onFinishComponentListener){
        this.onFinishComponentListener = onFinishComponentListener;
    }

    @Override
    public void onClickFinish() {
        if (onFinishComponentListener != null) onFinishComponentListener.onClickFinish();
    }
}
