/*
 * Asks the server for the user tied to an MD5 of the device MAC address in the background and
 * saves the parsed User locally, calling the listener's onPre before and onFinish after.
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

public class MD5GetUserInfTask extends AsyncTask<String, Void, Void> {
	private Context context;
	private IOnTaskListener listener;

	public MD5GetUserInfTask(Context context, IOnTaskListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(String... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("client_key", Constants.CLIENT_KEY);
		// The only argument, params[0], is sent as the already hashed value; no hashing happens in
		// this class.
		map.put("mac_address_md5", params[0]);

		String msg = new HttpConnect().connect(context, Constants.MAC_URL, map, HttpConnect.HttpMethod.GET);
		// Without a response nothing is stored.
		if (msg == null) {
			return null;
		}
		User user = JsonToObjectUtils.getUserObject(msg);
		UserDao userDao = new UserDao(context);
		// No deleteAll precedes this insert, so an existing user row is kept alongside the new
		// one; UserDao.getUser returns the row with the lowest _id.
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
