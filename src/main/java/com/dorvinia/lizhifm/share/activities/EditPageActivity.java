/*
 * Shares the current provider's data to third-party platforms, authorizing first when needed. The
 * intent carries the launch platform's id and a "quietly" flag. If that platform is not valid,
 * onCreate starts its authorization, and the results come back through onActivityResult and the
 * onAuthorize methods. A valid platform in quiet mode is shared to at once and the screen closes.
 * Otherwise the user sees the provider's edit view and a platform list, and the right button
 * shares to every selected platform. Paths that cancel set mIsCanceled, and onStop turns that into
 * onSharedCancel for the launch platform once the activity is finishing.
 */
package com.dorvinia.lizhifm.share.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.share.IThirdPlatformManager;
import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.share.ShareThirdPlatformManagerFactory;
import com.dorvinia.lizhifm.share.ThirdPlatform;
import com.dorvinia.lizhifm.share.util.AuthorizeCallbackHelper;
import com.dorvinia.lizhifm.share.util.ShareViewAndDataProviderKeeper;
import com.dorvinia.lizhifm.share.views.ThirdPlatformLogoListLayout;
import com.dorvinia.lizhifm.util.ShareToastUtils;
import com.dorvinia.lizhifm.views.SimpleHeader;

import java.util.List;

public class EditPageActivity extends BaseShareActivity implements IThirdPlatformManager.OnAuthorizeCallback {

    /**
     * intentFor always sets both extras, so the defaults in onCreate, -1 and false, apply only to
     * an intent built some other way.
     */
    public static final String PLATFORM_ID = "platform_id";
    public static final String QUIETLY = "quietly";

    LinearLayout mEditPageViewContainer;

    SimpleHeader mHeader;

    /**
     * Container that initViews fills with mPlatformLogoList.
     */
    LinearLayout mLayoutPlatListGot;

    private int mPlatformId;
    private boolean mQuietly;
    private ThirdPlatformLogoListLayout mPlatformLogoList;

    public static Intent intentFor(Context context, int platformId, boolean quietly) {
        Intent intent = new Intent(context, EditPageActivity.class);
        intent.putExtra(PLATFORM_ID, platformId);
        intent.putExtra(QUIETLY, quietly);
        return intent;
    }

    private IThirdPlatformManager mThirdPlatformManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mThirdPlatformManager = ShareThirdPlatformManagerFactory.getThirdPlatformManager();
        mPlatformId = getIntent().getIntExtra(PLATFORM_ID, -1);
        mQuietly = getIntent().getBooleanExtra(QUIETLY, false);

        // 平台选择界面
        mPlatformLogoList = mThirdPlatformManager.getNotUseClientPlatformsItemVew(EditPageActivity.this);
        setContentView(R.layout.activity_edit_share);
        initViews();

