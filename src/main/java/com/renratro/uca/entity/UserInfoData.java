/*
 * Plain mutable holder for one user profile, with no checks, so each string field stays null until
 * its setter runs. The QQ and Sina helpers fill one from the service's JSON reply and hand it to
 * GetUserInfoCallBack.onSuccess.
 */
package com.renratro.uca.entity;

/**
 * A profile from any service; sex is 男 or 女, province and city are codes.
 */
public class UserInfoData {
	private String name;
	private String sex;
	/**
	 * Kept exactly as the service returns it, as an unparsed string.
	 */
	private String birthday;
	private String iconUrl;
	private String location_province;
	private String location_city;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getLocation_province() {
		return location_province;
	}

	public void setLocation_province(String location_province) {
		this.location_province = location_province;
	}

	public String getLocation_city() {
		return location_city;
	}

	public void setLocation_city(String location_city) {
		this.location_city = location_city;
	}
}
