/*
 * Holds one HTTP call's inputs and, once run, its outcome. The constructor copies url, headers and
 * body; execute hands the object to the shared TaskManager queue, and a worker thread later fills
 * responseCode, contentType, contentLength, data and state. The TaskListener hears of every
 * received chunk and of the final state. cancel finds the work again only by method and url, so
 * requests equal in both are indistinguishable to it.
 */
package com.zl.safeqrcode.http;

import java.util.HashMap;

import com.zl.safeqrcode.result.QrUtils;

public class HttpRequest {

	/**
	 * Written by the worker: 0 before it starts, 1 once the request is sent, 2 after a 2xx body is
	 * read, 3 on any other code or an IOException.
	 */
	protected int state;
	protected String method;
	protected String url;
	protected HashMap headers; 
	protected byte[] body;	
	
	protected int responseCode;	
	protected byte[] data;
	protected long contentLength;
	protected String contentType;
	
	private int checkType;
		
	protected TaskListener listener;
	
	/**
	 * A null or empty url skips init, leaving url, method, headers and body null.
	 */
	public HttpRequest(int method, String url, HashMap headers, byte[] body){
		if(QrUtils.isNotEmpty(url))
			init(method, url, headers, body);
	}
	
    private void init(int method, String url, HashMap headers, byte[] body){
    	setMethodFromCode(method);
    	this.url = new String(url);
    	
    	if(headers != null)
    		this.headers = (HashMap)headers.clone();
    	if(body != null){
    		this.body = new byte[body.length];
    		System.arraycopy(body, 0, this.body, 0, body.length);
    	}
    }

	// 1 = GET, 2 = POST, anything else falls back to GET
	private void setMethodFromCode(int method){
		switch(method){
		case 1:
			this.method = "GET";
			break;
		case 2:
			this.method = "POST";
			break;
		default:
			this.method = "GET";
			break;
		}	
	}
	
	public void setCheckType(int checkType){
		this.checkType = checkType;
	}
	
	public void setListener(TaskListener listener){
		this.listener = listener;
	}
	
	protected void appendData(byte[] buf, int len){
		byte[] temp;
		int copyTo = 0;
		
		if(data != null){
			temp = data;
			data = new byte[temp.length+len];
			System.arraycopy(temp, 0, data, copyTo, temp.length);
			copyTo += temp.length;
		}else{
			data = new byte[len];
		}
		
		System.arraycopy(buf, 0, data, copyTo, len);
		
		if(listener != null)
			listener.onTaskChanged(this);
	}
	
	public byte[] getData(){
		return data;
	}

	public int getState(){
		return state;
	}
	
	public long getContentLength(){
		return contentLength;
	}
	
	public int getCheckType(){
		return checkType;
	}
	
	public int getResponseCode(){
		return responseCode;
	}
	
	public void execute(){
		TaskManager.getInstance().addTask(this);
	}

	public void cancel(){
		TaskManager.getInstance().cancelTask(method, url);
	}
	
	protected void notifyListener() {
		if(listener != null)
			listener.onTaskChanged(this);
	}
}
