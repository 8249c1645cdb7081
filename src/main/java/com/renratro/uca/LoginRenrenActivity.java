package com.renratro.uca;

import android.app.Activity;
import android.os.Bundle;

import com.renren.api.connect.android.Renren;
import com.renratro.uca.interfaces.RenrenLoginCallBack;
import com.renratro.uca.utils.UCARenrenUtils;

/**
 * Runs the Renren authorisation, tells the callback last set and closes.
 */
public class LoginRenrenActivity extends Activity {
	private static RenrenLoginCallBack callBack;

	public static void setCallBack(RenrenLoginCallBack callBack) {
		LoginRenrenActivity.callBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Renren mRenren = new Renren(UCARenrenUtils.APP_KEY, UCARenrenUtils.APP_SECRET, UCARenrenUtils.APP_ID, this);
		mRenren.authorize(this);
		// UCARenrenUtils.login(Context) starts this screen without setting a callback.
		if (callBack != null) {
			callBack.onSuccess();
		}
		finish();
	}
}
