/*
 * Signs a user in to QQ and keeps the resulting token, expiry and openid in user data, copying
 * them into the Tencent SDK instance as well. authorize uses SDK single sign-on when a suitable QQ
 * app is found, and otherwise opens a web OAuth page for result. Either way, the host must pass
 * the activity result to authorizeCallback. The pending activity and callback are kept in fields
 * from the start of authorization until that result arrives, and the listener and failure paths
 * clear them once the outcome is reported. After a token is stored, getUserInfo fetches the
 * profile and reports success or failure to the callback.
 */
package com.dorvinia.lizhifm.share.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.open.utils.HttpUtils;
import com.tencent.open.utils.SystemUtils;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;
import com.dorvinia.lizhifm.share.IThirdPlatformManager;
import com.dorvinia.lizhifm.share.activities.QQAuthorize;
import com.dorvinia.lizhifm.util.ContextGetter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯QQ抽象平台
 */
public abstract class QQBasePlatform extends BaseThirdPlatform
{
	/**
	 * Extra key under which the web authorization activity returns the OAuth code;
	 * authorizeCallback reads it from the result Intent.
	 */
	public static final String AUTHORIZE_CODE = "authorize_code";
	/**
	 * Request code for the web authorization page; authorizeCallback recognises the web flow by
	 * this value.
	 */
	private static final int REQUEST_CODE_AUTHORIZE = 0xf004;

	/**
	 * Stays null if createInstance throws, because the constructor swallows the exception.
	 */
	protected Tencent   mTencent;
	
	/**
	 * Set to true when either authorization flow starts, and back to false as soon as
	 * authorizeCallback receives a matching request code; the manager reads it through
	 * canCallAuthorizeCallback.
	 */
	private boolean     mCanCallAuthorizeCallback = false;
	
	private Activity mBaseActivity;
	private IThirdPlatformManager.OnAuthorizeCallback mOnAuthorizeCallback;

	/**
	 * Subclasses set this while a share is in flight; onActivityResult forwards results to
	 * mIUiListener only while it is true.
	 */
	protected boolean   isSharing = false;
	protected IUiListener mIUiListener;
	
	public QQBasePlatform(BaseMember member)
	{
		super(member);
		try
    {
	    mTencent = Tencent.createInstance(member.appId, ContextGetter.applicationContext());
    }
    catch (Exception e)
    {
    }
		// Copies any stored, still valid token and openid into the new SDK instance.
		loadPlatformData();
	}
	
	@Override
	public boolean isUseClientToShare()
	{
		return true;
	}
	@Override
	public boolean canAuthorize()
	{
		return true;
	}	
	
	/**
	 * Receives the SDK login result, both directly from mTencent.login and via
	 * Tencent.handleResultData in authorizeCallback.
	 */
	private IUiListener mLoginListener = new IUiListener()
	{
		@Override
		public void onComplete(Object values)
		{
			try
			{
				// values is turned into text and parsed as JSON; a missing field throws and is
				// reported as onAuthorizeFailed with code "0".
				JSONObject jsonObj = new JSONObject(String.valueOf(values));
				putUserData("token", String.valueOf(jsonObj.get("access_token")));
				putUserData("expiresIn", String.valueOf(jsonObj.getString("expires_in")));
				// expiresTime records the local clock when the token arrives, while expiresIn
				// keeps the lifetime exactly as the server sent it.
				putUserData("expiresTime", String.valueOf(System.currentTimeMillis()));
				// The openid is stored under the "weibo" key, the same key the web flow writes.
				putUserData("weibo", String.valueOf(jsonObj.get("openid")));
				// The profile is fetched only if a pending activity and callback remain; otherwise
				// the token is stored and no callback fires.
				if (mBaseActivity != null && mOnAuthorizeCallback != null)
					getUserInfo(mBaseActivity, mOnAuthorizeCallback);
			}
			catch (Exception e)
			{
				if (mOnAuthorizeCallback != null)
					mOnAuthorizeCallback.onAuthorizeFailed(getId(), new IThirdPlatformManager.AuthorizeError(e, "get access_token from response err when onComplete", "0"));
			}
			// Clearing is harmless to the running profile request, because getUserInfo captured
			// the callback as a parameter.
			mBaseActivity = null;
			mOnAuthorizeCallback = null;
		}
		
		@Override
		public void onError(UiError error)
		{
			if (mOnAuthorizeCallback != null)
				mOnAuthorizeCallback.onAuthorizeFailed(getId(), new IThirdPlatformManager.AuthorizeError(new Exception(error.errorMessage), 
						"errMsg = " + error.errorMessage + ", errDetails = " + error.errorDetail, "" + error.errorCode));
			mBaseActivity = null;
			mOnAuthorizeCallback = null;
		}
		
		@Override
		public void onCancel()
		{
			if (mOnAuthorizeCallback != null)
				mOnAuthorizeCallback.onAuthorizeCanceled(getId());
			mBaseActivity = null;
			mOnAuthorizeCallback = null;
		}
	};
	
