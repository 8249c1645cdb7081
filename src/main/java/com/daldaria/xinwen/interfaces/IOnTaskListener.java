/*
 * Callback contract with a no-argument start hook and a completion hook that receives an untyped
 * result.
 */
package com.daldaria.xinwen.interfaces;

public interface IOnTaskListener {
	public void onPre();

	public void onFinish(Object result);
}
