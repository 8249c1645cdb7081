/*
 * Share sheet for the current article, with targets for Weibo or QQ space, SMS, copy link, two
 * WeChat buttons and a QQ friend. The Weibo button's icon and label follow the stored login name.
 * With no login ("0"), it routes through LoginActivity with tag "share", whose afterLogin then
 * opens ShareSNSActivity. Links are the domain constant followed directly by an article id.
 * Copying uses the article from the "article" extra, while SMS and WeChat use
 * Constants.nowArticle. Every button closes the sheet, as does any touch that reaches the activity
 * itself.
 */
package com.daldaria.xinwen.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.domain.Article;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.daldaria.xinwen.utils.LoginUtils;
import com.daldaria.xinwen.utils.ShareUtils;
import com.renratro.uca.interfaces.QqLoginCallBack;
import com.renratro.uca.utils.UCAQqUtils;
import com.renratro.uca.utils.UCAWeixinUtils;
import com.umeng.analytics.MobclickAgent;

public class ShareActivity extends BaseActivity implements OnClickListener {

	private ImageButton weiBoButton;
	private ImageButton smsButton;
	private ImageButton copyButton;
	private ImageButton weixinButton;
	private ImageButton friendButton;
	private ImageButton qqFriendButton;
	private Button cancleButton;
	LinearLayout nightView;
	/**
	 * Holds the app icon decoded anew by each WeChat share.
	 */
	Bitmap bitmap = null;
	Handler handler = new Handler();
	private Article article;
	private TextView shareName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		Bundle bundle = getIntent().getExtras();
		article = (Article) bundle.get("article");
		weiBoButton = (ImageButton) findViewById(R.id.share_weibo);
		cancleButton = (Button) findViewById(R.id.cancle_button);
		smsButton = (ImageButton) findViewById(R.id.share_sms);
		copyButton = (ImageButton) findViewById(R.id.share_copy);
		weixinButton = (ImageButton) findViewById(R.id.share_weixin);
		friendButton = (ImageButton) findViewById(R.id.share_weixin_friend);
		nightView = (LinearLayout) findViewById(R.id.night_view);
		qqFriendButton = (ImageButton) findViewById(R.id.share_qq_friend);
		shareName = (TextView) findViewById(R.id.share_name_view);
		
		String loginName = LoginUtils.getLoginName(this);
		// Only "qq" and "sina" change the icon and label; any other name, "0" included, keeps the
		// layout's defaults.
		if("qq".equals(loginName)){
			weiBoButton.setImageResource(R.drawable.ic_share_to_qq);
			shareName.setText("微博/空间");
		}else if("sina".equals(loginName)){
			weiBoButton.setImageResource(R.drawable.ic_share_to_sina);
			shareName.setText("微博");
		}
		
		weiBoButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		friendButton.setOnClickListener(this);
		qqFriendButton.setOnClickListener(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_button:
			finish();
			break;
		case R.id.share_weibo:
			// With no login, the user goes through LoginActivity tagged "share". Otherwise
			// ShareSNSActivity opens directly. Either way, this sheet closes.
			if("0".equals(LoginUtils.getLoginName(this))){
				Intent intent_share_login = new Intent(this, LoginActivity.class);
				intent_share_login.putExtra("tag", "share");
				startActivity(intent_share_login);
			}else{
				Intent shareIntent = new Intent(this, ShareSNSActivity.class);
				startActivity(shareIntent);
			}
			finish();
			break;
		case R.id.share_weixin:
			// The two WeChat buttons call different helpers with different flags: share_weixin
			// uses shareWeixin2 with false, and share_weixin_friend uses shareWeixin with true.
			shareWeixin2(false);
			finish();
			break;
		case R.id.share_weixin_friend:
			shareWeixin(true);
			finish();
			break;
		case R.id.share_qq_friend:
			// An existing QQ session shares at once; otherwise the share runs from the login
			// callback. finish is called right away in both cases.
			if(UCAQqUtils.hasAlreadyLogin(this)){
				ShareUtils.qqShare(this);
			}else{
				UCAQqUtils.login(this, new QqLoginCallBack() {
					
					@Override
					public void onSuccess() {
						ShareUtils.qqShare(ShareActivity.this);
					}
				});
			}
			finish();
			break;
		case R.id.share_sms:
			// shareSms finishes the activity itself, so this case calls no finish().
			shareSms();
            break;
		case R.id.share_copy:
			copyUrl(article);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 发送手机短信
	 */
	private void shareSms(){
		Intent shareSmsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));  
		// The body is a fixed prefix, the app name in 【】, then the domain immediately followed by
		// the id with no separator. For a domain D and id 42, the link part reads D42.
		String msgBody = "和你分享【" + Constants.name + "】" + Constants.domain + Constants.nowArticle.getId();  
		shareSmsIntent.putExtra("sms_body", msgBody);  
		try{
			// finish is called before startActivity inside the try. If no app handles the sms:
			// URI, the exception is caught and the toast appears while the sheet is already
			// finishing.
			finish();
			startActivity(shareSmsIntent);
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
		}catch (Exception e) {
			Toast.makeText(ShareActivity.this, "当前设备不支持短信服务", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 复制链接
	 * @param article
	 */
	private void copyUrl(Article article){
		// Uses the older android.text.ClipboardManager, whose setText stores plain text.
		ClipboardManager cmb =  (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies the same domain-plus-id link used for SMS, but built from the article passed in
		// rather than Constants.nowArticle.
		cmb.setText(Constants.domain + article.getId());
		Toast.makeText(ShareActivity.this, "复制成功", Toast.LENGTH_LONG).show();
	}

	private void shareWeixin(boolean flag){
		// The text is the bracketed app name plus the article title, and the domain-plus-id link
		// is passed as both the second and third arguments.
		bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
		UCAWeixinUtils.sendTextMsgToWx(ShareActivity.this,
				"【" + Constants.name + "】" + Constants.nowArticle.getTitle(),
				Constants.domain + Constants.nowArticle.getId(),
				Constants.domain + Constants.nowArticle.getId(),
				bitmap, flag);
	}
	
	private void shareWeixin2(boolean flag){
		// Unlike shareWeixin, the app name stands alone, the title is the second argument, and the
		// link appears only once, as the third.
		bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
		UCAWeixinUtils.sendTextMsgToWx(ShareActivity.this,
				"【" + Constants.name + "】",
				Constants.nowArticle.getTitle(),
				Constants.domain + Constants.nowArticle.getId(),
				bitmap, flag);
	}
}