	private void authorizeByClient(Activity base, IThirdPlatformManager.OnAuthorizeCallback callback)
	{
		mBaseActivity = base;
		mOnAuthorizeCallback = callback;
		mCanCallAuthorizeCallback = true;
		// Scope "all" is requested; the result comes to mLoginListener.
		mTencent.login(base, "all", mLoginListener);
	}
	
	private void authorizeByWeb(Activity base, IThirdPlatformManager.OnAuthorizeCallback callback)
	{
		mCanCallAuthorizeCallback = true;
		mBaseActivity = base;
		mOnAuthorizeCallback = callback;
		// Builds the authorization-code request with a fixed state and the get_user_info scope,
		// using the member's appId and redirectUrl.
		StringBuilder sb = new StringBuilder("https://graph.qq.com/oauth2.0/authorize?");
		sb.append("response_type=code");
		sb.append("&client_id=").append(mBaseMember.appId);
		sb.append("&redirect_uri=").append(mBaseMember.redirectUrl);
		sb.append("&state=lizhifm");
		sb.append("&scope=get_user_info");
		Intent intent = QQAuthorize.intentFor(base, sb.toString());
		// The host's onActivityResult must pass this result on to authorizeCallback, or the flow
		// never completes.
		base.startActivityForResult(intent, REQUEST_CODE_AUTHORIZE);
	}
	
	@Override
	public boolean authorize(Activity base, IThirdPlatformManager.OnAuthorizeCallback callback)
	{		
		// Single sign-on is used only when isSupportSSOLogin passes; otherwise the web page is
		// used. The method returns true in both cases.
		if (isSupportSSOLogin(base))
			authorizeByClient(base, callback);
		else
			authorizeByWeb(base, callback);
		return true;
	}
	
	protected boolean isSupportShare(Activity context)
	{
		// A result of zero or more means the installed QQ is version 4.6.0 or newer.
		return SystemUtils.compareQQVersion(context, "4.6.0") >= 0;
	}
	
	private boolean isSupportSSOLogin(Activity base)
	{
		// A null version name means the QQ package is not installed, so checkMobileQQ is never
		// reached in that case.
		if (SystemUtils.getAppVersionName(base, "com.tencent.mobileqq") == null)
			return false;
		return SystemUtils.checkMobileQQ(base);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only share results are routed here; login results reach the listener through
		// authorizeCallback.
		if (isSharing && mTencent != null)
			Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
	}
	
	@Override
	public boolean canCallAuthorizeCallback()
	{
		return mCanCallAuthorizeCallback;
	}
	
	@Override
	public void setCanCallAuthorizeCallback(boolean can)
	{
		mCanCallAuthorizeCallback = can;
	}
	
