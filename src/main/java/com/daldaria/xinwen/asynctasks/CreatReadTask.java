/*
 * Records that an article was read by posting the article URL and user id in the background. It
 * notifies the listener before and after, and onFinish always gets null.
 */
package com.daldaria.xinwen.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.http.HttpConnect;
import com.daldaria.xinwen.http.HttpConnect.HttpMethod;
import com.daldaria.xinwen.interfaces.IOnTaskListener;

import java.util.HashMap;

public class CreatReadTask extends AsyncTask<String, Void, Void> {
	private Context context;
	private IOnTaskListener listener;

	public CreatReadTask(Context context, IOnTaskListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(String... params) {
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("client_key", Constants.CLIENT_KEY);
		// The order differs from the like and comment tasks: the URL comes first here, then the
		// user id, so callers pass them swapped relative to those tasks.
		map.put("url", params[0]);	//文章的URL
		map.put("user_id", params[1]);	//用户id
		//调用网络框架  连接至服务器
		new HttpConnect().connect(context,Constants.CREAT_READ_URL,map,HttpMethod.POST);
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
