/*
 * Result that adds one boolean, succeed, next to the RetBase head.
 */
package com.nornerel.data;

public class RetDealTicket extends RetBase{
	private static final String TAG = "DealTicket";
	/**
	 * Defaults to false until setSucceed is called, so an unset result reads as not succeeded.
	 */
	private boolean  succeed;
	
	public RetDealTicket() {
		super(TAG);
	}
	
    public void setSucceed(boolean bSucceed) {
        succeed = bSucceed;
    }
    
   public boolean getSucceed() {
        return succeed;
    }
   
   /**
    * Logs only the head line; the value of succeed is not part of the output.
    */
   @Override
   public void print() {
	   super.print();
   }
}
