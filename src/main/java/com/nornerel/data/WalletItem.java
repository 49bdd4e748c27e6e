/*
 * Holds the display values for one wallet row: month, week, time, money and status as strings,
 * plus a flag. Every value is stored exactly as given, with no parsing, so the money amount is
 * never treated as a number here. The flag is read through isMonth and written through setIsMonth.
 */
package com.nornerel.data;

public class WalletItem {
	
	private String mMonth;
	private boolean isMonth;
	private String mWeek;
	private String mTime;
	private String mMoney;
	private String mStatus;
	
	/**
	 * Leaves every string null and the flag false until the setters are called.
	 */
	public WalletItem(){
		
	}
	
	/**
	 * Assigns all six values at once, in the same order as the parameters.
	 */
	public WalletItem(String month, boolean isMonth, String week, String time, String money, String status){
		this.mMonth = month;
		this.isMonth = isMonth;
		this.mWeek = week;
		this.mTime = time;
		this.mMoney = money;
		this.mStatus = status;
	}
	
	public void setMonth(String month){
		this.mMonth = month;
	}
	
	public String getMonth(){
		return this.mMonth;
	}
	
	public void setIsMonth(boolean isMonth){
		this.isMonth = isMonth;
	}
	
	public boolean isMonth(){
		return this.isMonth;
	}
	
	public void setWeek(String week){
		this.mWeek = week;
	}
	
	public String getWeek(){
		return this.mWeek;
	}
	
	public void setTime(String time){
		this.mTime = time;
	}
	
	public String getTime(){
		return this.mTime;
	}
	
	public void setMoney(String money){
		this.mMoney = money;
	}
	
	public String getMoney(){
		return this.mMoney;
	}
	
	public void setStatus(String status){
		this.mStatus = status;
	}
	
	public String getStatus(){
		return this.mStatus;
	}

}
