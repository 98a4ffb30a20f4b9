/*
 * Runs the login-guide page where the user sets a nickname, picks a gender and, if a stored switch
 * allows it, changes the portrait. Starting values come from the local user record for the
 * "userId" extra in the host activity's intent. Nickname and gender changes re-check whether the
 * host LoginGuideActivity's done button may be enabled, which needs a non-empty nickname and a
 * non-zero gender. Confirming the done dialog sends gender, nickname and birthday to the
 * presenter; on success a session flag bit is set and the activity moves to its next page. A
 * portrait change goes from a host-supplied PhotoDialogView through permissions, camera or
 * gallery, and uCrop, then to the presenter: first an upload id is requested for the cropped
 * file's size, then the file is uploaded and user info is reloaded.
 */
package com.dorvinia.squeak.usermodule.login.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.UmsAgent;
import com.yalantis.ucrop.UCrop;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.models.sp.SharedPreferencesCommonUtils;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.lizhifm.pay.order.widget.SafeDialog;
import com.dorvinia.squeak.base.base.views.widget.AbstractTextWatcher;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.base.base.views.widget.LZInputText;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PermissionUtil;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.SharedPreferencesUtils;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.squeak.common.base.views.CommonShowPhotoDialog;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.base.utils.photo.PhotoUtil;
import com.dorvinia.squeak.usermodule.base.utils.photo.UCropUtil;
import com.dorvinia.squeak.usermodule.login.component.ISetUserInfoComponent;
import com.dorvinia.squeak.usermodule.login.presenter.SetUserInfoPresenter;
import com.dorvinia.squeak.usermodule.login.views.activitys.LoginGuideActivity;
import com.dorvinia.squeak.usermodule.login.views.widget.PhotoDialogView;

import java.io.File;

/**
 * 设置基本信息页：昵称、性别、头像
 */
public class SetUserInfoFragment extends AbsLoginGuideFragment implements ISetUserInfoComponent.IView {

    /**
     * Request codes that onRequestPermissionsResult uses to tell a gallery permission request from
     * a camera-plus-storage request.
     */
    private final static int PERMISSION_REQUEST_ALBUM = 100;
    private final static int PERMISSION_REQUEST_TAKE_PHOTO = 101;
    private RelativeLayout rlPortrait;
    private TextView tvSetInfoTitle;
    private TextView tvSetInfoTips;
    private View llGender;

    private LZInputText lzitNikeName;//昵称
    private TextView tvNickNameTip;//昵称tip
    private View tvGenderTip;//性别tip

    private IconFontTextView iftvSelectWoman;
    private TextView tvWoman;
    private IconFontTextView iftvSelectMan;
    private TextView tvMan;
    private View llWoman;
    private View llMan;

    /**
     * 0 means no choice yet and keeps the done button disabled; the click handlers set 2 for the
     * woman option and 1 for the man option.
     */
    private int gender;
    /**
     * Filled from the stored user when non-empty and sent unchanged with the profile update; this
     * page never edits it.
     */
    private String birthday = "";
    private boolean isOld;
    private View rootView;
    private ImageView ivPortrait;
    /**
     * Current portrait URL, used for the 600x600 thumbnail and the full-size viewer, and replaced
     * in renderUserPortrait.
     */
    private String portrait = "";
    private PhotoDialogView mPhotoDialogView;

    private ISetUserInfoComponent.IPresenter presenter;

