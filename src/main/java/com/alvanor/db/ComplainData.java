/*
 * Holds one complaint row: the constructor sets all six fields, and only the token id, text, date
 * and status flag can be read back, since id and reopen have no getters.
 */
package com.alvanor.db;

/**
 * One row of Complain_table, in its column order.
 */
public class ComplainData {

	private int id, status_flag, reopen, tokenId;
	private String text, date;

	public ComplainData(int id, String text, String date, int status_flag, int reopen, int tokenId) {
		this.id = id;
		this.text = text;
		this.date = date;
		this.status_flag = status_flag;
		this.reopen = reopen;
		this.tokenId = tokenId;
	}

	public int getTokenId() {
		return tokenId;
	}

	public String getTxt() {
		return text;
	}

	public String getDate() {
		return date;
	}

	public int getstatus_flag() {
		return status_flag;
	}
}
