/*
 * Wraps a PopupWindow that lists option items in a custom layout, dims the activity behind it with
 * a shade view, and tells a listener on dismissal whether an option was picked. The constructor
 * inflates the content, wires the key and dismiss listeners and builds the shade once.
 * showAtLocation adds the shade to the activity's content frame and clears mHandleOptions; a click
 * through the wrapper installed by setOnMoreOptionItemClickListener sets it; the dismiss listener
 * reports it and removes the shade. The volume seekbar and option-list methods change the window
 * height by fixed dp amounts, added to or taken from the current getHeight value.
 */
package com.dorvinia.lizhifm.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.util.ShareCommonUtils;

import java.util.List;

public class ShareMoreOptionsPopWindow implements View.OnKeyListener
{
	private PopupWindow mPopupWindow;
	protected Activity mBaseActivity;
	protected View mShadeView;
	/**
	 * Option grid inside the content view; the item list, click listener and maximum size are all
	 * passed on to it.
	 */
	private ShareMoreOptionRalativeLayout mMoreOptionRalativeLayout;
	/** 是否显示标题栏 */
	private boolean mShowTitle;
	/**
	 * True once an item click went through the wrapped listener since the last showAtLocation;
	 * reported to the dismiss listener.
	 */
	private boolean mHandleOptions;

