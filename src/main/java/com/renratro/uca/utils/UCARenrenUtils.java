/*
 * Static helpers around the Renren SDK for logging in, checking the session, posting a status and
 * reading the current user's profile. The login methods start LoginRenrenActivity, and one of them
 * registers a callback first. Every other method builds a fresh Renren instance from the constants
 * and calls init with the context before reading the token, checking validity or sending an async
 * request. No state is kept between calls, so each method relies on whatever session init
 * restores. When the session is invalid, the status and profile methods show a toast and open the
 * login screen.
 */
package com.renratro.uca.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.renren.api.connect.android.AsyncRenren;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.status.StatusSetRequestParam;
import com.renren.api.connect.android.status.StatusSetResponseBean;
import com.renren.api.connect.android.users.UserInfo;
import com.renren.api.connect.android.users.UsersGetInfoRequestParam;
import com.renren.api.connect.android.users.UsersGetInfoResponseBean;
import com.renratro.uca.LoginRenrenActivity;
import com.renratro.uca.entity.RenrenReturnData;
import com.renratro.uca.entity.UserInfoData;
import com.renratro.uca.interfaces.GetUserInfoCallBack;
import com.renratro.uca.interfaces.RenrenLoginCallBack;

public class UCARenrenUtils {
	// Renren application credentials
	public static final String APP_KEY = "YOUR_RENREN_API_KEY";
	public static final String APP_SECRET = "YOUR_RENREN_API_SECRET";
	public static final String APP_ID = "YOUR_RENREN_APP_ID";

	/**
	 * The callback is set before the activity starts, so it is already in place when the activity
	 * runs.
	 */
	public static void login(Context context, RenrenLoginCallBack callBack) {
		LoginRenrenActivity.setCallBack(callBack);
		Intent intent = new Intent(context, LoginRenrenActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Starts login without registering a callback. publishStatus and getUserInfo use it when the
	 * session is invalid.
	 */
	public static void login(Context context) {
		Intent intent = new Intent(context, LoginRenrenActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Session validity is not checked here, so this returns whatever token and uid init restored.
	 * The uid becomes a string through concatenation with an empty string.
	 */
	public static RenrenReturnData getLoginData(Context context) {
		RenrenReturnData renrenReturnData = new RenrenReturnData();
		Renren mRenren = new Renren(APP_KEY, APP_SECRET, APP_ID, context);
		mRenren.init(context);

		renrenReturnData.setAccess_token(mRenren.getAccessToken());
		renrenReturnData.setUid(mRenren.getCurrentUid() + "");

		return renrenReturnData;
	}

	/**
	 * Any exception from building or initialising the SDK is printed and yields false instead of
	 * propagating.
	 */
	public static boolean hasAlreadyLogin(Context context) {
		boolean hasLogin = false;
		try {
			Renren mRenren = new Renren(APP_KEY, APP_SECRET, APP_ID, context);
			mRenren.init(context);
			hasLogin = mRenren.isSessionKeyValid();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasLogin;
	}

	/**
	 * message must not be null because it is trimmed. With an invalid session the listener is
	 * never called; the user gets a toast and the login screen instead.
	 */
	public static void publishStatus(Activity activity, String message,
			AbstractRequestListener<StatusSetResponseBean> listener) {
		StatusSetRequestParam param = new StatusSetRequestParam(message.trim());
		Renren mRenren = new Renren(APP_KEY, APP_SECRET, APP_ID, activity);
		mRenren.init(activity);

		if (mRenren.isSessionKeyValid()) {
			new AsyncRenren(mRenren).publishStatus(param, listener, true);
		} else {
			Toast.makeText(activity, "SessionKey无效，需要授权", Toast.LENGTH_SHORT).show();
			login(activity);
		}

	}

	public static void getUserInfo(final Activity activity,
			final GetUserInfoCallBack callBack) {
		Renren mRenren = new Renren(APP_KEY, APP_SECRET, APP_ID, activity);
		mRenren.init(activity);

		if (mRenren.isSessionKeyValid()) {
			UsersGetInfoRequestParam param = new UsersGetInfoRequestParam(
					new String[] { String.valueOf(mRenren.getCurrentUid()) });
			AsyncRenren aRenren = new AsyncRenren(mRenren);
			aRenren.getUsersInfo(param,
					new AbstractRequestListener<UsersGetInfoResponseBean>() {

						@Override
						public void onRenrenError(RenrenError renrenError) {
							callBack.onFaild(renrenError.getMessage());
						}

						@Override
						public void onFault(Throwable fault) {
							callBack.onFaild(fault.getMessage());
						}

						@Override
						public void onComplete(UsersGetInfoResponseBean bean) {
							UserInfoData userInfoData = new UserInfoData();
							// The request names only the current uid, so the first entry is taken
							// to be that user.
							UserInfo userInfo = bean.getUsersInfo().get(0);
							userInfoData.setBirthday(userInfo.getBirthday());

							userInfoData.setIconUrl(userInfo.getHeadurl());

							// Hometown is optional. When it is present, only its first location
							// fills the city and province.
							if (userInfo.getHomeTownLocation()!= null) {
								userInfoData.setLocation_city(userInfo
										.getHomeTownLocation().get(0).getCity());
								userInfoData.setLocation_province(userInfo
										.getHomeTownLocation().get(0)
										.getProvince());
							}

							userInfoData.setName(userInfo.getName());
							// Sex code 1 maps to the male label, and every other value maps to the
							// female label.
							userInfoData.setSex(userInfo.getSex() == 1 ? "男"
									: "女");
							callBack.onSuccess(userInfoData);
						}

					});
		} else {
			// The failure is reported at once, right after the login screen is launched. The
			// profile request is not retried once login completes.
			Toast.makeText(activity, "SessionKey无效，需要授权", Toast.LENGTH_SHORT)
					.show();
			login(activity);
			callBack.onFaild("SessionKey无效，需要授权");
		}
	}

}
