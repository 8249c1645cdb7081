// Stand-in for the Renren SDK's UsersGetInfoResponseBean: the profiles asked for.
package com.renren.api.connect.android.users;

import java.util.List;

public class UsersGetInfoResponseBean {
	private List<UserInfo> usersInfo;

	public UsersGetInfoResponseBean(List<UserInfo> usersInfo) {
		this.usersInfo = usersInfo;
	}

	public List<UserInfo> getUsersInfo() {
		return usersInfo;
	}
}
