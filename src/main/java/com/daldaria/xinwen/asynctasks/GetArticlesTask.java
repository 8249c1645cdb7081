/*
 * Fetches a page of articles for a category and user in the background and stores them locally.
 * The listener is told before and after but receives null, so it must read the new articles from
 * storage.
 */
package com.daldaria.xinwen.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.dao.ArticleDao;
import com.daldaria.xinwen.domain.Article;
import com.daldaria.xinwen.http.HttpConnect;
import com.daldaria.xinwen.http.HttpConnect.HttpMethod;
import com.daldaria.xinwen.interfaces.IOnTaskListener;
import com.daldaria.xinwen.utils.JsonToObjectUtils;

import java.util.HashMap;
import java.util.List;

public class GetArticlesTask extends AsyncTask<String, Void, Void> {
	private Context context;
	private IOnTaskListener listener;

	public GetArticlesTask(Context context, IOnTaskListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(String... params) {
		
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("client_key", Constants.CLIENT_KEY);
		// Arguments: category id first, then user id.
		map.put("category_id", params[0]);
		map.put("user_id", params[1]);
		// Each request asks the server for at most 10 articles.
		map.put("max", "10");
		
		String msg = new HttpConnect().connect(context,Constants.GET_ARTICLES_URL,map,HttpMethod.GET);
		ArticleDao articleDao = new ArticleDao(context);
		
		List<Article> articles =JsonToObjectUtils.getArticleObject(msg);
		// A null parse result stores nothing, and onFinish still runs.
		if(articles != null){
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
