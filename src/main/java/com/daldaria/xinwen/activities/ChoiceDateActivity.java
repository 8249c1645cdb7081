package com.daldaria.xinwen.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择生日，结果发给账户界面
 */
public class ChoiceDateActivity extends BaseActivity implements View.OnClickListener{

	DatePicker datePicker;
	Button finishButton,cancleButton;
	LinearLayout nightView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_choice_date);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		datePicker=(DatePicker) findViewById(R.id.date_picker);
		finishButton=(Button) findViewById(R.id.finish_button);
		cancleButton=(Button) findViewById(R.id.cancle_button);
		nightView=(LinearLayout) findViewById(R.id.night_view);
		finishButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_button:
			// 通知账户界面更新生日，月份从0开始，故加1
			Bundle bundle=new Bundle();
			bundle.putString("year", String.valueOf(datePicker.getYear()));
			bundle.putString("month", String.valueOf(datePicker.getMonth()+1));
			bundle.putString("day", String.valueOf(datePicker.getDayOfMonth()));
			Message message=AccountSetingActivity.accountHandler.obtainMessage();
			message.what=Constants.HAND_BIRTHDAY;
			message.setData(bundle);
			message.sendToTarget();
			this.finish();
			break;
		case R.id.cancle_button:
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
