/*
 * Offers five fixed reasons for reporting a problem with an article and sends the chosen one
 * through CreatReportTask. onCreate stretches the window, takes the article from the intent or
 * falls back to Constants.nowArticle, and loads the local user whose id goes with each report.
 * Every reason button starts the report and closes the screen at once; the toast telling success
 * or failure comes later from the task's listener.
 */
package com.daldaria.xinwen.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.asynctasks.CreatReportTask;
import com.daldaria.xinwen.dao.UserDao;
import com.daldaria.xinwen.domain.Article;
import com.daldaria.xinwen.domain.User;
import com.daldaria.xinwen.interfaces.IOnTaskListener;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.umeng.analytics.MobclickAgent;

public class ErrorMenuActivity extends BaseActivity implements
		View.OnClickListener {

	Button button1;
	Button button2;
	Button button3;
	Button button4;
	Button button5;
	Button cancleButton;

	LinearLayout nightView;
	Article article;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_menu);
		// Sets the window to fill the screen in width and height, whatever size the layout alone
		// would give it.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The intent must have extras; an absent or null "article" falls back to
		// Constants.nowArticle.
		article= (Article) getIntent().getExtras().get("article");
		if (article==null) {
			article=Constants.nowArticle;
		}
		
		UserDao userDao = new UserDao(this);
		user = userDao.getUser();
		
		button1 = (Button) findViewById(R.id.error_1);
		button2 = (Button) findViewById(R.id.error_2);
		button3 = (Button) findViewById(R.id.error_3);
		button4 = (Button) findViewById(R.id.error_4);
		button5 = (Button) findViewById(R.id.error_5);
		cancleButton = (Button) findViewById(R.id.cancle_button);
		nightView = (LinearLayout) findViewById(R.id.night_view);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
		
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
		case R.id.error_1:
			// Each reason sends its fixed label as the error text, with the user id as a string
			// and the article URL, then finishes without waiting for the result.
			createReport(this, String.valueOf(user.getId()), article.getUrl(), "文不对题");
			finish();
			break;
		case R.id.error_2:
			createReport(this, String.valueOf(user.getId()), article.getUrl(), "内容缺失");
			finish();
			break;
		case R.id.error_3:
			createReport(this, String.valueOf(user.getId()), article.getUrl(), "排版错乱");
			finish();
			break;
		case R.id.error_4:
			createReport(this, String.valueOf(user.getId()), article.getUrl(), "图片问题");
			finish();
			break;
		case R.id.error_5:
			createReport(this, String.valueOf(user.getId()), article.getUrl(), "其他");
			finish();
			break;
		default:
			break;
		}

	}
	/**
	 * Passes user_id, url and error to the task in that order; the result counts as success only
	 * when it is the string "1", and any other value, null included, shows the failure toast.
	 */
	private void createReport(Context context, String user_id, String url,String error){
		CreatReportTask creatReportTask = new CreatReportTask(context, new IOnTaskListener() {
			
			@Override
			public void onPre() {
			}
			
			@Override
			public void onFinish(Object obj) {
				String flag =(String) obj;
				if ("1".equals(flag)) {
					Toast.makeText(ErrorMenuActivity.this, "反馈成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(ErrorMenuActivity.this, "反馈失败", Toast.LENGTH_LONG).show();
				}
			}
		});
		creatReportTask.execute(user_id,url,error);
	}
}
