// Stand-in for the QQ/Tencent SDK's IUiListener: the answer to a sign-in, request or share.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
	void onComplete(JSONObject response);

	void onError(UiError e);

	void onCancel();
}
