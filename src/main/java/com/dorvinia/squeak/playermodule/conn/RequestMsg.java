/*
 * Holds the parameters of one HTTP request: URL, method, headers, an optional text or byte body,
 * and an attached Bundle. It also carries the md5 (as the tag), a rate and the size the server
 * reported. The constructors set the method to POST and store the text body. Headers are added one
 * pair at a time, and getCid pulls one tagged value out of the text body.
 */
package com.dorvinia.squeak.playermodule.conn;

import android.os.Bundle;

import java.util.HashMap;

public class RequestMsg {
	private int id;
	private String method;
	private String url;
	private Bundle bundle;
	private HashMap<String, String> header;
	private byte[] data;
	private String textData;
	private String tag;
	private int rate;
	private int totalSize;
	
	public RequestMsg(String i_url, String md5, int i_rate, int serverSize){
		this(i_url, md5, i_rate, null, serverSize);
	}
	
	public RequestMsg(String i_url, String md5, int i_rate, String data, int serverSize){
		method = "POST";
		url = i_url;
		tag = md5;
		rate = i_rate;
		totalSize = serverSize;
		textData = data;
	}
	
	/**
	 * Returns the text between the first "<cid>" and the first "</cid>"; 5 is the length of
	 * "<cid>". For "<r><cid>42</cid></r>" it returns "42". It returns null if there is no text
	 * body, either tag is missing, or the closing tag comes first.
	 */
	public String getCid() {
		int index = textData != null ? textData.indexOf("<cid>") : -1;
		int end = textData != null ? textData.indexOf("</cid>") : -1;
		String cid = null;
		if (index >= 0 && end > index) {
			cid = textData.substring(index + 5, end);
		}
		return cid;
	}
	
	public void setId(int i_id){
		id = i_id;
	}
	
	public void setBundle(Bundle i_bundle){
		bundle = i_bundle;
	}
	
	public void setUrl(String i_url){
		url = i_url;
	}
	
	/**
	 * The map is created on the first call, so getHeader returns null until a header has been set.
	 * Setting a key again overwrites its value.
	 */
	public void setHeader(String key,String value){
		if(header == null){
			header = new HashMap<String, String>();
		}
		header.put(key,value);
	}
	
	public void setData(byte[] i_data){
		data = i_data;
	}
	
	public HashMap<String, String> getHeader(){
		return header;
	}
	
	public void setMethod(String i_method){
		method = i_method;
	}
	
	public int getTaskId(){
		return id;
	}
	
	public String getUrl(){
		return url;
	}
	
	public byte[] getData(){
		return data;
	}
	
	public String textData(){
		return textData;
	}
	
	public String getMethod(){
		return method;
	}
	
	public Bundle getBundle(){
		return bundle;
	}
	
	public String getTag() {
		return tag;
	}
	
	public int getRate() {
		return rate;
	}
	
	public int getTotalSize() {
		return totalSize;
	}
}
