/*
 * Runs one HttpRequest on its own thread through HttpURLConnection. It copies the request headers
 * and sends a POST only when the method is POST and the body is non-empty; otherwise it sends a
 * GET. It then writes the outcome straight into the request's fields and reports it through
 * notifyListener. TaskManager.onTaskFinished frees its slot so a waiting request can start. Stream
 * and connection are closed on every path.
 */
package com.zl.safeqrcode.http;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

class HttpTask extends Thread{
	final TaskManager manager;
	HttpRequest request;
	/**
	 * Set by TaskManager.cancelTask from another thread; volatile so run sees it. It is read only
	 * after the response code arrives or after an IOException.
	 */
	volatile boolean cancelled = false;

	protected HttpTask(TaskManager manager, HttpRequest request){
		super();
		
		this.manager = manager;
		this.request = request;
		
	}
	
	@Override
	public void run(){		
		super.run();
		BufferedInputStream urlInStream=null;
		HttpURLConnection url_con =null;

		try {
			// Redirects are followed. Connecting may wait 5 seconds and each read 9 seconds before
			// an IOException ends the task.
			url_con =(HttpURLConnection) (new URL(request.url)).openConnection();
			url_con.setInstanceFollowRedirects(true);
			url_con.setConnectTimeout(5000);
			url_con.setReadTimeout(9000);

			if(request.headers != null){				
				Set set = request.headers.entrySet();
				Iterator iterator = set.iterator();
				while(iterator.hasNext()){
					Entry entry = (Entry)iterator.next();
					String key = (String)entry.getKey();
					String value = (String)entry.getValue();
					url_con.setRequestProperty(key, value);
				}
			}			
						
			byte[] data = request.body;
			
			if(request.method.equals("POST") && data != null && data.length > 0){
				byte[] postDataBytes = new byte[data.length];
	 			System.arraycopy(data, 0, postDataBytes, 0, data.length);
	 			
		 			url_con.setDoOutput(true);
		 			url_con.setRequestMethod("POST");
		 			
		 			BufferedOutputStream out = new BufferedOutputStream(url_con
		 					.getOutputStream());
		 			Log.d("ZLHttp", "Data post sended URL \n"+request.url);
		 			Log.d("ZLHttp", "Data post sended Data \n"+new String(data));
		 			out.write(postDataBytes);
		 			out.flush();
		 			out.close(); 		
		 			
			}else{
				url_con.setRequestMethod("GET");
				Log.d("ZLHttp", "Data get sended URL \n"+request.url);
			}

			request.state = 1;
			urlInStream= new BufferedInputStream(url_con.getInputStream());
			int response_code = url_con.getResponseCode();
			
			// A cancelled task returns without notifying, since cancelTask already took it off the
			// running list and started a successor.
			if(cancelled){
				Log.d("ZLHttp", "Runing task removed");
				return;
			}
			
			// The slot is released before the body is read, so a queued request may start while
			// this one is still downloading.
			manager.onTaskFinished(this);
			request.responseCode = response_code;
			if(response_code >= 200 && response_code < 300){
				
				
				request.contentType = url_con.getContentType();
				request.contentLength = url_con.getContentLength();
				
				int cn_read = 0;
				byte[] data_buf = new byte[1024];
				// Reads up to 1024 bytes at a time until read returns -1; each chunk triggers a
				// listener callback through appendData.
				while((cn_read = urlInStream.read(data_buf, 0, data_buf.length))>0){										
					request.appendData(data_buf, cn_read);
				}	
				request.state = 2;	
				
				Log.d("ZLHttp", "Data Received URL state code "+request.responseCode+"\n"+request.url);
				
				// contentLength is -1 when the server sends no length, so such bodies are logged
				// as text whatever their size.
				if(request.contentLength < 1024 && request.data != null)
					Log.d("ZLHttp", "Data Received \n"+new String(request.data, "UTF-8"));
				else
					Log.d("ZLHttp", "Data Received to long to show "+request.contentLength+" "+request.contentType);

			}else{
				request.state = 3;
			}
			
			request.notifyListener();

		} catch (IOException e) {
			e.printStackTrace();
			
			if(cancelled){
				Log.d("ZLHttp", "Runing task removed in ecxception");
				return;
			}
			
			manager.onTaskFinished(this);
			request.state = 3;
			request.notifyListener();
			
		}finally{
			if(urlInStream!=null)
				try {
					urlInStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}	
			
			if(url_con != null){
				url_con.disconnect();
			}
		}

		return;
	}
}
