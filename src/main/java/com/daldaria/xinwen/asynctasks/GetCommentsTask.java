/*
 * Fetches comments for an article URL in the background and passes the raw response string to the
 * listener, which does the parsing.
 */
package com.daldaria.xinwen.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.http.HttpConnect;
import com.daldaria.xinwen.http.HttpConnect.HttpMethod;
import com.daldaria.xinwen.interfaces.IOnTaskListener;

import java.util.HashMap;

public class GetCommentsTask extends AsyncTask<String, Void, String> {
	private Context context;
	private IOnTaskListener listener;

	public GetCommentsTask(Context context, IOnTaskListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("client_key", Constants.CLIENT_KEY);
		// Arguments in order: URL, since, max; unlike GetLikesTask, the page size comes from the
		// caller.
		map.put("url", params[0]);
		map.put("since", params[1]);	//增量下载
		map.put("max", params[2]);
		// Whatever connect returns reaches onFinish unchanged.
		return new HttpConnect().connect(context,Constants.GET_COMMENT_URL,map,HttpMethod.GET);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		listener.onFinish(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onPre();
	}
}
