/*
 * Plain data holder for one notice row; NoticeShowAdapter reads its flag, read state, message and
 * name fields, and reads tokenId and NotifyDate directly through package access.
 */
package org.alvanor.adapter;

public class Notice {

	/**
	 * NoticeShowAdapter treats 1 as an image notice and 2 as a text message; other values take
	 * neither branch there.
	 */
	int flag;
	String NotifyDate;
	String expDate;
	String message;
	String court;
	int tokenId;
	int messageId;
	String fileName;
	/**
	 * Split on spaces by the adapter: the first part names a folder and the type label, the second
	 * a subfolder under it.
	 */
	String nameanddate;
	int readunread;
	public int getReadunread() {
		return readunread;
	}
	public void setReadunread(int readunread) {
		this.readunread = readunread;
	}
	public String getNameanddate() {
		return nameanddate;
	}
	public void setNameanddate(String nameanddate) {
		this.nameanddate = nameanddate;
	}
	public int getMessageId() {
		return messageId;
	}
	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getCourt() {
		return court;
	}
	public void setCourt(String court) {
		this.court = court;
	}
	public int getTokenId() {
		return tokenId;
	}
	public void setTokenId(int tokenId) {
		this.tokenId = tokenId;
	}
	public String getNotifyDate() {
		return NotifyDate;
	}
	public void setNotifyDate(String notifyDate) {
		NotifyDate = notifyDate;
	}

	public String getExpDate() {
		return expDate;
	}
	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
