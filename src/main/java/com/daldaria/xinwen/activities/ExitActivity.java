/*
 * Confirms logging out. The exit button removes the stored QQ or Sina login data and the saved
 * login name, then starts MD5GetUserInfTask with the hashed MAC address to fetch the user tied to
 * this device. The task's onPre deletes all local users and sends ACCOUNT_FINISH to
 * AccountSetingActivity's handler; onFinish asks MainActivity to refresh its avatar. Cancel only
 * closes the screen.
 */
package com.daldaria.xinwen.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.asynctasks.MD5GetUserInfTask;
import com.daldaria.xinwen.dao.UserDao;
import com.daldaria.xinwen.interfaces.IOnTaskListener;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.daldaria.xinwen.utils.GetPhoneInfUtils;
import com.daldaria.xinwen.utils.LoginUtils;
import com.renratro.uca.utils.UCAQqUtils;
import com.renratro.uca.utils.UCASinaWeiboUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 退出登录
 * 
 */
public class ExitActivity extends BaseActivity implements View.OnClickListener {

	Button cancleButton;
	LinearLayout nightView;
	Button exitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		cancleButton = (Button) findViewById(R.id.cancle_button);
		nightView = (LinearLayout) findViewById(R.id.night_view);
		exitButton = (Button) findViewById(R.id.exit_button);
		cancleButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean isNight = CheckButtonUtil.getStateButtonState(this);
		if (isNight) {
			nightView.setVisibility(View.VISIBLE);
		} else {
			nightView.setVisibility(View.GONE);
		}
		 MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//取消退出
		case R.id.cancle_button:
			finish();
			break;
		//退出
		case R.id.exit_button:
			//清除第三方登录数据和本地用户信息，再按 mac 地址重新获取用户信息
			String loginName = LoginUtils.getLoginName(this);
			if ("qq".equals(loginName)) {
				// Only QQ and Sina logins have third-party data removed; any other login name goes
				// straight to clearing the stored name.
				UCAQqUtils.QqRemoveLoginData(this);
			}else if ("sina".equals(loginName)) {
				UCASinaWeiboUtils.SinaRemoveLoginData(this);
			}
			LoginUtils.removeLoginName(this);
			// The MAC address is hashed with GetPhoneInfUtils.MD5 and passed as the task's only
			// argument.
			String mac_address = GetPhoneInfUtils.MD5(GetPhoneInfUtils.getLocalMacAddress(this));
			
			MD5GetUserInfTask  md5GetUserInfTask= new MD5GetUserInfTask(this, new IOnTaskListener() {
				
				@Override
				public void onPre() {
					// Before the request runs, local users are deleted and the account screen is
					// told (ACCOUNT_FINISH). This needs AccountSetingActivity's handler to exist.
					UserDao userDao = new UserDao(ExitActivity.this);
					userDao.deleteAll();
					AccountSetingActivity.accountHandler.sendEmptyMessage(Constants.ACCOUNT_FINISH);
				}
				
				@Override
				public void onFinish(Object obj) {
					// The main screen is notified with REFRESH_AVATAR whatever the result of the fetch.
					MainActivity.mainHandler.sendEmptyMessage(Constants.REFRESH_AVATAR);
				}
			});
			md5GetUserInfTask.execute(mac_address);
			// The screen closes right after the task starts; the callbacks reach the other screens
			// through their static handlers.
			finish();
			break;
		default:
			break;
		}
	}

}
