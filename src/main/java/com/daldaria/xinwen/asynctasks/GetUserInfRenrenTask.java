/*
 * Looks up the user on the server by uid and device MAC address on a background thread, parses the
 * JSON reply into a User and replaces the locally stored user with it. The caller passes the uid
 * and the MAC address as the two execute arguments, in that order.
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

public class GetUserInfRenrenTask extends AsyncTask<String, Void, Void> {
	private Context context;
	private IOnTaskListener listener;

	public GetUserInfRenrenTask(Context context, IOnTaskListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(String... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("client_key", Constants.CLIENT_KEY);
		// params[0] is the uid and params[1] the MAC address; with fewer than two arguments this
		// throws ArrayIndexOutOfBoundsException.
		map.put("renren_uid", params[0]);
		map.put("mac_address", params[1]);

		String msg = new HttpConnect().connect(context, Constants.RENREN_UID_USERS_URL, map, HttpConnect.HttpMethod.GET);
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

}
