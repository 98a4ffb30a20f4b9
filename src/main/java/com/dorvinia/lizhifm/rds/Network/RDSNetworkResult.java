/*
 * Holds one request outcome: a resultCode from the four static codes, a message, and the HTTP
 * status. isSuccess checks only the code.
 */
package com.dorvinia.lizhifm.rds.Network;

public class RDSNetworkResult {
	
	public static int RDSNetworkResultCodeSuccess = 0;
	public static int RDSNetworkResultCodeUnknowError = -1;
	public static int RDSNetworkResultCodeParamError = -2;
	public static int RDSNetworkResultCodeNetworkError = -3;
	
		
	public int resultCode;
	public String msg;
	public int httpStatusCode;
	
	public boolean isSuccess(){
		return resultCode == RDSNetworkResultCodeSuccess;
	}
	
}
