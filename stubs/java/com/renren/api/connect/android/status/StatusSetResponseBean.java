// Stand-in for the Renren SDK's StatusSetResponseBean: the status published, as JSON.
package com.renren.api.connect.android.status;

public class StatusSetResponseBean {
	private String json;

	public StatusSetResponseBean(String json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return json;
	}
}
