/*
 * Sends a QQ openid and access token to the users endpoint in the background and saves the user
 * parsed from the reply locally. The listener is told before and after and receives null.
 */
package com.daldaria.xinwen.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.dao.UserDao;
import com.daldaria.xinwen.domain.User;
import com.daldaria.xinwen.http.HttpConnect;
import com.daldaria.xinwen.http.HttpConnect.HttpMethod;
import com.daldaria.xinwen.interfaces.IOnTaskListener;
import com.daldaria.xinwen.utils.JsonToObjectUtils;

import java.util.HashMap;

/**
 * QQ注册成功后得到用户信息 异步加载器
 */
public class GetUserInfQQTask extends AsyncTask<String, Void, Void> {
	private Context context;
	private IOnTaskListener listener;

	public GetUserInfQQTask(Context context, IOnTaskListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(String... params) {
		
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("client_key", Constants.CLIENT_KEY);
		// Arguments: openid first, then access token.
		map.put("openid", params[0]);
		map.put("access_token", params[1]);
		//调用网络框架  连接至服务器
		String msg = new HttpConnect().connect(context,Constants.QQ_UID_USERS_URL,map,HttpMethod.GET);
		// Without a response the stored user stays.
		if (msg == null) {
			return null;
		}
		User user = JsonToObjectUtils.getUserObject(msg);
		UserDao userDao = new UserDao(context);
		// Deleting first and then adding makes the parsed user replace every stored user; swapping
		// the two calls would also delete the new one.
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
