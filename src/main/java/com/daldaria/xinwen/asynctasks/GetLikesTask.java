/*
 * Downloads the articles a user liked, starting from a since marker, and stores them locally. The
 * listener is told before and after but receives null.
 */
package com.daldaria.xinwen.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.dao.ArticleDao;
import com.daldaria.xinwen.domain.Article;
import com.daldaria.xinwen.http.HttpConnect;
import com.daldaria.xinwen.http.HttpConnect.HttpMethod;
import com.daldaria.xinwen.interfaces.IOnTaskListener;
import com.daldaria.xinwen.utils.JsonToObjectUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 获取点赞 异步加载器
 */
public class GetLikesTask extends AsyncTask<String, Void, Void> {
	private Context context;
	private IOnTaskListener listener;

	public GetLikesTask(Context context, IOnTaskListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(String... params) {
		
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("client_key", Constants.CLIENT_KEY);
		// Arguments: user id first, then since.
		map.put("user_id", params[0]);
		map.put("since", params[1]);
		// Page size is fixed at 20, twice that of GetArticlesTask.
		map.put("max", "20");
		//调用网络框架  连接至服务器
		String msg = new HttpConnect().connect(context,Constants.GET_LIKE_URL,map,HttpMethod.GET);
		// String.valueOf turns a null response into the text null, since Log rejects a null
		// message.
		Log.i("like--", String.valueOf(msg));
		ArticleDao articleDao = new ArticleDao(context);
		List<Article> articles =JsonToObjectUtils.getArticleObject(msg);
		if(articles != null){
			// Liked articles go into the same ArticleDao store as category articles, through the
			// same parser.
			articleDao.addAll(articles);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		listener.onFinish(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onPre();
	}
}
