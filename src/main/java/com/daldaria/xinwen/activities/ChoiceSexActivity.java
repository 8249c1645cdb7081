package com.daldaria.xinwen.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择性别，结果发给账户界面
 */
public class ChoiceSexActivity extends BaseActivity implements View.OnClickListener{

	Button boyButton,girlButton,cancleButton;
	LinearLayout nightView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_choice_sex);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		boyButton=(Button) findViewById(R.id.boy_button);
		girlButton=(Button) findViewById(R.id.girl_button);
		cancleButton=(Button) findViewById(R.id.cancle_button);
		nightView=(LinearLayout) findViewById(R.id.night_view);
		boyButton.setOnClickListener(this);
		girlButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.boy_button:
			sendSex("男");
			this.finish();
			break;
		case R.id.girl_button:
			sendSex("女");
			this.finish();
			break;
		case R.id.cancle_button:
			this.finish();
			break;
		}
	}
	
	/**
	 * 通知账户界面更新性别
	 */
	private void sendSex(String sex) {
		Bundle bundle=new Bundle();
		bundle.putString("sex", sex);
		Message message=AccountSetingActivity.accountHandler.obtainMessage();
		message.what=Constants.HAND_SEX;
		message.setData(bundle);
		message.sendToTarget();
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
