/*
 * Sends a report for a user and article with a reason, in that argument order, and hands the
 * listener the response's success field as a string.
 */
package com.daldaria.xinwen.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.http.HttpConnect;
import com.daldaria.xinwen.http.HttpConnect.HttpMethod;
import com.daldaria.xinwen.interfaces.IOnTaskListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建反馈信息
 */
public class CreatReportTask extends AsyncTask<String, Void, String> {
	private Context context;
	private IOnTaskListener listener;

	public CreatReportTask(Context context, IOnTaskListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("client_key", Constants.CLIENT_KEY);
		map.put("user_id", params[0]);
		map.put("url", params[1]);
		map.put("reason", params[2]);
		//调用网络框架  连接至服务器
		String msg =  new HttpConnect().connect(context,Constants.CREATE_REPORT_URL,map,HttpMethod.POST);
		// Stays null when there is no response or the body is not a JSON object, so onFinish sees
		// null in both cases.
		String flag = null;
		if(msg != null){
			try {  
                JSONObject json_s = new JSONObject(msg);  
                // optString returns the field as text. For example, a body of {"success":true}
                // gives "true", and an absent field gives an empty string.
                flag = json_s.optString("success");//Boolen:是否已反馈成功   
            } catch (JSONException e) {  
                e.printStackTrace();  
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
