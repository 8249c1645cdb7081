/*
 * Shows a full-screen chooser between gallery, camera and cancel for the profile picture. The two
 * picking buttons return no result. Instead they post LOCAL_BUTTON or CAMERA_BUTTON to
 * AccountSetingActivity's static accountHandler and then finish. The account screen must therefore
 * already have been created, and it runs the actual pick. The night overlay is reapplied on each
 * resume, and MobclickAgent is notified on resume and pause.
 */
package com.daldaria.xinwen.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.umeng.analytics.MobclickAgent;

public class ChoiceActivity extends BaseActivity implements View.OnClickListener{

	Button localButton,cameraButton,cancleButton;
	LinearLayout nightView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_choice);
		// Stretches the window to fill the screen once the content view is set.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		localButton=(Button) findViewById(R.id.local_button);
		cameraButton=(Button) findViewById(R.id.camera_button);
		cancleButton=(Button) findViewById(R.id.cancle_button);
		nightView=(LinearLayout) findViewById(R.id.night_view);
		localButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.local_button:
			// 通知账户界面从相册选取
			AccountSetingActivity.accountHandler.sendEmptyMessage(Constants.LOCAL_BUTTON);
			this.finish();
			break;
		case R.id.camera_button:
			// 通知账户界面拍照
			AccountSetingActivity.accountHandler.sendEmptyMessage(Constants.CAMERA_BUTTON);
			this.finish();
			break;
		case R.id.cancle_button:
			// Cancel only closes this screen and posts no message.
			this.finish();
			break;
		}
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
}
