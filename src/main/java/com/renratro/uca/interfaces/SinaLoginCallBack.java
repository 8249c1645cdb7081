/*
 * Callback notified, with no arguments, when a Sina login succeeds.
 */
package com.renratro.uca.interfaces;

public interface SinaLoginCallBack {
	void onSuccess();
}
