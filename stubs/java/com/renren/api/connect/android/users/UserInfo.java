// Stand-in for the Renren SDK's UserInfo: a profile; sex 1 is 男.
package com.renren.api.connect.android.users;

import java.util.List;

public class UserInfo {
	private String name;
	private int sex;
	private String birthday;
	private String headurl;
	private List<HomeTownLocation> homeTownLocation;

	public UserInfo(String name, int sex, String birthday, String headurl, List<HomeTownLocation> homeTownLocation) {
		this.name = name;
		this.sex = sex;
		this.birthday = birthday;
		this.headurl = headurl;
		this.homeTownLocation = homeTownLocation;
	}

	public String getName() {
		return name;
	}

	public int getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getHeadurl() {
		return headurl;
	}

	public List<HomeTownLocation> getHomeTownLocation() {
		return homeTownLocation;
	}

	public static class HomeTownLocation {
		private String province;
		private String city;

		public HomeTownLocation(String province, String city) {
			this.province = province;
			this.city = city;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}
	}
}
