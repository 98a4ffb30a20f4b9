/*
 * Turns a map of share parameters into a Tencent shareToQQ request, or, for a local video, hands
 * the file to the QQ app through a send intent. shareImpl picks req_type from SHARE_TYPE and fills
 * in the title, summary and target URL. For an image share it first resolves the image to a local
 * file path, downloading and shrinking a remote one with Glide. shareTo then adds the audio URL
 * and app name and starts the share. It also stores its listener in mIUiListener and sets
 * isSharing, so that the base class's onActivityResult routes QQ's result back to it.
 */
package com.dorvinia.lizhifm.share.platform;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.dorvinia.lizhifm.weexsdk.util.FileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.share.CachePath;
import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.util.ContextGetter;
import com.dorvinia.lizhifm.util.ShareBitmapUtils;

import java.io.File;
import java.util.HashMap;

public class QQPlatform extends QQBasePlatform
{	
	public QQPlatform(BaseMember member)
	{
		super(member);
	}
	
	@Override
	protected void shareImpl(final Activity base, final HashMap<String, String> shareParams)
	{

		// The video path needs both SHARE_TYPE "video" and a videoLocalUrl; a video without a
		// local path falls to the else branch, where no req_type matches.
		if ( "video".equals(shareParams.get("SHARE_TYPE"))  &&  shareParams.containsKey("videoLocalUrl") ){
			shareVideo2QQ(base, shareParams.get("videoLocalUrl"));
		} else {
			// qqShare
			final Bundle params = new Bundle();
			// String.valueOf turns a missing entry into the text "null"; the same holds for title
			// and url below.
			final String comment = String.valueOf(shareParams.get("comment"));
			// audio maps to req_type 2, image to 5, and text or web to 1; any other type leaves
			// req_type unset.
			if ("audio".equals(shareParams.get("SHARE_TYPE")))
				params.putInt("req_type", 2);
			else if ("image".equals(shareParams.get("SHARE_TYPE")))
				params.putInt("req_type", 5);
			else if ("text".equals(shareParams.get("SHARE_TYPE")) || "web".equals(shareParams.get("SHARE_TYPE")))
				params.putInt("req_type", 1);
			params.putString("title", String.valueOf(shareParams.get("title")));
			params.putString("summary", comment);
			params.putString("targetUrl", String.valueOf(shareParams.get("url")));
			if ("image".equals(shareParams.get("SHARE_TYPE")))
			{
				if (shareParams.containsKey("imageUrl"))
				{
					// The download is asynchronous, so the share starts later, from onLoadFailed
					// or onResourceReady.
					Glide.with(base)
						.asBitmap()
						.load(shareParams.get("imageUrl"))
						.override(100, 100)
						.into(new Target<Bitmap>() {

							@Override
							public void onLoadStarted(Drawable placeholder) {
							}

							@Override
							public void onLoadFailed(Drawable errorDrawable) {
								// If the download fails, the share still goes ahead, only without
								// a local image.
								shareTo(base, params, shareParams, comment);
							}

							@Override
							public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
								// The bitmap is shrunk by ShareBitmapUtils with the limits shown,
								// Base64-encoded, and written out by CachePath.saveRawDataPath;
								// the returned path becomes imageLocalUrl.
								byte[] data = ShareBitmapUtils.getThumbImageData(resource, 32768, 500, 500);
								String base64 = new String(Base64.encode(data, Base64.DEFAULT));
								String saveBase64Path = CachePath.saveRawDataPath(base64);
								params.putString("imageLocalUrl", saveBase64Path);
								shareTo(base, params, shareParams, comment);
							}

							@Override
							public void onLoadCleared(Drawable placeholder) {
							}

							public void removeCallback(SizeReadyCallback cb) { }
							@Override
							public void getSize(SizeReadyCallback cb) {
							}

							@Override
							public void setRequest(Request request) {
							}

							@Override
							public Request getRequest() {
								return null;
							}

							@Override
							public void onStart() {
							}

							@Override
							public void onStop() {
							}

							@Override
							public void onDestroy() {
							}
						});
				}
				// A caller-supplied local path is used only if the file exists; otherwise nothing
				// is shared from this branch.
				if (shareParams.containsKey("imageLocalUrl"))
				{
					if (FileUtils.isExist(shareParams.get("imageLocalUrl")))
					{
						params.putString("imageLocalUrl", shareParams.get("imageLocalUrl"));
						shareTo(base, params, shareParams, comment);
					}
				}
				// Raw image data is written to a file through CachePath, and that path is shared.
				if (shareParams.containsKey("imageRawData"))
				{
					params.putString("imageLocalUrl", CachePath.saveRawDataPath(shareParams.get("imageRawData")));
					shareTo(base, params, shareParams, comment);
				}
			}
			else
			{
				// Non-image shares pass a remote imageUrl straight through, with no download.
				if (shareParams.containsKey("imageUrl"))
					params.putString("imageUrl", shareParams.get("imageUrl"));
				shareTo(base, params, shareParams, comment);
			}
		}
	}
	
	private void shareTo(Activity base, Bundle params, final HashMap<String, String> shareParams, final String comment)
	{
		// A musicUrl, when present, is sent as audio_url.
		if (shareParams.containsKey("musicUrl"))
			params.putString("audio_url", shareParams.get("musicUrl"));
		params.putString("appName", shareParams.get("site"));
		// The listener is stored in mIUiListener during this call, so the base onActivityResult
		// can forward QQ's result to it; each outcome resets isSharing.
		mTencent.shareToQQ(base, params, mIUiListener = new IUiListener(){
			@Override
			public void onError(UiError e)
			{
				isSharing = false;
				if (mOnSharedListener != null)
					mOnSharedListener.onSharedFailed(getId(), comment);
			}
			@Override
			public void onComplete(Object values)
			{
				isSharing = false;
				if (mOnSharedListener != null)
					mOnSharedListener.onSharedSuccess(getId(), comment);
			}
			@Override
			public void onCancel()
			{
				isSharing = false;
				if (mOnSharedListener != null)
					mOnSharedListener.onSharedCancel(getId(), comment);
			}});
		// isSharing is set only after shareToQQ returns.
		isSharing = true;
	}

	@Override
	public String getShowText()
	{
		return ContextGetter.applicationContext().getString(R.string.qq);
	}


	@Override
	public String getClientName()
	{
		return ContextGetter.applicationContext().getString(R.string.qq_client);
	}
	
	@Override 
	public boolean canLogin()
	{
		return true;
	}
	
	@Override
	public int iconfontResId() {
		return R.string.ic_dialog_qq;
	}
	
	@Override
	public int drawableResId() {
		return R.drawable.shape_40c4db_circle;
	}
	
	@Override
	public int icColorResId() {
		return R.color.color_ffffff;
	}

	/**
	 * Sends the file to an explicitly named activity in the QQ app, as a file Uri with a wildcard
	 * MIME type; any exception is logged and swallowed.
	 */
	public void shareVideo2QQ(Activity base,String filePath){
		try {

			Intent intent = new Intent(Intent.ACTION_SEND);
			ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
			intent.setComponent(comp);
			// 传递本地视频文件
			File mFile = new File(filePath);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mFile));
			intent.setType("*/*");

			base.startActivity(Intent.createChooser(intent, "发送"));
		} catch (Exception e) {
			Ln.e(e);
		}
	}
}
