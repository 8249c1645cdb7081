/*
 * Fetches the user's profile from the server by uid and access token off the main thread, and
 * replaces the locally stored user with the parsed reply. The listener brackets the work: onPre
 * runs before the request and onFinish after it.
 */
package com.daldaria.xinwen.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.dao.UserDao;
import com.daldaria.xinwen.domain.User;
import com.daldaria.xinwen.http.HttpConnect;
import com.daldaria.xinwen.interfaces.IOnTaskListener;
import com.daldaria.xinwen.utils.JsonToObjectUtils;

import java.util.HashMap;

public class GetUserInfWeiboTask extends AsyncTask<String, Void, Void> {
	private Context context;
	private IOnTaskListener listener;

	public GetUserInfWeiboTask(Context context, IOnTaskListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(String... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("client_key", Constants.CLIENT_KEY);
		// Arguments are the uid first, then the access token.
		map.put("weibo_uid", params[0]);
		map.put("access_token", params[1]);

		String msg = new HttpConnect().connect(context, Constants.WEIBO_UID_USERS_URL, map, HttpConnect.HttpMethod.GET);
		// Without a response the stored user stays.
		if (msg == null) {
			return null;
		}
		User user = JsonToObjectUtils.getUserObject(msg);
		UserDao userDao = new UserDao(context);
		userDao.deleteAll();
		userDao.addUser(user);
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
