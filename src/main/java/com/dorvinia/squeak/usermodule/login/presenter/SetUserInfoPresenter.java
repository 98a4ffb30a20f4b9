package com.dorvinia.squeak.usermodule.login.presenter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.model.LifecycleObservable;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.usermodule.login.component.ISetUserInfoComponent;
import com.dorvinia.squeak.usermodule.usercenter.component.IMyInfoComponent;
import com.dorvinia.squeak.usermodule.usercenter.presenter.MyInfoPresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

/**
 * The login guide's info page runs the same requests as the my-info page (user info, portrait
 * upload id, portrait upload, change of gender/nickname/birthday): this presenter hands them to a
 * MyInfoPresenter whose view forwards to the page, tied to the host activity's lifecycle.
 */
public class SetUserInfoPresenter implements ISetUserInfoComponent.IPresenter {

    private final MyInfoPresenter presenter;

    public SetUserInfoPresenter(final ISetUserInfoComponent.IView view) {
        presenter = new MyInfoPresenter(new PageView(view));
    }

    @Override
    public void sendUserInfoScene(long userId) {
        presenter.sendUserInfoScene(userId);
    }

    @Override
    public void sendUploadUserPortraitScene(int size) {
        presenter.sendUploadUserPortraitScene(size);
    }

    @Override
    public void dueWithUserPortraitUpload(long uploadId, String path) {
        presenter.dueWithUserPortraitUpload(uploadId, path);
    }

    @Override
    public void sendChangeUserInfoScene(int gender, String nickName, String birthday) {
        presenter.sendChangeUserInfoScene(gender, nickName, birthday, null, null);
    }

    private static class PageView implements IMyInfoComponent.IView {

        private final ISetUserInfoComponent.IView view;

        PageView(ISetUserInfoComponent.IView view) {
            this.view = view;
        }

        private BaseActivity host() {
            return (BaseActivity) ((Fragment) view).getActivity();
        }

        @Override
        public void renderUserPortrait(String userPortraitUrl) {
            view.renderUserPortrait(userPortraitUrl);
        }

        @Override
        public void getUploadUserPortraitIdSuccess(long uploadId) {
            view.getUploadUserPortraitIdSuccess(uploadId);
        }

        @Override
        public void getUploadUserPortraitIdFail(BaseSceneWrapper.SceneException e) {
            view.getUploadUserPortraitIdFail(e);
        }

        @Override
        public void uploadUserPortraitSuccess(long uploadId, String fileUrl) {
            view.uploadUserPortraitSuccess(uploadId, fileUrl);
        }

        @Override
        public void uploadUserPortraitFail() {
            view.uploadUserPortraitFail();
        }

        @Override
        public void netFail(BaseSceneWrapper.SceneException e) {
        }

        @Override
        public void showProgressDialog(Runnable onCancelListener) {
            view.showProgressDialog(onCancelListener);
        }

        @Override
        public void dismissProgressDialog() {
            view.dismissProgressDialog();
        }

        @Override
        public void onChangeUserInfoSucceed() {
            view.onChangeUserInfoSucceed();
        }

        @Override
        public LifecycleTransformer<ActivityEvent> getLifecycleTransformer() {
            return host().getLifecycleTransformer();
        }

        @Override
        public LifecycleObservable getLifecycleObservable() {
            return host().getLifecycleObservable();
        }

        @NonNull
        @Override
        public Observable<ActivityEvent> lifecycle() {
            return host().lifecycle();
        }

        @NonNull
        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
            return host().bindUntilEvent(event);
        }

        @NonNull
        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return host().bindToLifecycle();
        }
    }
}
