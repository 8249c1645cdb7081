/*
 * Shows a sign-in sheet that logs the user in through Sina Weibo or QQ, opens the screen the
 * caller asked for, and then syncs the user's profile to the server. Each login path chains three
 * asynchronous steps. The SDK login callback comes first. Its id and access token are then sent by
 * a task, and that task's completion triggers an SDK profile fetch whose fields UpdateUserInfTask
 * posts with the locally stored user's id. The stored login name from LoginUtils gates everything:
 * a login starts only when it equals "0". A successful sync is reported through the static
 * handlers of MainActivity and, for the "accountSetting" tag, AccountSetingActivity.
 */
package com.daldaria.xinwen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.asynctasks.GetUserInfQQTask;
import com.daldaria.xinwen.asynctasks.GetUserInfWeiboTask;
import com.daldaria.xinwen.asynctasks.UpdateUserInfTask;
import com.daldaria.xinwen.dao.UserDao;
import com.daldaria.xinwen.domain.User;
import com.daldaria.xinwen.interfaces.IOnTaskListener;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.daldaria.xinwen.utils.GetPhoneInfUtils;
import com.daldaria.xinwen.utils.LoginUtils;
import com.renratro.uca.entity.QqReturnData;
import com.renratro.uca.entity.SinaWeiboReturnData;
import com.renratro.uca.entity.UserInfoData;
import com.renratro.uca.interfaces.GetUserInfoCallBack;
import com.renratro.uca.interfaces.QqLoginCallBack;
import com.renratro.uca.interfaces.SinaLoginCallBack;
import com.renratro.uca.utils.UCAQqUtils;
import com.renratro.uca.utils.UCASinaWeiboUtils;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity implements OnClickListener {
	
	private RelativeLayout sinaLogin;
	private RelativeLayout qqLogin;
	private Button cancleButton;
	/**
	 * Copied from the launching intent's "tag" extra. afterLogin and the sync callbacks compare it
	 * with "comment", "share" and "accountSetting"; any other value, null included, opens no
	 * follow-up screen.
	 */
	String tag;
	LinearLayout nightView;
	
	private String mac_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Sizes the window to fill the screen in both directions.
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		sinaLogin = (RelativeLayout) findViewById(R.id.sina_login);
		cancleButton = (Button) findViewById(R.id.cancle_button);
		qqLogin = (RelativeLayout) findViewById(R.id.qq_login);
		nightView = (LinearLayout) findViewById(R.id.night_view);
		
		sinaLogin.setOnClickListener(this);
		qqLogin.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
		
		Intent intent = getIntent();
		tag = intent.getStringExtra("tag");
		
		mac_address = GetPhoneInfUtils.MD5(GetPhoneInfUtils.getLocalMacAddress(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so that a mode switched in SetActivity while this screen was
		// paused shows here too.
		boolean isNight = CheckButtonUtil.getStateButtonState(this);
		if(isNight){
			nightView.setVisibility(View.VISIBLE);
		}else{
			nightView.setVisibility(View.GONE);
		}
		// Paired with MobclickAgent.onPause in onPause for Umeng session analytics.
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
		case R.id.cancle_button:
			finish();
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			break;
		case R.id.sina_login:
			// Any stored login name other than "0" counts as an existing login: the else branch
			// only shows a toast and closes.
			if("0".equals(LoginUtils.getLoginName(this))){
				UCASinaWeiboUtils.login(this, new SinaLoginCallBack() {
					@Override
					public void onSuccess() {
						// The name is stored before afterLogin runs, so later checks of the login
						// name, such as ShareActivity's "0" test, already see the Sina login.
						LoginUtils.setloginName(LoginActivity.this, "sina");
						afterLogin(tag);
						// The uid and access token from the finished login are the two arguments
						// the weibo task receives.
						SinaWeiboReturnData data = UCASinaWeiboUtils.getLoginData(LoginActivity.this);
						new GetUserInfWeiboTask(LoginActivity.this, new IOnTaskListener() {
							@Override
							public void onPre() {
							}
							@Override
							public void onFinish(Object result) {
								// Runs when the weibo task finishes, whatever its result; result
								// is not read here.
								UCASinaWeiboUtils.getUserInfo(LoginActivity.this, new GetUserInfoCallBack() {
									
									@Override
									public void onSuccess(UserInfoData data) {
										UserDao userDao = new UserDao(LoginActivity.this);
										User user = userDao.getUser();
										// The execute arguments are, in order: local user id,
										// name, icon URL, sex, birthday, province, city.
										new UpdateUserInfTask(LoginActivity.this, new IOnTaskListener() {
											@Override
											public void onPre() {
											}
											@Override
											public void onFinish(Object result) {
												String flag = (String) result;
												// Only the exact string "1" counts as success; any
												// other result, null included, shows the failure
												// toast.
												if("1".equals(flag)){
													Toast.makeText(LoginActivity.this, "更新信息成功", Toast.LENGTH_LONG).show();
													// The avatar refresh always goes to MainActivity;
													// the account screen is refreshed only when this
													// login was opened with the "accountSetting" tag.
													MainActivity.mainHandler.sendEmptyMessage(Constants.REFRESH_AVATAR);
													if("accountSetting".equals(tag)){
														AccountSetingActivity.accountHandler.sendEmptyMessage(Constants.HAND_ACCOUNT_SETTING_REFRESH);
													}
												}else{
													Toast.makeText(LoginActivity.this, "更新信息失败", Toast.LENGTH_LONG).show();
												}
												
											}
										}).execute(String.valueOf(user.getId()),data.getName(),data.getIconUrl(),data.getSex(),data.getBirthday(),data.getLocation_province(),data.getLocation_city());
									}
									
									@Override
									public void onFaild(String message) {
										Toast.makeText(LoginActivity.this, "获取用户信息失败", Toast.LENGTH_LONG).show();
									}
								});
							}
						}).execute(data.getUid(),data.getAccess_token());
					}
				});
				// finish runs right after the login is started, without waiting for its callback;
				// the nested callbacks above still use LoginActivity.this as their Context.
				finish();
				overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			}else{
				Toast.makeText(LoginActivity.this, "已授权新浪微博", Toast.LENGTH_LONG).show();
				finish();
			}
			
			break;
		case R.id.qq_login:
			if("0".equals(LoginUtils.getLoginName(this))){
				// If the QQ SDK already holds a session while the stored name is "0", this marks
				// "qq" and opens CommentActivity whatever the tag, with no profile sync.
				if(UCAQqUtils.hasAlreadyLogin(this)){
					LoginUtils.setloginName(LoginActivity.this, "qq");
					Intent intent = new Intent(this,CommentActivity.class);
					startActivity(intent);
				}else{
					upDateInformation();
				}
				finish();
				overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			}else{
				Toast.makeText(LoginActivity.this, "已登录QQ", Toast.LENGTH_LONG).show();
				finish();
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Maps the caller's tag to the next screen. For example, ShareActivity sends "share", so a
	 * successful login continues to ShareSNSActivity. Unknown or null tags start nothing.
	 */
	private void afterLogin(String tag){
		if ("comment".equals(tag)) {
			Intent intent_comment = new Intent(this, CommentActivity.class);
			startActivity(intent_comment);
		}else if ("share".equals(tag)) {
			Intent intent_share = new Intent(this, ShareSNSActivity.class);
			startActivity(intent_share);
		}else if ("accountSetting".equals(tag)) {
			Intent intent_setting = new Intent(this, AccountSetingActivity.class);
			startActivity(intent_setting);
		}
	}
	
	/**
	 * QQ counterpart of the Sina chain in onClick. It differs in using GetUserInfQQTask and
	 * sending the openid rather than a uid. It also re-reads the login data from UCAQqUtils after
	 * the login callback fires.
	 */
	private void upDateInformation() {
		UCAQqUtils.login(this, new QqLoginCallBack() {
			
			@Override
			public void onSuccess() {
				LoginUtils.setloginName(LoginActivity.this, "qq");
				afterLogin(tag);
				QqReturnData data = UCAQqUtils.getLoginData(LoginActivity.this);
				// Receives the openid and access token, in that order.
				new GetUserInfQQTask(LoginActivity.this, new IOnTaskListener() {
					@Override
					public void onPre() {
					}
					@Override
					public void onFinish(Object result) {
						UCAQqUtils.getUserInfo(LoginActivity.this, new GetUserInfoCallBack() {
							
							@Override
							public void onSuccess(UserInfoData data) {
								UserDao userDao = new UserDao(LoginActivity.this);
								User user = userDao.getUser();
								new UpdateUserInfTask(LoginActivity.this, new IOnTaskListener() {
									@Override
									public void onPre() {
									}
									@Override
									public void onFinish(Object result) {
										String flag = (String) result;
										if("1".equals(flag)){
											Toast.makeText(LoginActivity.this, "更新信息成功", Toast.LENGTH_LONG).show();
											MainActivity.mainHandler.sendEmptyMessage(Constants.REFRESH_AVATAR);
											if("accountSetting".equals(tag)){
												AccountSetingActivity.accountHandler.sendEmptyMessage(Constants.HAND_ACCOUNT_SETTING_REFRESH);
											}
										}else{
											Toast.makeText(LoginActivity.this, "更新信息失败", Toast.LENGTH_LONG).show();
										}
										
									}
								}).execute(String.valueOf(user.getId()),data.getName(),data.getIconUrl(),data.getSex(),data.getBirthday(),data.getLocation_province(),data.getLocation_city());
							}
							
							@Override
							public void onFaild(String message) {
								Toast.makeText(LoginActivity.this, "获取用户信息失败", Toast.LENGTH_LONG).show();
							}
						});
					}
				}).execute(data.getOpenid(),data.getAccess_token());
			}
		});
	}
}
