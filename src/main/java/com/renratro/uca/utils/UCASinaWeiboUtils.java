/*
 * Wraps the Sina Weibo SDK's static calls for sign-in, profile lookup and posting. The SDK keeps
 * the session: login starts authorization, getLoginData reads the uid and token back, and
 * SinaRemoveLoginData clears them. Each write builds a Bundle of string parameters and passes it
 * with an API path to Weibo.request, handing the caller's RequestListener straight through.
 * getUserInfo is the one call that parses the reply, turning it into a UserInfoData for a
 * GetUserInfoCallBack.
 */
package com.renratro.uca.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renratro.uca.entity.SinaWeiboReturnData;
import com.renratro.uca.entity.UserInfoData;
import com.renratro.uca.interfaces.GetUserInfoCallBack;
import com.renratro.uca.interfaces.SinaLoginCallBack;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Static helpers around the Sina Weibo SDK; the session is kept by the SDK until removed.
 */
public class UCASinaWeiboUtils {

	public static void login(Activity activity, SinaLoginCallBack callBack) {
		Weibo.authorize(activity);
		// onSuccess runs as soon as Weibo.authorize returns; this method inspects no authorization
		// result.
		callBack.onSuccess();
	}

	public static SinaWeiboReturnData getLoginData(Context context) {
		SinaWeiboReturnData sinaWeiboReturnData = new SinaWeiboReturnData();
		sinaWeiboReturnData.setUid(Weibo.getUid(context));
		sinaWeiboReturnData.setAccess_token(Weibo.getAccessToken(context));
		return sinaWeiboReturnData;
	}

	public static void getUserInfo(Activity activity, final GetUserInfoCallBack callBack) {
		Weibo.showUser(activity, new RequestListener() {

			@Override
			public void onComplete(String response) {
				try {
					JSONObject user = new JSONObject(response);
					UserInfoData userInfoData = new UserInfoData();
					userInfoData.setName(user.getString("screen_name"));
					// Weibo gives the sex as m or f.
					userInfoData.setSex("m".equals(user.getString("gender")) ? "男" : "女");
					userInfoData.setBirthday(user.getString("birthday"));
					userInfoData.setIconUrl(user.getString("avatar_large"));
					userInfoData.setLocation_province(user.getString("province"));
					userInfoData.setLocation_city(user.getString("city"));
					callBack.onSuccess(userInfoData);
				} catch (JSONException e) {
					// A missing key makes getString throw, so the lookup fails as a whole and
					// reports the JSON error message.
					callBack.onFaild(e.getMessage());
				}
			}

			@Override
			public void onIOException(IOException e) {
				callBack.onFaild(e.getMessage());
			}

			@Override
			public void onError(WeiboException e) {
				callBack.onFaild(e.getMessage());
			}
		});
	}

	/**
	 * Posts a new status, with the picture at imageUrl when one is given.
	 */
	public static void shareWeibo(Context context, String text, String imageUrl, RequestListener listener) {
		Bundle params = new Bundle();
		params.putString("status", text);
		// null and the empty string both count as no image: imageUrl null posts only status to
		// statuses/update, while a URL adds a url parameter and switches the call to
		// statuses/upload_url_text.
		if (TextUtils.isEmpty(imageUrl)) {
			Weibo.request(context, "statuses/update", params, listener);
		} else {
			params.putString("url", imageUrl);
			Weibo.request(context, "statuses/upload_url_text", params, listener);
		}
	}

	public static void repostWeibo(Context context, String text, String weiboId, RequestListener listener) {
		Bundle params = new Bundle();
		// The repost text uses the same status key as a new post, and id names the weibo being
		// reposted.
		params.putString("id", weiboId);
		params.putString("status", text);
		Weibo.request(context, "statuses/repost", params, listener);
	}

	public static void commentWeibo(Activity activity, String text, String weiboId, RequestListener listener) {
		Bundle params = new Bundle();
		params.putString("id", weiboId);
		params.putString("comment", text);
		// Unlike a repost, the text goes under comment, not status.
		Weibo.request(activity, "comments/create", params, listener);
	}

	public static void SinaRemoveLoginData(Context context) {
		Weibo.logout(context);
	}
}
