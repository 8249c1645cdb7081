/*
 * Posts edited profile fields to the server in the background; when the reply parses into a User,
 * that User replaces the stored one and the listener's onFinish receives "1", otherwise it
 * receives null.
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

public class UpdateUserInfTask extends AsyncTask<String, Void, String> {
	private Context context;
	private IOnTaskListener listener;

	public UpdateUserInfTask(Context context, IOnTaskListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("client_key", Constants.CLIENT_KEY);
		// Seven arguments in this fixed order: user id, name, profile image, sex, birthday,
		// province, city; fewer throws ArrayIndexOutOfBoundsException.
		map.put("user_id", params[0]);
		map.put("name", params[1]);
		map.put("profile_image", params[2]);
		map.put("sex", params[3]);
		map.put("birthday", params[4]);
		map.put("location_province", params[5]);
		map.put("location_city", params[6]);

		// Stays null when there is no reply or getUserObject returns null, so the listener tests
		// for "1" to detect success.
		String flag = null;
		String msg = new HttpConnect().connect(context, Constants.UPDATE_INF_URL, map, HttpConnect.HttpMethod.POST);
		if (msg != null) {
			User user = JsonToObjectUtils.getUserObject(msg);
			if (user != null) {
				flag = "1";
				UserDao userDao = new UserDao(context);
				userDao.deleteAll();
				userDao.addUser(user);
			}
		}
		return flag;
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
