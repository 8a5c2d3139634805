/*
 * Plain holder for one history row with id, phone number, body text and a date string. The
 * three-argument constructor leaves id at 0 for rows not yet stored. The date holds raw epoch
 * milliseconds when written and a formatted timestamp once read back by MessageDao.
 */
package com.daltalin.fakemessage.database;

public class Message {
	private int id;
	private String number;
	private String message;
	private String date;

	public Message() {
	}

	public Message(String number, String message, String date) {
		this.number = number;
		this.message = message;
		this.date = date;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNumber() {
		return number;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}
}
