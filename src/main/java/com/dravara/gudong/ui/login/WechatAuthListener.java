/*
 * Handles the WeChat authorization result for LoginActivity through the UMeng share SDK. If
 * authorization completes with no data while wechatAuthorized is set, it clears the flag and
 * requests the platform info with itself as listener, so onComplete runs again. A result map then
 * passes the name, icon URL, gender code and openid to the presenter's login-status check. Errors
 * and cancellation show a toast.
 */
package com.dravara.gudong.ui.login;

import android.text.TextUtils;

import com.dravara.common.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WechatAuthListener implements UMAuthListener
{
	final LoginActivity activity;

	WechatAuthListener(LoginActivity activity){this.activity = activity;}

	@Override
	public void onStart(SHARE_MEDIA share_media)
	{

	}

	@Override
	public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map)
	{
		// Because the flag is cleared before the second request, a second empty result shows the
		// failure toast instead of requesting again.
		if (map == null && activity.wechatAuthorized)
		{
			activity.wechatAuthorized = false;
			UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, this);
		} else if (map == null)
		{
			ToastUtils.makeToast("微信登录失败").show();
		} else
		{
			activity.presenter.requestCheckWechatLoginStatus(
					map.get("name"),
					map.get("iconurl"),
					parseGender(map.get("gender")),
					map.get("openid"));
		}
	}

	@Override
	public void onError(SHARE_MEDIA share_media, int i, Throwable throwable)
	{
		String toastMsg;
		// The SDK error message is matched against fixed text to tell a missing or outdated WeChat
		// app apart from other failures.
		if (throwable != null && !TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("没有安装应用"))
			toastMsg = "未安装微信或微信版本过低";
		else
			toastMsg = "微信登录失败";
		ToastUtils.makeToast(toastMsg).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media, int i)
	{
		ToastUtils.makeToast("微信登录失败").show();
	}

	/**
	 * Maps the SDK's gender text to 1 or 2. Empty text, "0" or any other value gives 3; for
	 * example, "女" gives 2.
	 */
	private int parseGender(String gender)
	{
		if (TextUtils.isEmpty(gender) || "0".equals(gender))
			return 3;    // 未知性别

		switch (gender)
		{
			case "男":
				return 1;
			case "女":
				return 2;
			default:
				return 3;
		}
	}
}
