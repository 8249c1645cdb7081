/*
 * Settings screen with a day/night switch stored through CheckButtonUtil, plus entries for
 * feedback, help, about and an exchange view. The switch listener is the only code here that
 * writes the mode. It also shows or hides the night overlay at once. onResume reloads the stored
 * mode into the switch and the overlay, so changes made elsewhere appear on return. Feedback and
 * help open WebActivity with "url" and "title" extras. The feedback URL is built by HttpConnect
 * from the user id, app name, version and platform.
 */
package com.daldaria.xinwen.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.dao.UserDao;
import com.daldaria.xinwen.domain.User;
import com.daldaria.xinwen.http.HttpConnect;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.daldaria.xinwen.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;

import java.util.HashMap;
import java.util.Map;

public class SetActivity extends BaseActivity implements OnClickListener {
	
	Button finishButton;
	RelativeLayout feedLayout;
	SwitchButton modeButton;
	RelativeLayout relevantLayout;
	LinearLayout activityLayout;
	RelativeLayout aboutLayout;
	RelativeLayout helpLayout;
	RelativeLayout modeLayout;
	LinearLayout nightView;
	/**
	 * Loaded once in onCreate. It may be null, in which case the feedback link carries an empty
	 * user_id.
	 */
	User user;
	
	boolean modeButtonState = false; //开关状态 false 日间模式， true 夜间模式
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		
		UserDao userDao = new UserDao(this);
		user = userDao.getUser();
		
		finishButton = (Button) findViewById(R.id.finish_button);
		modeButton = (SwitchButton) findViewById(R.id.mode_switchButton);
		helpLayout = (RelativeLayout) findViewById(R.id.help_layout);
		feedLayout = (RelativeLayout) findViewById(R.id.feed_layout);
		relevantLayout = (RelativeLayout) findViewById(R.id.relevant_layout);
		activityLayout = (LinearLayout) findViewById(R.id.set_activity_layout);
		modeLayout = (RelativeLayout) findViewById(R.id.mode_layout);
		nightView = (LinearLayout) findViewById(R.id.night_view);
		modeButtonState = CheckButtonUtil.getStateButtonState(this);
		// The listener below stores the switch's new checked value, so the setChecked calls here
		// and in onResume keep the stored mode.
		modeButton.setChecked(modeButtonState);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		
		finishButton.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		feedLayout.setOnClickListener(this);
		relevantLayout.setOnClickListener(this);
		
		// Registered after the first setChecked call above, so that call cannot reach this
		// listener.
		modeButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			    // Stores the new state before updating the overlay, so other screens read the same
			    // mode on their next resume.
			    modeButtonState = arg1;
				CheckButtonUtil.setStateButtonState(SetActivity.this, modeButtonState);
				if(modeButtonState){
					nightView.setVisibility(View.VISIBLE);
				}else{
					nightView.setVisibility(View.GONE);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_button:
			finish();
			// Uses a different exit animation pair from the one used to open the pages below.
			overridePendingTransition(R.anim.default_in, R.anim.push_bottom_out);
			break;
		case R.id.relevant_layout:
			ExchangeDataService service = new ExchangeDataService();
			ExchangeViewManager manager = new ExchangeViewManager(this, service);
			// 7: interstitial exchange view
			manager.addView(7, null, new Drawable[0]);
			break;
		case R.id.feed_layout:
			Intent feed_intent = new Intent(this,WebActivity.class);
			Map<String, String> params = new HashMap<String, String>();
			// A missing local user sends an empty string instead of failing on getId.
			params.put("user_id", user == null ? "" : user.getId());
			params.put("app_name", "baifumei");
			// Version and platform come from Constants, so the feedback page sees the same values
			// the app reports elsewhere.
			params.put("version", Constants.version);
			params.put("platform", Constants.platform);
			HttpConnect http = new HttpConnect();
			// The resulting string becomes WebActivity's "url" extra, paired with a fixed page
			// title.
			String urlStr = http.getFeedBackUrl(Constants.feedback_url, params);
			feed_intent.putExtra("url", urlStr);
			feed_intent.putExtra("title","意见反馈");
			startActivity(feed_intent);
			overridePendingTransition(R.anim.prop_push_right_in, R.anim.prop_push_left_out);
			break;
		case R.id.help_layout:
			Intent help_intent =  new Intent(this,WebActivity.class);
			help_intent.putExtra("url", Constants.help_url);
			help_intent.putExtra("title","使用帮助");
			startActivity(help_intent);
			overridePendingTransition(R.anim.prop_push_right_in, R.anim.prop_push_left_out);
			break;
		case R.id.about_layout:
			Intent about_intent = new Intent(SetActivity.this,AboutActivity.class);
			startActivity(about_intent);
			overridePendingTransition(R.anim.prop_push_right_in, R.anim.prop_push_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		modeButtonState = CheckButtonUtil.getStateButtonState(this);
		// Brings the switch back in line with storage, since another screen may have changed the
		// mode while this one was paused.
		modeButton.setChecked(modeButtonState);
		
		// Reads the same stored value as modeButtonState just above, and shows the overlay when it
		// is true.
		boolean isNight = CheckButtonUtil.getStateButtonState(this);
		if(isNight){
			nightView.setVisibility(View.VISIBLE);
		}else{
			nightView.setVisibility(View.GONE);
		}
		
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
