/*
 * Checks a scanned URL with two signed HTTP requests to open.pc120.com, one to /phish/ and one to
 * /download/. Each request is tagged with a check type so that the shared JinshanResultListener
 * knows which result it is answering. Each URL carries the app key, the encoded query and a
 * seconds.milliseconds timestamp. It ends with an MD5 sign computed over that URL with the secret
 * appended. setCanceled stops both requests.
 */
package com.zl.safeqrcode.detector;

import android.content.Context;
import android.content.res.Resources;

import com.zl.safeqrcode.R;
import com.zl.safeqrcode.http.HttpRequest;
import com.zl.safeqrcode.http.TaskListener;
import com.zl.safeqrcode.result.QrUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JinshanDetector extends BaseDetector {

	private HttpRequest phishTask;
	
	private HttpRequest downloadTask;
	
	private TaskListener resultListener;
	
	private Context context;
	
	public JinshanDetector(Context context) {
		super();
		resultListener = new JinshanResultListener(this);
		this.context = context.getApplicationContext();
		type = 1;
		Resources r = this.context.getResources();
		providerName = r.getString(R.string.providername_jinshan);
		announcement = r.getString(R.string.providerannouncement_jinshan);
		providerInfo = r.getString(R.string.providerinfomation_jinshan);
		phishAnnouncement = r.getString(R.string.providerphishannouncement_jinshan);
		malwareAnnouncement = r.getString(R.string.providermalwareannouncement_jinshan);
	}
	
	/**
	 * Passes the query's UTF-8 bytes to ByteEncoder.encode, and returns null if UTF-8 is
	 * unsupported.
	 */
	private String encodeQuery(String url) {
		String encode = null;
		try {
			encode = ByteEncoder.encode(url.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encode;
	}
	
	private String buildSignedUrl(String api, String query) {
		/* 填入 appkey */
		String appkey = "YOUR_APP_KEY";
		/* 填入 timestamp */
		long millis = System.currentTimeMillis();
		// Whole seconds and the millisecond remainder are joined by a dot, and the remainder is
		// not zero-padded: 12345007 ms gives "12345.7".
		String timestamp = millis / 1000 + "." + (millis - (millis / 1000) * 1000);
		
		/* 计算 sign */
		StringBuilder url = new StringBuilder(api);
		// The sign is computed over this exact string, path and parameter order included. It is
		// appended last, so it is never part of its own input.
		url.append("?").append("appkey").append("=").append(appkey)
				.append("&q").append("=").append(encodeQuery(query))
				.append("&").append("timestamp").append("=").append(timestamp);
		/* 签名 */
		String sign = md5Sign(url.toString());
		url.append("&").append("sign").append("=").append(sign);
		return url.toString();
	}
	
	private String md5Sign(String url) {
		StringBuilder localStr = new StringBuilder(url);
		/* 这里是密钥 */
		localStr.append("YOUR_APP_SECRET");
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			try {
				md5.update(localStr.toString().getBytes("UTF-8"));
				byte[] sign = md5.digest();
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < sign.length; i++) {
 					// Adding 0x100 before formatting and then dropping the first character always
 					// yields two lowercase hex digits per byte: 0x0a becomes "10a", then "0a".
 					sb.append(Integer.toString((sign[i] & 0x000000ff) + 0x00000100, 16)
 							.substring(1));
				}
				return sb.toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 or UTF-8 is unavailable, so the sign becomes null.
		return null;
	}

	@Override
	public void setCanceled(boolean b) {
		super.setCanceled(b);
		if (b) {
			if (phishTask != null) {
				phishTask.cancel();
			}
			if (downloadTask != null) {
				downloadTask.cancel();
			}
		}
	}

	@Override
	public int detect(String query, DetectorListener l) {
		if (!QrUtils.isNotEmpty(query)) {
			return -1;
		}
		
		/* 本地检测先处理 */
		if (tryLocalCheck(query, l)) {
			return 0;
		}
		
		String phishPath = buildSignedUrl("/phish/", query);
		StringBuilder phishUrl = new StringBuilder("http://").append("open.pc120.com").append(phishPath);
		phishTask = new HttpRequest(1, phishUrl.toString(), null, null);
		// Check type 1 marks this as the /phish/ response, and the listener reports it as type 1.
		phishTask.setCheckType(1);
		phishTask.setListener(resultListener);
		phishTask.execute();
		
		String downloadPath = buildSignedUrl("/download/", query);
		StringBuilder downloadUrl = new StringBuilder("http://").append("open.pc120.com").append(downloadPath);
		downloadTask = new HttpRequest(1, downloadUrl.toString(), null, null);
		// Check type 2 makes the listener report this response as type 2.
		downloadTask.setCheckType(2);
		downloadTask.setListener(resultListener);
		downloadTask.execute();
		
		// Set only after both requests have been launched; each request reports separately, so two
		// results arrive.
		markStarted();
		return 0;
	}

}
