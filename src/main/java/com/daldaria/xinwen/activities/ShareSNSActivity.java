/*
 * Lets a logged-in user write a short text and post it to the services tied to their login, then
 * closes. onCreate wires the views and adapts the two service icons to the stored login name. It
 * also attaches a watcher that keeps a remaining-character counter and the send button's
 * clickability in step with the text. onClick routes taps: cancel closes, send calls
 * sendButtonClick, and the icons flip the shareWeiBo and shareQzone flags that sendButtonClick
 * later reads. onResume shows or hides a night overlay from a stored setting and pairs analytics
 * calls with onPause.
 */
package com.daldaria.xinwen.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.daldaria.xinwen.utils.LoginUtils;
import com.daldaria.xinwen.utils.ShareUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 社交网络分享Activity，分享+评论法
 */
public class ShareSNSActivity extends BaseActivity implements View.OnClickListener{
	Button cancleButton,sendButton;
	EditText contentText;
	String shareContent;
	ImageView shareIc1,shareIc2;
	LinearLayout nightView;
	/**
	 * Starts at the shared limit so the counter has a value before any typing; afterTextChanged
	 * recomputes it from the limit on every change.
	 */
	int leftNum = Constants.COMMENT_TEXT_MAX_NUM;
	/**
	 * Choose which targets a qq login posts to; both start selected and onClick never lets both
	 * become false.
	 */
	private boolean shareWeiBo = true;
	private boolean shareQzone = true;
	TextView leftView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sns_share);
		cancleButton = (Button)findViewById(R.id.cancle_button);
		sendButton = (Button)findViewById(R.id.send_button);
		contentText  = (EditText)findViewById(R.id.content_editText);
		shareIc1 = (ImageView)findViewById(R.id.share_ic1);
		shareIc2 = (ImageView)findViewById(R.id.share_ic2);
		nightView = (LinearLayout)findViewById(R.id.night_view);
		leftView = (TextView)findViewById(R.id.left_num_view);
		leftView.setText(leftNum+"");
		cancleButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// Must come after setOnClickListener, which makes the view clickable again; the button
		// stays disabled until there is text.
		sendButton.setClickable(false);
		shareIc1.setOnClickListener(this);
		shareIc2.setOnClickListener(this);
		
		String loginName = LoginUtils.getLoginName(this);
		if("sina".equals(loginName)){
			shareIc1.setImageResource(R.drawable.icon_login_sina);
			shareIc2.setVisibility(View.GONE);
			// Placed after setOnClickListener for the same reason, so the single icon cannot be
			// toggled; a sina login ignores the flags anyway.
			shareIc1.setClickable(false);
		}else if("qq".equals(loginName)){
			shareIc2.setVisibility(View.VISIBLE);
			shareIc1.setImageResource(R.drawable.share_icon_weibo_y);
			shareIc2.setImageResource(R.drawable.share_icon_qzone_y);
		}
		
		
		//添加输入框变化监听器
		contentText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			//图片上方的数字变化
			@Override
			public void afterTextChanged(Editable s) {
				// With the limit at 80: 5 characters give 75 and enable sending; empty text gives
				// 80 and 85 characters give -5, and both disable it.
				leftNum = Constants.COMMENT_TEXT_MAX_NUM-s.length();
				leftView.setText(leftNum+"");
				if(leftNum<Constants.COMMENT_TEXT_MAX_NUM&&leftNum>=0){
					sendButton.setClickable(true);
					leftView.setTextColor(getResources().getColor(R.color.comment_left_view_able));
				}else{
					sendButton.setClickable(false);
					leftView.setTextColor(getResources().getColor(R.color.comment_left_view_enable));
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean isNight = CheckButtonUtil.getStateButtonState(ShareSNSActivity.this);
		if(isNight){//夜间模式
			nightView.setVisibility(LinearLayout.VISIBLE);
		}else{
			nightView.setVisibility(LinearLayout.GONE);
		}
		//----------友盟统计每日活跃代码-----------------------------------------------------------------
		MobclickAgent.onResume(this);
		//----------友盟统计每日活跃代码-----------------------------------------------------------------
	}

	@Override
	protected void onPause() {
		super.onPause();
		//----------友盟统计每日活跃代码-----------------------------------------------------------------
		MobclickAgent.onPause(this);
		//----------友盟统计每日活跃代码-----------------------------------------------------------------
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_button:
			this.finish();
			break;
		case R.id.send_button:
			sendButtonClick();
			// Without a login the screen stays open and keeps the text.
			if(!"0".equals(LoginUtils.getLoginName(this))){
				this.finish();
			}
			break;
		case R.id.share_ic1:
			// Reachable states are both on, only weibo or only qzone. Turning weibo off while
			// qzone is off switches qzone on, and weibo comes back on only while qzone is on, so
			// one target always stays selected.
			if(shareWeiBo){
				if(shareQzone){
					shareIc1.setImageResource(R.drawable.share_icon_weibo_n);
					shareWeiBo = false;
				}else{
					shareIc1.setImageResource(R.drawable.share_icon_weibo_n);
					shareWeiBo = false;
					shareIc2.setImageResource(R.drawable.share_icon_qzone_y);
					shareQzone = true;
				}
			}else{
				if(shareQzone){
					shareIc1.setImageResource(R.drawable.share_icon_weibo_y);
					shareWeiBo = true;
				}
			}
			break;
		case R.id.share_ic2:
			// Mirror of the icon-1 rule: turning qzone off while weibo is off forces weibo on.
			if(shareQzone){
				if(shareWeiBo){
					shareIc2.setImageResource(R.drawable.share_icon_qzone_n);
					shareQzone = false;
				}else{
					shareIc2.setImageResource(R.drawable.share_icon_qzone_n);
					shareQzone = false;
					shareIc1.setImageResource(R.drawable.share_icon_weibo_y);
					shareWeiBo = true;
				}
			}else{
				if(shareWeiBo){
					shareIc2.setImageResource(R.drawable.share_icon_qzone_y);
					shareQzone = true;
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void sendButtonClick(){
		shareContent = contentText.getEditableText().toString();		
		String logName = LoginUtils.getLoginName(ShareSNSActivity.this);
		// The login name is read again at tap time rather than cached; "0" means no login, so
		// nothing is sent.
		if("0".equals(logName)){
			Toast.makeText(ShareSNSActivity.this, "请先登录", Toast.LENGTH_LONG).show();
		}else{
			if("sina".equals(logName)){
				ShareUtils.sinaShare(ShareSNSActivity.this, shareContent, false);
			}else if("qq".equals(logName)){
				// When both flags are true the text goes to both services in turn, Qzone first.
				if(shareQzone){
					ShareUtils.qzoneShare(ShareSNSActivity.this, shareContent, false);
				}
				if(shareWeiBo){			
					ShareUtils.weiboShare(ShareSNSActivity.this, shareContent, false);
				}
			}
		}
	}

}