    private User user;
    /**
     * Cropped image file: its length is used to request an upload id, its path is used for the
     * upload itself, and it is deleted in onDestroyView.
     */
    private File mUserPortraitUploadTempFile;
    private Uri mResultUri;
    private CommonShowPhotoDialog mShowPhotoDialog;
    /**
     * Read only in initData, so setIsPresetNickName has an effect only if it is called before
     * onViewCreated.
     */
    private boolean isPresetNickName = true;
    private boolean mIsFromAlbum;//是否来自相册

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_user_set_info, null);
        // Adds the status bar height to the top padding so content begins below the status bar.
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + StatusBarUtil.getStatusBarHeight(getContext()), rootView
                .getPaddingRight(), rootView.getPaddingBottom());
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, after initView has run in onCreateView, and before
        // initData, whose portrait and upload callbacks later rely on it.
        presenter = new SetUserInfoPresenter(this);
        initData();
    }

    @Override
    protected void onFragmentLazyLoad() {
        // Runs again whenever the page is lazily shown. Because the done button belongs to the
        // host activity and is shared, canSetDone below makes it match this page's state again.
        super.onFragmentLazyLoad();
        //动画还原
        tvSetInfoTitle.setTranslationX(0);
        tvSetInfoTips.setTranslationX(0);
        lzitNikeName.setTranslationX(0);
        llGender.setTranslationX(0);
        //判断下一步确定按钮是否可点
        canSetDone();
    }

    private void initView() {
        tvSetInfoTitle = rootView.findViewById(R.id.tv_set_info_title);
        tvSetInfoTips = rootView.findViewById(R.id.tv_set_info_tips);
        llGender = rootView.findViewById(R.id.ll_gender);

        lzitNikeName = rootView.findViewById(R.id.lzit_nike_name);
        tvNickNameTip = rootView.findViewById(R.id.tv_nick_name_tip);

        tvGenderTip = rootView.findViewById(R.id.tv_gender_tip);
        iftvSelectWoman = rootView.findViewById(R.id.iftv_select_woman);
        tvWoman = rootView.findViewById(R.id.tv_woman);
        iftvSelectMan = rootView.findViewById(R.id.iftv_select_man);
        tvMan = rootView.findViewById(R.id.tv_man);
        llWoman = rootView.findViewById(R.id.ll_woman);
        llMan = rootView.findViewById(R.id.ll_man);
        rlPortrait = rootView.findViewById(R.id.rl_Portrait);
        ivPortrait = rootView.findViewById(R.id.iv_portrait);

        // Plain single-line text. Spaces are removed by the watcher below, not by the input type.
        lzitNikeName.setInputType(InputType.TYPE_CLASS_TEXT);
        lzitNikeName.setTextChangedListener(new AbstractTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nikeName = s.toString();
                //不能输入空格
                if (nikeName.contains(" ")) {
                    nikeName = nikeName.replace(" ", "");
                    lzitNikeName.setEditText(nikeName);
                    try {
                        // Failures while setting the cursor are logged and ignored, so a bad
                        // selection never stops the typed text from being kept.
                        lzitNikeName.getLZEditText().setSelection(lzitNikeName.getEditText().length());
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                } else {
                    // Taken from the field, not from s, so the value checked here matches what
                    // canSetDone will read.
                    nikeName = getNikeNameStr();
                    if (!TextUtils.isNullOrEmpty(nikeName)) {
                        lzitNikeName.setRightIconVisibility(View.VISIBLE);
                    } else {
                        lzitNikeName.setRightIconVisibility(View.GONE);
                    }
                    canSetDone();
                    // Any edit that contains no space hides the nickname tip.
                    tvNickNameTip.setVisibility(View.INVISIBLE);
                }
            }
        });
        lzitNikeName.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field goes back through the watcher, which hides the clear icon and
                // disables the done button.
                lzitNikeName.setEditText("");
            }
        });
        llWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gender tip is moved horizontally to the chosen option: offset 0 for woman,
                // 110 dp for man.
                tvGenderTip.setTranslationX(0);
                tvGenderTip.setVisibility(View.VISIBLE);
                gender = 2;
                renderGenderView();
                canSetDone();
            }
        });
        llMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvGenderTip.setTranslationX(ViewUtils.dipToPx(110));
                tvGenderTip.setVisibility(View.VISIBLE);
                gender = 1;
                renderGenderView();
                canSetDone();
            }
        });
        rlPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not stay open over the photo dialog.
                hideKeyBoard();
                showPhotoDialog();
            }
        });
    }

    public void hideKeyBoard() {
        // getContext() is null once the fragment is detached, so this must only run while the
        // fragment is attached.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard for both the wrapper view's window token and the inner edit
            // text's token.
            imm.hideSoftInputFromWindow(lzitNikeName.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(lzitNikeName.getLZEditText().getWindowToken(), 0);
        }
    }

    /**
     * 显示更换头像的弹窗
     */
    private void showPhotoDialog() {
        // Does nothing until the host has called setPhotoDialog, so the portrait tap has no effect
        // before then.
        if (null != mPhotoDialogView) {
            mPhotoDialogView.showDialog();
        }
    }

    public void setPhotoDialog(PhotoDialogView photoDialogView) {
        this.mPhotoDialogView = photoDialogView;
        mPhotoDialogView.setPhotoDialogListener(new PhotoDialogView.PhotoDialogListener() {
            @Override
            public void showPhoto() {
                mPhotoDialogView.setVisibility(View.GONE);
                // A new viewer is created only when none exists or the previous one has closed, so
                // repeated taps do not stack viewers.
                if (mShowPhotoDialog == null || !mShowPhotoDialog.isShowing()) {
                    mShowPhotoDialog = new CommonShowPhotoDialog(getBaseActivity());
                    mShowPhotoDialog.setUrl(portrait);
                    SafeDialog safeDialog = new SafeDialog(getBaseActivity(), mShowPhotoDialog);
                    safeDialog.show();
                }
            }

            @Override
            public void album() {
                // When the check returns true, the gallery opens right away. Otherwise the outcome
                // arrives in onRequestPermissionsResult under PERMISSION_REQUEST_ALBUM. The dialog
                // closes in both cases.
                if (PermissionUtil.requestSingleFragmentPermission(SetUserInfoFragment.this, PERMISSION_REQUEST_ALBUM,
                        PermissionUtil.PermissionEnum.WRITE_EXTERNAL_STORAGE)) {
                    PhotoUtil.openLocalImage(getActivity());
                }
                mPhotoDialogView.closeDialog();
            }

            @Override
            public void takePhoto() {
                // Asks for CAMERA and then WRITE_EXTERNAL_STORAGE. That order is what the index
                // checks in onRequestPermissionsResult rely on.
                if (PermissionUtil.requestDoubleFragmentPermissions(SetUserInfoFragment.this, PERMISSION_REQUEST_TAKE_PHOTO,
                        PermissionUtil.PermissionEnum.CAMERA, PermissionUtil.PermissionEnum.WRITE_EXTERNAL_STORAGE)) {
                    PhotoUtil.takePhoto(getActivity());
                }
                mPhotoDialogView.closeDialog();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_ALBUM:
                // Only the single requested permission is checked. An empty result array does
                // nothing and shows no toast.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//权限是否授予
                        PhotoUtil.openLocalImage(getActivity());
                    } else {
                        ShowUtils.toast("没有相册权限，请在系统设置中开启");
                    }
                }
                break;
            case PERMISSION_REQUEST_TAKE_PHOTO:
                // Result order follows the request order (CAMERA, then WRITE_EXTERNAL_STORAGE), so
                // index 0 is the camera and index 1 is storage. An empty result array, as when the
                // request is interrupted, does nothing.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ShowUtils.toast("没有相机权限，请在系统设置中开启");
                } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    ShowUtils.toast("没有文件权限，请在系统设置中开启");
                } else if (grantResults.length > 0) {
                    PhotoUtil.takePhoto(getActivity());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int RESULT_CODE, Intent data) {
        switch (requestCode) {
            // This request code's result carries no image data; the captured picture is read from
            // the shared PhotoUtil.imgPath.
            case 5001:
                if (RESULT_CODE == Activity.RESULT_OK) {
                    if (PhotoUtil.imgPath != null) {
                        // Records the source so that a return from the crop screen can relaunch
                        // the camera (false) or the gallery (true).
                        mIsFromAlbum = false;
                        //使用UCROP打开
                        UCropUtil.initUCrop(getContext(), Uri.fromFile(new File(PhotoUtil.imgPath)));
                    }
                }
                break;
            // The gallery result gives the image as data.getData(); it goes to uCrop only when
            // that Uri is non-null.
            case 5002:
                if (RESULT_CODE == Activity.RESULT_OK) {
                    if (data.getData() != null) {
                        mIsFromAlbum = true;
                        //使用UCROP打开
                        UCropUtil.initUCrop(getContext(), data.getData());
                    }
                }
                break;
            case UCrop.REQUEST_CROP:
                if (RESULT_CODE == Activity.RESULT_OK) {
                    // The crop output Uri is resolved to an absolute file path. The file's byte
                    // length, narrowed to int, starts the upload-id request;
                    // getUploadUserPortraitIdSuccess continues the flow.
                    mResultUri = UCrop.getOutput(data);
                    mUserPortraitUploadTempFile = new File(PhotoUtil.getImageAbsolutePath(getContext(), mResultUri));
                    presenter.sendUploadUserPortraitScene((int) mUserPortraitUploadTempFile.length());
                } else if (RESULT_CODE == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    Log.v("ucrop", cropError.getMessage());
                } else if (RESULT_CODE == 95) {
                    //从裁剪页返回，重新选图
                    if (mIsFromAlbum) {
                        PhotoUtil.openLocalImage(getActivity());
                    } else {
                        PhotoUtil.takePhoto(getActivity());
                    }
                }
                break;
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                break;
            default:
                break;
        }
        // Calls the superclass after local handling, so any base-class processing sees the same
        // result.
        super.onActivityResult(requestCode, RESULT_CODE, data);
    }

    private void initData() {
        // Setting the flag to 1 means a later read no longer sees 2. Only this first visit gets
        // isOld and the welcome title.
        if (SharedPreferencesCommonUtils.getWelcomeFlag() == 2) {//老用户
            SharedPreferencesCommonUtils.setWelcomeFlag(1);
            isOld = true;
        }
        // Defaults to 0 when the extra is missing. If no user is found for the id, every field
        // keeps its default and the portrait row keeps its layout visibility.
        long uid = getActivity().getIntent().getLongExtra("userId", 0);
        user = UserDao.getInstance().getUserByUid(uid);
        if (user != null) {
            //昵称初始化
            if (isPresetNickName) {
                lzitNikeName.setEditText(user.nickname);
            }
            //光标放在最后
            if (!TextUtils.isNullOrEmpty(user.nickname)) {
                try {
                    // The cursor is placed after the preset nickname so typing appends to it.
                    lzitNikeName.setSelection(lzitNikeName.getEditText().length());
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
            //性别初始化
            gender = user.gender;
            // The true argument hides the unselected option, so a gender stored in the record
            // shows only its own choice. A stored 0 matches neither branch.
            renderGenderView(true);
            //出生年月日初始化 用旧的
            if (!TextUtils.isNullOrEmpty(user.birthday)) {
                birthday = user.birthday;
            }
            //个人封面初始化
            if (!TextUtils.isNullOrEmpty(user.cardImage)) {
                portrait = user.cardImage;
            }
            if (isOld) {
                tvSetInfoTitle.setText(R.string.set_info_welcome_title);
                tvSetInfoTips.setText(R.string.set_info_welcome_tips);
            }
            // 头像编辑的开关 0 : 关 1:开
            if (SharedPreferencesUtils.getInt("BUSINESS_COMMON_IS_ENABLE_PORTRAIT_EDIT_KEY", 0) == 0) {
                rlPortrait.setVisibility(View.GONE);
            } else {
                LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(portrait, 600, 600), ivPortrait,
                        ImageOptionsModel.myUserConverOptions);
                rlPortrait.setVisibility(View.VISIBLE);
            }
        }
    }

    private void renderGenderView() {
        renderGenderView(false);
    }

    /**
     * isHit true hides the other option entirely; false keeps it visible but dimmed with the
     * unselect icon. Example: gender 1 with isHit false selects man and dims woman.
     */
    private void renderGenderView(boolean isHit) {
        if (gender == 2) {
            iftvSelectWoman.setText(ResUtil.getString(R.string.ic_select));
            iftvSelectWoman.setTextColor(ResUtil.getColor(R.color.color_ffffff));
            tvWoman.setTextColor(ResUtil.getColor(R.color.color_ffffff));
            if (isHit) {
                iftvSelectMan.setVisibility(View.GONE);
                tvMan.setVisibility(View.GONE);
            } else {
                iftvSelectMan.setText(ResUtil.getString(R.string.ic_unselect));
                iftvSelectMan.setTextColor(ResUtil.getColor(R.color.color_ffffff_50));
                tvMan.setTextColor(ResUtil.getColor(R.color.color_ffffff_50));
            }
        } else if (gender == 1) {
            iftvSelectMan.setText(ResUtil.getString(R.string.ic_select));
            iftvSelectMan.setTextColor(ResUtil.getColor(R.color.color_ffffff));
            tvMan.setTextColor(ResUtil.getColor(R.color.color_ffffff));
            if (isHit) {
                iftvSelectWoman.setVisibility(View.GONE);
                tvWoman.setVisibility(View.GONE);
            } else {
                iftvSelectWoman.setText(ResUtil.getString(R.string.ic_unselect));
                iftvSelectWoman.setTextColor(ResUtil.getColor(R.color.color_ffffff_50));
                tvWoman.setTextColor(ResUtil.getColor(R.color.color_ffffff_50));
            }
        }
        // Runs for any gender value, so the done button is refreshed after every render.
        canSetDone();
    }

    /**
     * 判断是否能点下一步
     */
    private void canSetDone() {
        String nickName = getNikeNameStr();
        // Example: nickname "abc" with gender 0 keeps the button disabled; the same nickname with
        // gender 1 enables it.
        if (TextUtils.isNullOrEmpty(nickName) || gender == 0) {
            enableDoneBtn(false);
        } else {
            enableDoneBtn(true);
        }
    }

    private String getNikeNameStr() {
        // Returns "" when the field has not been bound yet, which canSetDone then treats as empty.
        return lzitNikeName != null ? lzitNikeName.getEditText() : "";
    }

    @Override
    public void done() {
        // Only the confirm button runs sureDone. The other button only closes the dialog, so the
        // user can change the gender before it is saved.
        showPosiNaviDialog("吱呀", "性别一经确认不可以修改哦",
                "重新选择", "确定", new Runnable() {
                    @Override
                    public void run() {
                        sureDone();
                    }
                }, null, true);
    }

    private void sureDone() {
        // The analytics event is logged before the null check, so it is recorded even if no
        // request is sent.
        UmsAgent.onEvent(getContext(), "EVENT_ZHIYA_LOGIN_WELCOMEBACK");
        if (presenter != null) {
            presenter.sendChangeUserInfoScene(gender, getNikeNameStr(), birthday);
        }
    }

    private void enableDoneBtn(boolean enabled) {
        // The cast assumes the fragment is hosted by LoginGuideActivity. Null or finishing hosts
        // are skipped, so late callbacks do not touch a closing activity.
        LoginGuideActivity activity = (LoginGuideActivity) getContext();
        if (activity != null && !activity.isFinishing()) {
            activity.enableDoneBtn(enabled);
        }
    }

    @Override
    public void onChangeUserInfoSucceed() {
        ZySessionDao zySession = ZySessionDbHelper.getSession();
        // Reads the integer session value under key 12 and writes it back only when bit 2 is
        // missing. Example: 5 becomes 7, while 6 stays as it is and is not written.
        int flag = (Integer) zySession.getValue(12);
        Ln.d("login flag=%s", flag);
        if ((flag & 2) == 0) {
            flag = flag | 2;
            zySession.setValue(12, flag);
        }

        LoginGuideActivity activity = (LoginGuideActivity) getContext();
        //切换到下一页
        if (activity != null && !activity.isFinishing()) {
            activity.nextPager();
            // After the page advances, the nickname field stops taking focus, so it does not open
            // the keyboard on a page the user has left.
            lzitNikeName.getLZEditText().setFocusable(false);
            lzitNikeName.getLZEditText().setFocusableInTouchMode(false);
        }
    }

    @Override
    public void showProgressDialog(Runnable runnable) {
        // Passes an empty message and true through to the base dialog, along with the caller's
        // runnable.
        showProgressDialog("", true, runnable);
    }

    @Override
    public void getUploadUserPortraitIdSuccess(long uploadId) {
        //对用户头像资源进行处理
        presenter.dueWithUserPortraitUpload(uploadId, mUserPortraitUploadTempFile.getPath());
    }

    @Override
    public void getUploadUserPortraitIdFail(BaseSceneWrapper.SceneException e) {
        toast("保存失败");
    }

    @Override
    public void uploadUserPortraitSuccess(long uploadId, String filePath) {
        // Reloads user info for the stored user's id after a successful upload. renderUserPortrait
        // is the view callback that receives the resulting image URL.
        presenter.sendUserInfoScene(user.id);
        UmsAgent.onEvent(getContext(), "EVENT_ZHIYA_LOGIN_EDITPORTRAIT");
        toast("保存成功");
    }

    @Override
    public void uploadUserPortraitFail() {
        toast("保存失败");
    }

    @Override
    public void renderUserPortrait(String cardImage) {
        // Stored as well as shown, so the full-size viewer later opens the new image.
        portrait = cardImage;
        LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(portrait, 600, 600), ivPortrait,
                ImageOptionsModel.SUserConverOptions);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Deletes the cropped image when the view is destroyed. Any delete exception is logged and
        // does not interrupt teardown.
        if (mUserPortraitUploadTempFile != null) {
            try {
                if (mUserPortraitUploadTempFile.exists()) {
                    mUserPortraitUploadTempFile.delete();
                }
            } catch (Exception e) {
                Ln.e(e.toString());
            }
        }
    }

    /**
     * Set to false so that initData does not put the stored nickname into the field.
     */
    public void setIsPresetNickName(boolean isPresetNickName) {
        this.isPresetNickName = isPresetNickName;
    }
}
