package com.daldaria.xinwen.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页浏览界面：显示传入的"url"，标题为传入的"title"
 */
public class WebActivity extends BaseActivity implements View.OnClickListener{

	Button backButton;
	TextView titleView;
	WebView webView;
	LinearLayout nightView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		backButton=(Button) findViewById(R.id.back_button);
		titleView=(TextView) findViewById(R.id.title_view);
		webView=(WebView) findViewById(R.id.webView);
		nightView=(LinearLayout) findViewById(R.id.night_view);
		backButton.setOnClickListener(this);
		
		titleView.setText(getIntent().getStringExtra("title"));
		//网页中的链接仍在本界面打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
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
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			this.overridePendingTransition(R.anim.prop_push_left_in, R.anim.prop_push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
