package org.alvanor.activity;

/**
 * One stamp token with its check status: 0 unchecked, 1 passed, 2 defect.
 */
public class StampData {

	private int status;
	private String token;

	public StampData(int status, String token) {
		this.status = status;
		this.token = token;
	}

	public int getStatus() {
		return status;
	}

	public String getToken() {
		return token;
	}
}