	@Override
	public void authorizeCallback(Activity act, IThirdPlatformManager.OnAuthorizeCallback callback, int requestCode, int resultCode, Intent data)
	{
		// 11101: QQ 客户端登录的请求码
		if (requestCode == 11101)
		{
			// Callers pass the activity and callback again because the fields may already have
			// been cleared. A result other than RESULT_OK is reported to the callback as a cancel.
			mBaseActivity = act;
			// The SDK parses the result Intent and calls back into mLoginListener.
			mOnAuthorizeCallback = callback;
			mCanCallAuthorizeCallback = false;
			if (resultCode == Activity.RESULT_OK)
			{
				Tencent.handleResultData(data, mLoginListener);
			}
			else
			{
				mLoginListener.onCancel();
			}
		}
		if (requestCode == REQUEST_CODE_AUTHORIZE)
		{		
			// Web flow: the same re-binding of the activity and callback happens here as for the
			// client flow.
			mBaseActivity = act;
			mOnAuthorizeCallback = callback;
			mCanCallAuthorizeCallback = false;
			if (Activity.RESULT_OK != resultCode)
			{
				authorizeFailed(new IThirdPlatformManager.AuthorizeError(null, "authorizeCallback result code = " + resultCode + ", not result code is OK.",  "" + resultCode));
			}
			else
			{
				final String code = data.getStringExtra(AUTHORIZE_CODE);
				if (code == null)
					authorizeFailed(new IThirdPlatformManager.AuthorizeError(null, "authorizeCallback get AUTHORIZE_CODE err!",  "0"));
				else
				{
					// The token exchange and the openid lookup are blocking network calls, so they
					// run on a new thread; callbacks from this path fire off the main thread.
					new Thread()
					{
						public void run()
						{							
							// Form body for exchanging the code, with appKey sent as
							// client_secret.
							HashMap<String, String> postParams = new HashMap<String, String>();
							postParams.put("client_id", mBaseMember.appId);
							postParams.put("client_secret", mBaseMember.appKey);
							postParams.put("redirect_uri", mBaseMember.redirectUrl);
							postParams.put("grant_type", "authorization_code");
							postParams.put("code", code);
							try
              {
								PlatformHttpUtils.openUrlConnByPostMethod("https://graph.qq.com/oauth2.0/token", "", null, postParams, new PlatformHttpUtils.OnUrlConnectionOpenListener(){
									@Override
									public void onUrlConnnectionOpen(HttpURLConnection urlConn) throws Exception
									{
										InputStream is = urlConn.getInputStream();
										ByteArrayOutputStream baos = new ByteArrayOutputStream();
										byte[] buff = new byte[4096];
										int len;
										while ((len = is.read(buff)) != -1)
											baos.write(buff, 0, len);
										byte[] result = baos.toByteArray();
										// The reply is read as form-encoded text, with
										// access_token first and expires_in second; e.g.
										// "access_token=abc&expires_in=3600&..." gives the token
										// "abc" and expires_in "3600".
										String[] params = new String(result).split("&");
										final String access_token = params[0].split("=")[1];
										final String expires_in = params[1].split("=")[1];
										
										// A second request, sent with the new token, returns the
										// openid.
										PlatformHttpUtils.openUrlConnByGetMethod("https://graph.qq.com/oauth2.0/me?access_token=" + access_token, "", null, new PlatformHttpUtils.OnUrlConnectionOpenListener(){
											@Override
											public void onUrlConnnectionOpen(HttpURLConnection urlConn) throws Exception
											{
												InputStream is = urlConn.getInputStream();
												ByteArrayOutputStream baos = new ByteArrayOutputStream();
												byte[] buff = new byte[4096];
												int len;
												while ((len = is.read(buff)) != -1)
													baos.write(buff, 0, len);
												byte[] result = baos.toByteArray();
												String response = new String(result);
												// The reply wraps JSON in a function call, so only
												// the text between the first '(' and the first ')'
												// is kept; e.g. callback( {"openid":"X"} ); yields
												// {"openid":"X"}.
												response = response.substring(response.indexOf('(') + 1, response.indexOf(')'));												
												JSONObject json = new JSONObject(response);
												putUserData("weibo", String.valueOf(json.get("openid")));
												
												putUserData("token", access_token);
												putUserData("expiresIn", expires_in);
												putUserData("expiresTime", String.valueOf(System.currentTimeMillis()));
												// Pushes the new token and openid into mTencent
												// before getUserInfo sends its request through it.
												loadPlatformData();
												getUserInfo(mBaseActivity, mOnAuthorizeCallback);
												mOnAuthorizeCallback = null;
												mBaseActivity = null;
											}});
									}});
  	          
              }
              catch (Exception e)
              {
              	// Any exception thrown out of the request chain is reported with code "0", and
              	// authorizeFailed clears the pending state.
              	e.printStackTrace();
              	authorizeFailed(new IThirdPlatformManager.AuthorizeError(e, "use authorization_code get access_token err!",  "0"));
              }
						}
					}.start();
				}
			}
		}
	}

