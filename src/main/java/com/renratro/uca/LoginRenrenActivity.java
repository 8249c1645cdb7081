package com.renratro.uca;

import android.app.Activity;
import android.os.Bundle;

import com.renren.api.connect.android.Renren;
import com.renratro.uca.interfaces.RenrenLoginCallBack;

/**
 * Runs the Renren authorisation, tells the callback last set and closes.
 */
public class LoginRenrenActivity extends Activity {
	// Renren application credentials, as in UCARenrenUtils
	private static final String APP_KEY = "YOUR_RENREN_API_KEY";
	private static final String APP_SECRET = "YOUR_RENREN_API_SECRET";
	private static final String APP_ID = "YOUR_RENREN_APP_ID";

	private static RenrenLoginCallBack callBack;

	public static void setCallBack(RenrenLoginCallBack callBack) {
		LoginRenrenActivity.callBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Renren mRenren = new Renren(APP_KEY, APP_SECRET, APP_ID, this);
		mRenren.authorize(this);
		// UCARenrenUtils.login(Context) starts this screen without setting a callback.
		if (callBack != null) {
			callBack.onSuccess();
		}
		finish();
	}
}
