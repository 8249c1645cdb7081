/*
 * Lets the user write a comment on the article in Constants.nowArticle, or a reply when the intent
 * carries a Comment, and choose where it is also shared. onCreate fills the reply prefix and adds
 * a TextWatcher that keeps the remaining count in leftNum and enables the send button. It also
 * loads the user and sets the share icons from the login name in checkShareIc, which onResume
 * repeats. Tapping an icon toggles its share flag; send hands the text to sendButtonClick and
 * closes the screen at once, so results appear later only as toasts.
 */
package com.daldaria.xinwen.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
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
import com.daldaria.xinwen.asynctasks.CreatCommentTask;
import com.daldaria.xinwen.dao.UserDao;
import com.daldaria.xinwen.domain.Comment;
import com.daldaria.xinwen.domain.User;
import com.daldaria.xinwen.interfaces.IOnTaskListener;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.daldaria.xinwen.utils.LoginUtils;
import com.daldaria.xinwen.utils.ShareUtils;
import com.renratro.uca.utils.UCASinaWeiboUtils;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
	private Button sendButton;
	private Button cancleButton;
	private EditText commentText;
	LinearLayout nightView;
	TextView leftView;
	ImageView icon1;
	ImageView icon2;
	TextView titleView;
	 
	/**
	 * Characters still allowed, COMMENT_TEXT_MAX_NUM minus the text length; it goes negative once
	 * the text is too long.
	 */
	int leftNum;
	String loginName;

	private User user;
	//默认都是已经分享的
	private boolean shareSina=true;
	private boolean shareWeibo=true;
	private boolean shareQzone=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		sendButton = (Button) findViewById(R.id.send_button);
		cancleButton = (Button) findViewById(R.id.cancle_button);
		commentText = (EditText) findViewById(R.id.comment_editText);
		nightView = (LinearLayout) findViewById(R.id.night_view);
		leftView = (TextView) findViewById(R.id.left_num_view);
		icon1 = (ImageView) findViewById(R.id.share_icon_1);
		icon2 = (ImageView) findViewById(R.id.share_icon_2);
		titleView = (TextView) findViewById(R.id.activity_title);
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			Comment comment = (Comment) bundle.get("comment");
			if (comment!=null) {
				commentText.setText("@" + comment.getScreen_name() + ":");
				CharSequence text = commentText.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
				// Example: replying to a user named abc fills "@abc:", 5 characters, so leftNum
				// becomes COMMENT_TEXT_MAX_NUM minus 5.
				leftNum = Constants.COMMENT_TEXT_MAX_NUM-text.length();
				leftView.setText(String.valueOf(leftNum));
			}
		}
		boolean isReply = getIntent().getBooleanExtra("isReply", false);
		if (isReply) {
			titleView.setText("回复评论");
		}
		sendButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
		icon1.setOnClickListener(this);
		icon2.setOnClickListener(this);
		// The reply prefix is set before the watcher is added, so it does not enable sending; only
		// an edit by the user can.
		sendButton.setClickable(false);
		commentText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				leftNum = Constants.COMMENT_TEXT_MAX_NUM-s.length();
				leftView.setText(String.valueOf(leftNum));
				// Send is allowed only for 1 to COMMENT_TEXT_MAX_NUM characters: empty text leaves
				// leftNum at the maximum and one character too many gives -1, and both disable it.
				if (leftNum < Constants.COMMENT_TEXT_MAX_NUM&&leftNum>=0) {
					sendButton.setClickable(true);
					leftView.setTextColor(getResources().getColor(
							R.color.comment_left_view_able));
				} else {
					sendButton.setClickable(false);
					leftView.setTextColor(getResources().getColor(
							R.color.comment_left_view_enable));
				}

			}
		});
		checkShareIc();
		UserDao userDao = new UserDao(this);
		user= userDao.getUser();
	}
	/**
	 * For "qq" it shows two icons, Weibo and Qzone, both switched on with Sina off; for "sina" it
	 * shows one Sina icon, switched on, with the others off. Any other login name leaves icons and
	 * flags as they were.
	 */
	private void checkShareIc() {
		loginName = LoginUtils.getLoginName(this);
		if ("qq".equals(loginName)) {
			icon2.setVisibility(View.VISIBLE);
			icon1.setImageDrawable(getResources().getDrawable(R.drawable.share_icon_weibo_y));
			icon2.setImageDrawable(getResources().getDrawable(R.drawable.share_icon_qzone_y));
			shareSina=false;
			shareQzone=true;
			shareWeibo=true;
		}else if("sina".equals(loginName)){
			icon1.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_sina));
			icon2.setVisibility(View.GONE);
			shareSina=true;
			shareQzone=false;
			shareWeibo=false;
		}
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
				// Because this runs on every resume, any toggles the user made are reset to the
				// defaults for the current login name whenever the screen comes back.
				checkShareIc();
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
		case R.id.send_button:
			sendButtonClick();
			finish();
			break;
		// The first icon toggles Sina sharing for a Sina login and Weibo sharing for a QQ login;
		// its image follows the flag.
		case R.id.share_icon_1:
			if ("sina".equals(loginName)) {
				if (shareSina) {
					icon1.setImageResource(R.drawable.share_icon_sina_n);
					shareSina=false;
				}else {
					icon1.setImageResource(R.drawable.icon_login_sina);
					shareSina=true;
				}
			}else if("qq".equals(loginName)){
				if (shareWeibo) {
					icon1.setImageResource(R.drawable.share_icon_weibo_n);
					shareWeibo=false;
				}else {
					icon1.setImageResource(R.drawable.share_icon_weibo_y);
					shareWeibo=true;
				}
			}
			break;
		case R.id.share_icon_2:
				if (shareQzone) {
					icon2.setImageResource(R.drawable.share_icon_qzone_n);
					shareQzone=false;
				}else {
					icon2.setImageResource(R.drawable.share_icon_qzone_y);
					shareQzone=true;
				}
			break;
		default:
			break;
		}
	}
	/**
	 * Runs three steps in order: CreatCommentTask posts the user id, the article URL and the text;
	 * UCASinaWeiboUtils comments on the article's weibo with the formatted share text; then
	 * ShareUtils shares the text to each service whose flag is on. It needs user and
	 * Constants.nowArticle to be set.
	 */
	private void sendButtonClick() {
		String content = commentText.getText().toString();
		CreatCommentTask creatCommentTask = new CreatCommentTask(this, new IOnTaskListener() {
			
			@Override
			public void onPre() {

			}
			
			@Override
			public void onFinish(Object obj) {

			}
		});
		creatCommentTask.execute(user.getId(),Constants.nowArticle.getUrl(),content);
		// The format receives the text, Constants.name, Constants.domain and the article id, in
		// that order.
		String shareContent = String.format(Constants.status_share_format_sinat_3,content,Constants.name,Constants.domain,Constants.nowArticle.getId());
		UCASinaWeiboUtils.commentWeibo(this, shareContent, Constants.nowArticle.getWeibo_id(), new RequestListener() {
			
			@Override
			public void onIOException(IOException e) {
				// The toast is posted on the main looper after 200 ms, so it shows on the UI
				// thread whatever thread calls the listener.
				new Handler(getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						Toast.makeText(CommentActivity.this, "分享失败", Toast.LENGTH_LONG).show();
					}
				}, 200);
			}
			
			@Override
			public void onError(WeiboException e) {
				new Handler(getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						Toast.makeText(CommentActivity.this, "分享失败", Toast.LENGTH_LONG).show();
					}
				}, 200);
				
			}
			
			@Override
			public void onComplete(String response) {
				new Handler(getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						Toast.makeText(CommentActivity.this, "分享成功", Toast.LENGTH_LONG).show();
					}
				}, 200);
				
			}
		});
		// The comment on the article's weibo above runs for every login; these flags only choose
		// the extra shares.
		if ("qq".equals(loginName)) {
			if (shareQzone) {
				 ShareUtils.qzoneShare(this, content, false);
			}
			if (shareWeibo) {
				 ShareUtils.weiboShare(this, content, false);
			}
		}else if("sina".equals(loginName)){
			if (shareSina) {
				 ShareUtils.sinaShare(this, content, false);
			}
		}
		
	}
}
