/*
 * Bottom menu of actions for the article passed in the "article" extra: reload it in the content
 * fragment, open its URL in WebActivity, or report an error through ErrorMenuActivity. Every
 * action dispatches its work and then closes the menu. The night overlay follows the stored mode
 * on each resume.
 */
package com.daldaria.xinwen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.domain.Article;
import com.daldaria.xinwen.fragments.ContentFragment;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.umeng.analytics.MobclickAgent;

public class MoreActivity extends BaseActivity implements OnClickListener {

	private Button reloadButton;
	private Button checkButton;
	private Button feedbackButton;
	private Button cancleButton;
	LinearLayout nightView;
	/**
	 * Read from the "article" extra in onCreate. The web and feedback actions use it, while reload
	 * does not.
	 */
	private Article article;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		Bundle bundle = getIntent().getExtras();
		article = (Article) bundle.get("article");
		initLayout();
		// Looked up after initLayout but still in onCreate, which runs before the onResume that
		// sets its visibility.
		nightView = (LinearLayout) findViewById(R.id.night_view);
	}

	/**
	 * 初始化控件
	 */
	private void initLayout() {
		reloadButton = (Button) findViewById(R.id.reload_button);
		checkButton = (Button) findViewById(R.id.check_webview_button);
		feedbackButton = (Button) findViewById(R.id.feedback_error_button);
		cancleButton = (Button) findViewById(R.id.cancle_button);
		
		reloadButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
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
		case R.id.reload_button:
			// Reload needs no intent; it relies on the static ContentFragment.contentHandler being
			// set and posts ARTICLE_RELOAD to it.
			ContentFragment.contentHandler.sendEmptyMessage(Constants.ARTICLE_RELOAD);
			finish();
			break;
		case R.id.check_webview_button:
			Intent web_intent = new Intent(this,WebActivity.class);
			// Only the article's URL is handed on, under the "url" extra.
			web_intent.putExtra("url", article.getUrl());
			startActivity(web_intent);
			finish();
			break;
		case R.id.feedback_error_button:
			Intent error_intent = new Intent(MoreActivity.this,ErrorMenuActivity.class);
			Bundle bundle = new Bundle();
			// Passes the whole Article as a Serializable under the same "article" key this
			// activity reads it from.
			bundle.putSerializable("article", article);
			error_intent.putExtras(bundle);
			startActivity(error_intent);
			finish();
			break;
		case R.id.cancle_button:
			finish();
			break;
		default:
			break;
		}
	}

}
