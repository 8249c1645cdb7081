/*
 * Generic callback for success or failure, carrying no data either way.
 */
package com.renratro.uca.interfaces;

public interface UniversalCallBack {
	void onSuccess();
	
	void onFaild();
}