	/**
	 * Reports the error only if a callback is still pending, then clears both pending fields.
	 */
	private void authorizeFailed(IThirdPlatformManager.AuthorizeError err)
	{
		if (mOnAuthorizeCallback != null)
			mOnAuthorizeCallback.onAuthorizeFailed(getId(), err);
		mOnAuthorizeCallback = null;
		mBaseActivity = null;
	}
	
	@Override
	public void removeAccount(Activity base, boolean removeLocal, boolean removeServer)
	{
		super.removeAccount(base, removeLocal, removeServer);
		// Clears the token, with expiry "0", and the openid in the SDK so it stops acting for the
		// removed account.
		mTencent.setAccessToken(null, "0");
		mTencent.setOpenId(null);
	}

	@Override
	public boolean isClientInstalled()
	{
		return MobileUtils.isAppInstalled("com.tencent.mobileqq");
	}
	
	@Override
	public boolean isClientSupported()
	{
		return true;
	}
	
	/**
	 * The callback is taken as a parameter, not read from the field, so it still works after the
	 * caller clears mOnAuthorizeCallback.
	 */
	private void getUserInfo(Activity base, final IThirdPlatformManager.OnAuthorizeCallback callback)
	{
		Bundle params = new Bundle();
    params.putString("access_token", getToken());
		params.putString("oauth_consumer_key", mBaseMember.appId);
		params.putString("openid", getUserId());
		mTencent.requestAsync("https://graph.qq.com/user/get_user_info", params, "GET", new BaseRequestListener(){
			@Override
      public void onComplete(JSONObject response)
      {
	      try
        {
	        putUserData("nickname", response.get("nickname"));
	        putUserData("icon", response.get("figureurl_qq_2"));
	        // A gender of "男" is stored as 0 and any other value as 1; if the field is absent,
	        // gender is left unset.
	        if (response.has("gender"))
	        	putUserData("gender", "男".equals(response.getString("gender")) ? 0 : 1);
	        // Success is reported only after nickname and icon are stored; if either key is
	        // missing, a JSONException goes to the failure branch instead.
	        callback.onAuthorizeSucceeded(getId());
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        	callback.onAuthorizeFailed(getId(), new IThirdPlatformManager.AuthorizeError(e, "get User Info err when onComplete!",  "0"));
        }
      }
			@Override
			public void onException(Exception e)
			{
				e.printStackTrace();
				callback.onAuthorizeFailed(getId(), new IThirdPlatformManager.AuthorizeError(e, "get User Info err when onException!",  "0"));
			}
		}, "lizhifm");
	}
	
	@Override
	protected void loadPlatformData()
	{
		// Nothing is copied when the stored data is not valid, so the SDK keeps whatever it
		// already held.
		if (isValid())
		{
			mTencent.setOpenId(getUserId());
			mTencent.setAccessToken(getToken(), String.valueOf(getExpiresTime()));
		}
	}	
	
	//===================================================================================
	//=======================IRequestListener方法某个失败抽象=================================
	//===================================================================================
	/**
	 * 把IRequestListener的各类失败回调统一交给onException()处理
	 */
	public static abstract class BaseRequestListener implements IRequestListener
	{
		@Override
		public void onUnknowException(Exception e)
    {
	    onException(e);
    }

		@Override
		public void onSocketTimeoutException(SocketTimeoutException e)
    {
			onException(e);
    }

		@Override
		public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e)
    {
			onException(e);
    }

		@Override
		public void onMalformedURLException(MalformedURLException e)
    {
			onException(e);
    }

		@Override
		public void onJSONException(JSONException e)
    {
			onException(e);
    }

		@Override
		public void onIOException(IOException e)
    {
			onException(e);
    }

		@Override
		public void onHttpStatusException(HttpUtils.HttpStatusException e)
    {
			onException(e);
    }

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException e)
    {
			onException(e);
    }
		
		/**
		 * Each typed failure callback above funnels into this single method, so subclasses
		 * implement onComplete and onException only.
		 */
		public abstract void onException(Exception e);
	}
}
