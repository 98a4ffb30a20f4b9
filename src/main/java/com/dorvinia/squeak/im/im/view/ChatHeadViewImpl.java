/*
 * Chat screen header: it shows the other user's nickname, an unread badge, and back and more
 * buttons, and it holds a collapsible AppBarLayout whose scroll state sets the title size and the
 * alpha of an embedded ChatUserInfoViewImpl. Render calls set the title first and then pass the
 * same user data to that user-info component. Button clicks, and portrait taps reported by the
 * user-info component, are forwarded to an optional OnChatHeadListener. The header starts
 * collapsed, and destroy is passed down to the user-info component.
 */
package com.dorvinia.squeak.im.im.view;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.listener.AppBarStateChangeListener;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.im.contract.IChatHeadComponent;
import com.dorvinia.squeak.im.im.contract.IChatUserInfoComponent;
import com.dorvinia.squeak.im.im.presenter.ChatHeadPresenterImpl;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

public class ChatHeadViewImpl extends BaseMvpComponent implements IChatHeadComponent.IView,View.OnClickListener {

    private IChatHeadComponent.IPresenter mPresenter = null;
    private Context mContext;
    private IconFontTextView mHearBack;
    private IconFontTextView mHeaderMore;
    private TextView mHeaderNameTitle;
    private TextView tvUnreadCount;

    private AppBarLayout mAppBarLayout;
    /**
     * Created in initView, so it exists before any render call or offset callback uses it.
     */
    private IChatUserInfoComponent.IView chatUserInfoComponent;
    private OnChatHeadListener onChatHeadListener = null;

    /**
     * initView must run before initListener, which sets click listeners on the views that initView
     * finds.
     */
    public ChatHeadViewImpl(View parentView, long otherId, boolean isFromPair) {
        initView(parentView, otherId, isFromPair);
        initListener();
        mPresenter = new ChatHeadPresenterImpl(this);
    }

    @Override
    public void setOnChatHeadListener(OnChatHeadListener onChatHeadListener) {
        this.onChatHeadListener = onChatHeadListener;
    }

    @Override
    public void setTitle(String title) {
        //设置用户的昵称
        mHeaderNameTitle.setText(title);
    }

    @Override
    public void renderUserMessage(ZYComuserModelPtlbuf.user user, String voiceUrl, String tone, String tag) {
        setTitle(user.getNickname());
        chatUserInfoComponent.renderUserMessage(user, voiceUrl, tone, tag);
    }

    @Override
    public void renderUserInfo(ZYComuserModelPtlbuf.user user) {
        setTitle(user.getNickname());
        chatUserInfoComponent.renderUserInfo(user);
    }

    @Override
    public void renderUserInfo(String userName, String portrait) {
        setTitle(userName);
        chatUserInfoComponent.renderUserInfo(userName, portrait);
    }

    /**
     * Zero or a negative count hides the badge with INVISIBLE, which keeps its space; above 99 it
     * shows "99+", e.g. 150 gives "99+" and 42 gives "42".
     */
    @Override
    public void renderUnreadCount(int unreadNum) {
        if (unreadNum <= 0) {
            tvUnreadCount.setVisibility(View.INVISIBLE);
        } else {
            tvUnreadCount.setVisibility(View.VISIBLE);
            if (unreadNum > 99) {
                tvUnreadCount.setText("99+");
            } else {
                tvUnreadCount.setText(String.valueOf(unreadNum));
            }
        }
    }

    /**
     * Sets the title size for the target state at once (28sp expanded, 17sp collapsed) before the
     * bar is moved, with or without animation.
     */
    @Override
    public void setIsExpand(boolean expand, boolean isAnim) {
        if (!expand) {
            mHeaderNameTitle.setTextSize(17);
        } else {
            mHeaderNameTitle.setTextSize(28);
        }
        mAppBarLayout.setExpanded(expand, isAnim);
    }

    private void initListener() {
        mHearBack.setOnClickListener(this);
        mHeaderMore.setOnClickListener(this);
    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    private void initView(View parentView, long otherId, boolean isFromPair) {
        mContext = parentView.getContext();
        chatUserInfoComponent = new ChatUserInfoViewImpl(parentView, otherId, isFromPair);
        mHearBack = (IconFontTextView) parentView.findViewById(R.id.chat_page_exit);
        mHeaderMore = (IconFontTextView) parentView.findViewById(R.id.show_more_option);
        mHeaderNameTitle = (TextView) parentView.findViewById(R.id.tv_header_title);
        tvUnreadCount = parentView.findViewById(R.id.tvUnreadCount);
        mAppBarLayout = parentView.findViewById(R.id.app_bar_layout);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int offset) {
                if (state == State.EXPANDED) {
                    mHeaderNameTitle.setTextSize(28);
                    chatUserInfoComponent.setBarAlpha(1);
                } else if (state == State.COLLAPSED) {
                    mHeaderNameTitle.setTextSize(17);
                    chatUserInfoComponent.setBarAlpha(0);
                } else {
                    // The offset is turned into dp and made positive; e.g. -123px at density 3
                    // gives 40dp, so alpha is 40/82 ≈ 0.49 and the bar shows at about 0.51.
                    int moveOffset = Math.abs(px2dp(offset));

                    float alpha = Math.abs(moveOffset * 1.0f / 82);
                    if (alpha > 1) {
                        alpha = 1;
                    }
                    float followAlpha = 1 - alpha;
                    chatUserInfoComponent.setBarAlpha(followAlpha);

                    // The title grows from 17sp toward 28sp as the offset shrinks; at 40dp it is
                    // 17 + (1 - 40/76) * 11 ≈ 22.2sp.
                    float titleSize = 17f + (1f - (moveOffset * 1f / (82f - 6f))) * 11f;
                    mHeaderNameTitle.setTextSize(titleSize);
                }
            }
        });
        // The header starts collapsed.
        mAppBarLayout.setExpanded(false);

        // Portrait taps inside the user-info component reach onClickHeadPortrait through this
        // bridge, but only when a head listener is set at the time of the tap.
        chatUserInfoComponent.setOnUserInfoViewListener(new ChatUserInfoViewImpl.OnUserInfoViewListener() {
            @Override
            public void onClickPortrait() {
                if (null != onChatHeadListener) {
                    onChatHeadListener.onClickHeadPortrait();
                }
            }
        });
    }

    /**
     * Divides by the display density and adds 0.5 before truncating, so 123px at density 3 gives
     * 41, while a negative value truncates toward zero (-123 gives -40).
     */
    private int px2dp(float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * The click is first reported to the GrowingIO agent, then dispatched by view id; nothing else
     * happens when no listener is set.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.show_more_option) {
            if (null != onChatHeadListener) {
                onChatHeadListener.onClickHeadMore();
            }
        } else if (id == R.id.chat_page_exit) {
            if (null != onChatHeadListener) {
                onChatHeadListener.onClickBack();
            }
        } else if (id == R.id.iv_portrait) {
            if (null != onChatHeadListener) {
                onChatHeadListener.onClickHeadPortrait();
            }
        }
    }

    public interface OnChatHeadListener {
        void onClickBack();

        void onClickHeadMore();

        void onClickHeadPortrait();
    }


    /**
     * Also destroys the user-info component created in initView.
     */
    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        chatUserInfoComponent.onLifeCycleDestroy();
    }
}
