/*
 * Wraps the Tencent SDK's static calls for QQ login, profile lookup and posting. The SDK holds the
 * session: login creates it, hasAlreadyLogin and getLoginData read the token and open id back, and
 * QqRemoveLoginData clears it, so those reads only mean something after a completed login. Each
 * request is built as a Bundle of named string parameters and sent with Tencent.request. addShare
 * and addPicT map the SDK's three listener outcomes onto UniversalCallBack through toListener,
 * while shareToQQ passes the caller's own IUiListener through unchanged.
 */
package com.renratro.uca.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.renratro.uca.entity.QqReturnData;
import com.renratro.uca.entity.UserInfoData;
import com.renratro.uca.interfaces.GetUserInfoCallBack;
import com.renratro.uca.interfaces.QqLoginCallBack;
import com.renratro.uca.interfaces.UniversalCallBack;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers around the QQ/Tencent SDK: QQ login, Qzone and QQ shares, Tencent Weibo posts.
 */
public class UCAQqUtils {

	public static void login(Activity activity, final QqLoginCallBack callBack) {
		Tencent.login(activity, new IUiListener() {

			@Override
			public void onComplete(JSONObject response) {
				// The response JSON is not read here, so the caller learns only that login worked
				// and fetches the token and open id through getLoginData.
				callBack.onSuccess();
			}

			// A failed or cancelled login gets no call.
			@Override
			public void onError(UiError e) {
			}

			@Override
			public void onCancel() {
			}
		});
	}

	public static boolean hasAlreadyLogin(Context context) {
		// Logged in means the SDK holds an access token for this context.
		return Tencent.getAccessToken(context) != null;
	}

	public static QqReturnData getLoginData(Context context) {
		QqReturnData qqReturnData = new QqReturnData();
		qqReturnData.setOpenid(Tencent.getOpenId(context));
		qqReturnData.setAccess_token(Tencent.getAccessToken(context));
		return qqReturnData;
	}

	public static void getUserInfo(Activity activity, final GetUserInfoCallBack callBack) {
		Tencent.getUserInfo(activity, new IUiListener() {

			@Override
			public void onComplete(JSONObject user) {
				try {
					UserInfoData userInfoData = new UserInfoData();
					// getString throws JSONException when a key is missing, so one absent field
					// sends the whole lookup to onFaild and no partial profile is delivered.
					userInfoData.setName(user.getString("nickname"));
					// QQ gives the sex as 男 or 女.
					userInfoData.setSex(user.getString("gender"));
					userInfoData.setBirthday(user.getString("birthday"));
					userInfoData.setIconUrl(user.getString("figureurl"));
					userInfoData.setLocation_province(user.getString("province"));
					userInfoData.setLocation_city(user.getString("city"));
					callBack.onSuccess(userInfoData);
				} catch (JSONException e) {
					callBack.onFaild(e.getMessage());
				}
			}

			@Override
			public void onError(UiError e) {
				// The SDK's own error text is passed on unchanged.
				callBack.onFaild(e.errorMessage);
			}

			@Override
			public void onCancel() {
				// A cancel arrives as a failure with the fixed text 取消, so callers only have to
				// handle success and failure.
				callBack.onFaild("取消");
			}
		});
	}

	/**
	 * Shares a link to Qzone.
	 */
	public static void addShare(Context context, String title, String url, String comment, String summary,
			String images, String site, String fromurl, UniversalCallBack callBack) {
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("url", url);
		params.putString("comment", comment);
		params.putString("summary", summary);
		params.putString("images", images);
		params.putString("site", site);
		params.putString("fromurl", fromurl);
		Tencent.request(context, "share/add_share", params, toListener(callBack));
	}

	/**
	 * Shares a link to a QQ friend.
	 */
	public static void shareToQQ(Activity activity, String summary, String title, String targetUrl, String url,
			String imageUrl, String fromurl, IUiListener listener) {
		Bundle params = new Bundle();
		params.putString("summary", summary);
		params.putString("title", title);
		params.putString("targetUrl", targetUrl);
		params.putString("url", url);
		params.putString("imageUrl", imageUrl);
		params.putString("fromurl", fromurl);
		// Unlike addShare, the caller's listener receives the SDK result directly, including the
		// response JSON.
		Tencent.request(activity, "share_to_qq", params, listener);
	}

	/**
	 * Posts to Tencent Weibo with the picture at imageUrl.
	 */
	public static void addPicT(Context context, String text, String imageUrl, UniversalCallBack callBack) {
		Bundle params = new Bundle();
		params.putString("content", text);
		params.putString("pic_url", imageUrl);
		Tencent.request(context, "t/add_pic_t", params, toListener(callBack));
	}

	public static void QqRemoveLoginData(Context context) {
		Tencent.logout(context);
	}

	/**
	 * Reduces three outcomes to two: onComplete becomes onSuccess, while onError and onCancel both
	 * become onFaild with no details, so a cancel looks the same as an error.
	 */
	private static IUiListener toListener(final UniversalCallBack callBack) {
		return new IUiListener() {

			@Override
			public void onComplete(JSONObject response) {
				callBack.onSuccess();
			}

			@Override
			public void onError(UiError e) {
				callBack.onFaild();
			}

			@Override
			public void onCancel() {
				callBack.onFaild();
			}
		};
	}
}
