package org.alvanor.adapter;

/**
 * One server message as stored in ServerData. Msg_Adapter reads the fields directly.
 */
public class MessageData {

	int id;
	String message, server_Time, insert_Time;

	public void setId(int id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setServer_Time(String server_Time) {
		this.server_Time = server_Time;
	}

	public void setInsert_Time(String insert_Time) {
		this.insert_Time = insert_Time;
	}
}
