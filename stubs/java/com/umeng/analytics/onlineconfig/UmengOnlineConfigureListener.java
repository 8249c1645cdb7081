// Stand-in for the Umeng online-config listener: receives the online parameters.
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject config);
}
