/*
 * Pairs a name with a money amount for one detail row. Both are kept as unparsed strings, and both
 * stay null when the no-argument constructor is used.
 */
package com.nornerel.data;

public class WeekDetailsItem {
	
	private String mName;
	private String mMoney;
	
	public WeekDetailsItem(){
		
	}
	
	public WeekDetailsItem(String name, String money){
		this.mName = name;
		this.mMoney = money;
	}
	
	public void setName(String name){
		this.mName = name;
	}
	
	public String getName(){
		return this.mName;
	}
	
	public void setMoney(String money){
		this.mMoney = money;
	}
	
	public String getMoney(){
		return this.mMoney;
	}

}
