/*
 * Receives the fetched user profile, or a failure message string.
 */
package com.renratro.uca.interfaces;

import com.renratro.uca.entity.UserInfoData;

public interface GetUserInfoCallBack {
	void onSuccess(UserInfoData userData);
	void onFaild(String messageString);
}
