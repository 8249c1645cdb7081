/*
 * Shows the About screen. onCreate reads the stored version record through YoumengDao and falls
 * back to Constants.version when none is usable. It sends clicks on the back button, the more-apps
 * row and the privacy link to one handler. The two link rows both open WebActivity, passing the
 * page address and a title as the "url" and "title" extras. The night overlay is reapplied on
 * every resume, and MobclickAgent is told about each resume and pause.
 */
package com.daldaria.xinwen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.dao.YoumengDao;
import com.daldaria.xinwen.domain.YouMeng;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity implements View.OnClickListener{

	LinearLayout nightView;
	Button setButton;
	TextView versionView,privacyView;
	RelativeLayout moreLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setButton=(Button) findViewById(R.id.back_button);
		nightView=(LinearLayout) findViewById(R.id.night_view);
		versionView=(TextView) findViewById(R.id.version_view);
		moreLayout=(RelativeLayout) findViewById(R.id.more_ours_app);
		privacyView = (TextView) findViewById(R.id.privacy_view);
		
		YoumengDao youmengDao=new YoumengDao(AboutActivity.this);
		YouMeng youMeng=youmengDao.getYoumeng();
		// A missing record gives an empty string, and a stored literal "null" text is treated the
		// same way below. For example, an empty table shows "版本" followed by Constants.version.
		String version=youMeng==null?"":youMeng.getAndroid_version();
		if("null".equals(version)||"".equals(version)){
			version=Constants.version;
		}
		versionView.setText("版本"+version);
		
		setButton.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		privacyView.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume rather than once in onCreate, so a night-mode change made on
		// another screen shows when the user comes back.
		boolean isNight=CheckButtonUtil.getStateButtonState(this);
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
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			this.finish();
			this.overridePendingTransition(R.anim.prop_push_left_in, R.anim.prop_push_right_out);
			break;
		case R.id.more_ours_app:
			Intent more_intent=new Intent(this,WebActivity.class);
			more_intent.putExtra("url", Constants.relevant_apps_url);
			more_intent.putExtra("title", "更多旗下应用");
			this.startActivity(more_intent);
			this.overridePendingTransition(R.anim.prop_push_right_in,R.anim.prop_push_left_out);
			break;
		case R.id.privacy_view:
			Intent privacy_intent=new Intent(this,WebActivity.class);
			privacy_intent.putExtra("url", Constants.privacy_url);
			privacy_intent.putExtra("title", "使用条款和隐私政策");
			this.startActivity(privacy_intent);
			this.overridePendingTransition(R.anim.prop_push_right_in,R.anim.prop_push_left_out);
			break;
		}
	}
}
