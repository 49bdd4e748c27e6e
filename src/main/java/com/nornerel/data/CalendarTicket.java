/*
 * Holds one calendar row: date, week, weather and time strings, a parent flag and an optional
 * ticket item. It has plain setters and getters and does no checks or formatting.
 */
package com.nornerel.data;

public class CalendarTicket {
	private String mDate;
	private String mWeek;
	private String mWeather;
	private String mTime;
	private boolean isParent;
	private RetTicket.TicketItem ticketItem;

	public void setDate(String date) {
		this.mDate = date;
	}

	public String getDate() {
		return this.mDate;
	}

	public void setWeek(String week) {
		this.mWeek = week;
	}

	public String getWeek() {
		return this.mWeek;
	}

	public void setWeather(String weather) {
		this.mWeather = weather;
	}

	public String getWeather() {
		return this.mWeather;
	}

	public void setTime(String time) {
		this.mTime = time;
	}

	public String getTime() {
		return this.mTime;
	}

	public void setIsParent(boolean isParent) {
		this.isParent = isParent;
	}

	public boolean isParent() {
		return this.isParent;
	}

	public void setTicketItem(RetTicket.TicketItem ticketItem) {
		// Keeps the reference passed in, so later changes to that item are seen through
		// getTicketItem.
		this.ticketItem = ticketItem;
	}

	public RetTicket.TicketItem getTicketItem() {
		return this.ticketItem;
	}

}
