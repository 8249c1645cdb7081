// Stand-in for the Renren SDK's request runner: publishes a status of the signed-in account
// (kept in Renren.sent) and gives the profile of the stand-in account.
package com.renren.api.connect.android;

import android.text.TextUtils;

import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.status.StatusSetRequestParam;
import com.renren.api.connect.android.status.StatusSetResponseBean;
import com.renren.api.connect.android.users.UserInfo;
import com.renren.api.connect.android.users.UsersGetInfoRequestParam;
import com.renren.api.connect.android.users.UsersGetInfoResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class AsyncRenren {
	private Renren renren;

	public AsyncRenren(Renren renren) {
		this.renren = renren;
	}

	public void publishStatus(StatusSetRequestParam param, AbstractRequestListener<StatusSetResponseBean> listener, boolean truncate) {
		String status = param.getStatus();
		if (!renren.isSessionKeyValid()) {
			listener.onRenrenError(new RenrenError("未授权"));
			return;
		}
		if (TextUtils.isEmpty(status)) {
			listener.onRenrenError(new RenrenError("状态内容不能为空"));
			return;
		}
		try {
			String made = new JSONObject().put("api", "status.set").put("id", String.valueOf(Renren.sent.size() + 1))
					.put("uid", renren.getCurrentUid()).put("status", status)
					.put("created_at", System.currentTimeMillis()).toString();
			Renren.sent.add(made);
			listener.onComplete(new StatusSetResponseBean(made));
		} catch (JSONException e) {
			listener.onFault(e);
		}
	}

	/** Only the stand-in account is known. */
	public void getUsersInfo(UsersGetInfoRequestParam param, AbstractRequestListener<UsersGetInfoResponseBean> listener) {
		Properties account = Renren.account();
		List<UserInfo> users = new ArrayList<UserInfo>();
		for (String uid : param.getUids()) {
			if (!uid.equals(account.getProperty("renren.uid"))) {
				listener.onRenrenError(new RenrenError("用户不存在: " + uid));
				return;
			}
			users.add(new UserInfo(account.getProperty("renren.name"), Integer.parseInt(account.getProperty("renren.sex")),
					account.getProperty("renren.birthday"), account.getProperty("renren.headurl"),
					Collections.singletonList(new UserInfo.HomeTownLocation(account.getProperty("renren.province"),
							account.getProperty("renren.city")))));
		}
		listener.onComplete(new UsersGetInfoResponseBean(users));
	}
}