        ThirdPlatform thirdPlatform = mThirdPlatformManager.getPlatform(mPlatformId);
        // Three cases. An invalid platform starts authorization with this activity as its
        // callback. A valid platform in quiet mode is shared to and the screen finishes, but only
        // if a provider exists; without one the screen stays open. A valid platform in normal mode
        // waits for the user.
        if (!thirdPlatform.isValid()) {
            thirdPlatform.authorize(EditPageActivity.this, EditPageActivity.this);
        } else if (mQuietly) {
            if (ShareViewAndDataProviderKeeper.getInstance().getShareViewAndDataProvider() != null) {
                // The no-argument getShareViewAndDataProvider call serves only as the presence
                // test; the data itself comes from the call with true, keyed by the platform id.
                thirdPlatform.share(this, ShareViewAndDataProviderKeeper.getInstance().getShareViewAndDataProvider(true).getShareData(thirdPlatform.getId()));
                finish();
            }
        }
    }


    private void initViews() {
        mHeader = (SimpleHeader) findViewById(R.id.header);
        mEditPageViewContainer = (LinearLayout) findViewById(R.id.custom_edit_share_view_container);
        mLayoutPlatListGot = (LinearLayout) findViewById(R.id.edit_share_layout_platforms);
        mLayoutPlatListGot.addView(mPlatformLogoList);

        if (ShareViewAndDataProviderKeeper.getInstance().getShareViewAndDataProvider() != null) {
            View customShareView = ShareViewAndDataProviderKeeper.getInstance().getShareViewAndDataProvider().getEditShareView();
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so the provider's view is first detached from any screen that showed it before.
            if (customShareView.getParent() != null) {
                ViewGroup parent = (ViewGroup) (customShareView.getParent());
                parent.removeView(customShareView);
            }
            mEditPageViewContainer.addView(customShareView);
        }

        mHeader.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Marks the exit as a cancel so that onStop reports onSharedCancel.
                mIsCanceled = true;
                finish();
            }
        });
        mHeader.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // The switch has only a default branch, so every selected platform is handled
                // alike. Sharing is skipped when no provider exists, yet the screen still finishes
                // as long as at least one platform was selected. With no selection it shows a
                // toast and stays open.
                List<ThirdPlatform> selectedThirdPlatforms = mPlatformLogoList.getSelectThirdPlatforms();
                for (ThirdPlatform platform : selectedThirdPlatforms) {
                    switch (platform.getId()) {
                        default:
                            if (ShareViewAndDataProviderKeeper.getInstance().getShareViewAndDataProvider() != null) {
                                // 直接分享
                                platform.share(EditPageActivity.this, ShareViewAndDataProviderKeeper.getInstance().getShareViewAndDataProvider(true).getShareData(platform.getId()));
                            }
                            break;
                    }
                }

                if (selectedThirdPlatforms.size() > 0) {
                    finish();
                } else {
                    ShareToastUtils.toastMsg(EditPageActivity.this, getString(R.string.select_one_plat_at_least));
                }

            }
        });
    }

    /**
     * Set by the back key, the left button and a quiet authorization cancel; read only in onStop.
     */
    private boolean mIsCanceled = false;

    @Override
    public void onBackPressed() {
        mIsCanceled = true;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The isFinishing check makes the cancel report fire only when the activity is going away,
        // not when it is merely hidden. The report always names the launch platform, mPlatformId,
        // not the platforms selected in the list.
        if (isFinishing()) {
            if (mIsCanceled) {
                ThirdPlatform platform = mThirdPlatformManager.getPlatform(mPlatformId);
                if (platform.getOnSharedListener() != null) {
                    platform.getOnSharedListener().onSharedCancel(mPlatformId, "");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing this as both the activity and the callback routes the authorization outcome to
        // the onAuthorize methods below.
        AuthorizeCallbackHelper.ssoAuthorizeCallback(this, this, requestCode, resultCode, data);
    }

    @Override
    public void onAuthorizeSucceeded(int id) {
        if (mPlatformLogoList != null) {
            mPlatformLogoList.onAuthorizeSucceeded(id);
        }
        // A quiet success shares to the platform that just authorized, id, and finishes. If no
        // provider exists the screen stays open.
        if (mQuietly) {
            if (ShareViewAndDataProviderKeeper.getInstance().getShareViewAndDataProvider() != null) {
                ShareThirdPlatformManagerFactory.getThirdPlatformManager().getPlatform(id).share(EditPageActivity.this,
                        ShareViewAndDataProviderKeeper.getInstance().getShareViewAndDataProvider(true).getShareData(id));
                finish();
            }
        }
    }

    @Override
    public void onAuthorizeCanceled(int id) {
        if (mPlatformLogoList != null) {
            mPlatformLogoList.onAuthorizeCanceled(id);
        }
        // Setting mIsCanceled before finish makes onStop send onSharedCancel. In normal mode the
        // screen stays open for another choice.
        if (mQuietly) {
            mIsCanceled = true;
            finish();
        }
    }

    @Override
    public void onAuthorizeFailed(int id, IThirdPlatformManager.AuthorizeError error) {
        if (mPlatformLogoList != null) {
            mPlatformLogoList.onAuthorizeFailed(id, error);
        }

        // A quiet failure reports onSharedFailed for the launch platform and finishes. mIsCanceled
        // stays false, so no cancel report follows.
        if (mQuietly) {
            ThirdPlatform platform = mThirdPlatformManager.getPlatform(mPlatformId);
            if (platform.getOnSharedListener() != null) {
                platform.getOnSharedListener().onSharedFailed(mPlatformId, "");
            }
            finish();
        }
    }

}