	public ShareMoreOptionsPopWindow(final Activity baseActivity, List<MoreOption> moreOptionsList, final OnMoreOptionItemClickListener listener, boolean showTitle)
	{
		final View contentView = LayoutInflater.from(baseActivity).inflate(R.layout.share_view_more_options_popwindow, null);
		mPopupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		mBaseActivity = baseActivity;
		mShowTitle = showTitle;
		// Fully transparent background, so only the inflated layout is visible.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Routes key events from the content to onKey, where the back key closes the popup.
		contentView.setOnKeyListener(this);
		mPopupWindow.setContentView(contentView);
		mMoreOptionRalativeLayout = (ShareMoreOptionRalativeLayout) contentView.findViewById(R.id.more_options_layout);
		// This listener is installed unwrapped, so clicks through it leave mHandleOptions false;
		// only setOnMoreOptionItemClickListener sets the flag.
		mMoreOptionRalativeLayout.setOnMoreOptionItemClickListener(listener);
		// Null or empty lists skip focus, animation and item setup entirely.
		if (moreOptionsList != null && moreOptionsList.size() > 0)
		{
			initListViews();  
			mMoreOptionRalativeLayout.setMoreOptionList(moreOptionsList);
		}
		// One shade view is created per popup and reused on every show; it fills the activity
		// content frame with a dark colour.
		mShadeView = new View(baseActivity);
		mShadeView.setBackgroundColor(baseActivity.getResources().getColor(R.color.color_bb000000));
		mShadeView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				if (mOnMoreOptionsPopWindowDismissListener != null)
				{
					// Passes whether an option was clicked since the popup was last shown.
					mOnMoreOptionsPopWindowDismissListener.onMoreOptionsPopWindowDissmiss(mHandleOptions);
				}
				FrameLayout layout = (FrameLayout) mBaseActivity.findViewById(android.R.id.content);
				layout.removeView(mShadeView);
			}
		});
	}

	/**
	 * Header visibility follows mShowTitle; an empty or null title is replaced by the
	 * default_title string, and the text is written only when the header is visible. Example:
	 * showTitle false and title "" loads the default string but leaves the header GONE.
	 */
	public void setMoreOptionsTitleAndMsg(String title)
	{
		getContentView().findViewById(R.id.more_options_popwindow_text_linear).setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
		boolean isShow = (getContentView().findViewById(R.id.more_options_popwindow_text_linear).getVisibility() == View.VISIBLE);

		if (TextUtils.isEmpty(title))
		{
			title = mBaseActivity.getResources().getString(R.string.default_title);
		}
		if (!TextUtils.isEmpty(title) && isShow)
		{
			getContentView().findViewById(R.id.more_options_popwindow_text_linear).setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(title))
			{
				((TextView) getContentView().findViewById(R.id.more_options_popwindow_text_program_info)).setText(title);
			}
			if (!isShow)
			{
				this.setHeight(getHeight() + ShareCommonUtils.dipToPx(mBaseActivity, 0));
			}
		}
		else
		{
			getContentView().findViewById(R.id.more_options_popwindow_text_linear).setVisibility(View.GONE);
			if (!isShow)
			{
				this.setHeight(getHeight() - getContentView().findViewById(R.id.more_options_popwindow_text_linear).getHeight() - ShareCommonUtils.dipToPx(mBaseActivity, 24.0F));
			}
		}

	}

	public boolean isShowing()
	{
		// Reports false instead of failing when no window exists.
		return mPopupWindow != null ? mPopupWindow.isShowing() : false;
	}

	public void setHeight(int height)
	{
		if (mPopupWindow != null)
		{
			mPopupWindow.setHeight(height);
		}
	}

	public void setWidth(int width)
	{
		if (mPopupWindow != null)
		{
			mPopupWindow.setWidth(width);
		}
	}

	public View getContentView()
	{
		return mPopupWindow.getContentView();
	}

	public int getHeight()
	{
		return mPopupWindow != null ? mPopupWindow.getHeight() : 0;
	}

	public int getWidth()
	{
		return mPopupWindow != null ? mPopupWindow.getWidth() : 0;
	}

	public void dismiss()
	{
		if (mPopupWindow != null)
		{
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Runs each time a non-empty list is supplied; focus is needed for the popup to receive the
	 * back key.
	 */
	private void initListViews()
	{
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.share_popup_window_animation);

		setPopupWindowHeight();
	}

	public void setPopupWindowHeight()
	{
	}

	/**
	 * Shows the seekbar and its divider and grows the height by the pixel value of 56 dp only when
	 * the bar was not already visible, so repeated calls do not stack height; if it was visible,
	 * only the divider is hidden.
	 */
	public void showVolumeSeekbar()
	{
		View view = getContentView().findViewById(R.id.volumn_seekbar);
		if (view.getVisibility() != View.VISIBLE)
		{
			view.setVisibility(View.VISIBLE);
			getContentView().findViewById(R.id.more_options_divider1).setVisibility(View.VISIBLE);
			this.setHeight(getHeight() + ShareCommonUtils.dipToPx(mBaseActivity, 56.0F));
		}
		else
		{
			getContentView().findViewById(R.id.more_options_divider1).setVisibility(View.GONE);
		}
	}

	/**
	 * Mirror of showVolumeSeekbar: the 56 dp are subtracted only when the bar was not already
	 * GONE.
	 */
	public void hideVolumeSeekbar()
	{
		View view = getContentView().findViewById(R.id.volumn_seekbar);
		if (view.getVisibility() != View.GONE)
		{
			view.setVisibility(View.GONE);
			getContentView().findViewById(R.id.more_options_divider1).setVisibility(View.GONE);
			this.setHeight(getHeight() - ShareCommonUtils.dipToPx(mBaseActivity, 56.0F));
		}
	}

	public void setMoreOptionsList(List<MoreOption> moreOptionsList)
	{
		if (moreOptionsList != null && moreOptionsList.size() > 0)
		{
			initListViews();
			mMoreOptionRalativeLayout.setMoreOptionList(moreOptionsList);
			// Short lists need less room: with 1 to 4 items, e.g. 3, the height drops by
			// dipToPx(107); with 5 or more it is left unchanged.
			if (moreOptionsList.size() <= 4)
			{
				this.setHeight(getHeight() - ShareCommonUtils.dipToPx(mBaseActivity, 107));
			}
		}
	}

	public void setMoreOptionMaxSize(int maxSize)
	{
		mMoreOptionRalativeLayout.setMoreOptionMaxSize(maxSize);
	}

	/**
	 * One entry in the option grid: ids, icon-font code, label, colours and background resource.
	 */
	public static class MoreOption
	{
		/**
		 * Stays -1 when one of the constructors without a platform id is used.
		 */
		public int mThirdPlatformId = -1;
		public int id;
		public String mTxtIconFontCode;
		public int iconFontColor;
		public String text;
		public float alpha = 1f;
		public int image;

		public int backgroundDrawableResourceId;

		public MoreOption(int thirdPlatformId, int id, String txtIconFontCode, String text, int iconFontColor, int backgroundDrawableResourceId)
		{
			this.mThirdPlatformId = thirdPlatformId;
			this.id = id;
			this.mTxtIconFontCode = txtIconFontCode;
			this.text = text;
			this.iconFontColor = iconFontColor;
			this.backgroundDrawableResourceId = backgroundDrawableResourceId;
		}

		public MoreOption(int id, String txtIconFontCode, String text, int iconFontColor, int backgroundDrawableResourceId)
		{
			this.id = id;
			this.mTxtIconFontCode = txtIconFontCode;
			this.text = text;
			this.iconFontColor = iconFontColor;
			this.backgroundDrawableResourceId = backgroundDrawableResourceId;
		}

		/**
		 * Icon colour and background resource both default to 0.
		 */
		public MoreOption(int id, String txtIconFontCode, String text)
		{
			this(id, txtIconFontCode, text, 0, 0);
		}

		public void setIconFontColor(int iconFontColor)
		{
			this.iconFontColor = iconFontColor;
		}

		@Override
		public boolean equals(Object o)
		{
			// Equality uses only the concrete class and id: two options with id 3 but different
			// text are equal.
			return o == null ? false : o.getClass() == this.getClass() && ((MoreOption) o).id == id;
		}

		public void setAlpha(float alpha)
		{
			this.alpha = alpha;
		}
	}

	public interface OnMoreOptionsPopWindowDismissListener
	{
		void onMoreOptionsPopWindowDissmiss(boolean handleOptions);
	}

	/**
	 * May stay null; the dismiss handler checks before calling it.
	 */
	private OnMoreOptionsPopWindowDismissListener mOnMoreOptionsPopWindowDismissListener;

	public void setOnMoreOptionsPopWindowDismissListener(OnMoreOptionsPopWindowDismissListener listener)
	{
		this.mOnMoreOptionsPopWindowDismissListener = listener;
	}

	/**
	 * Back is consumed and closes the popup at the key-down event already; every other key is left
	 * to normal handling.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			dismiss();
			return true;
		}
		return false;
	}

	public void showAtLocation(View parent, int gravity, int x, int y)
	{
		FrameLayout layout = (FrameLayout) mBaseActivity.findViewById(android.R.id.content);
		// The shade is added only when it has no parent, since adding a view that already has one
		// throws.
		if (mShadeView.getParent() == null)
		{
			layout.addView(mShadeView);
		}
		// Cleared before showing so an earlier session's click does not leak into this dismissal.
		mHandleOptions = false;
		try
		{
			// Any exception thrown while showing is swallowed; the shade is taken out again when
			// no window is showing.
			mPopupWindow.showAtLocation(parent, gravity, x, y);
			// Also reports the show to the VdsAgent analytics library when its class check
			// matches.
			if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V", "android/widget/PopupWindow"))
			{
				VdsAgent.showAtLocation(mPopupWindow, parent, gravity, x, y);
			}
		}
		catch (Exception e)
		{
			if (!mPopupWindow.isShowing())
			{
				layout.removeView(mShadeView);
			}
		}

	}

	public interface OnMoreOptionItemClickListener
	{
		public void onMoreOptionItemClick(Context context, MoreOption moreOption);
	}

	/**
	 * Wraps the listener so that mHandleOptions is set before the click is forwarded; with a null
	 * listener clicks do nothing and the flag stays false.
	 */
	public void setOnMoreOptionItemClickListener(final OnMoreOptionItemClickListener listener)
	{
		mMoreOptionRalativeLayout.setOnMoreOptionItemClickListener(new OnMoreOptionItemClickListener()
		{
			@Override
			public void onMoreOptionItemClick(Context context, MoreOption moreOption)
			{
				if (null != listener)
				{
					mHandleOptions = true;
					listener.onMoreOptionItemClick(context, moreOption);
				}
			}
		});
	}
}
