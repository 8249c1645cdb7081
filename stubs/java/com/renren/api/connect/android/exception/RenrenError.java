// Stand-in for the Renren SDK's RenrenError: why a request was refused.
package com.renren.api.connect.android.exception;

public class RenrenError extends Exception {
	private static final long serialVersionUID = 1L;

	public RenrenError(String message) {
		super(message);
	}
}
