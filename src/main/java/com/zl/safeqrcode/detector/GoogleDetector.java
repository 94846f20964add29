/*
 * Checks a scanned URL against Google's Safe Browsing lookup API with a single HTTP request whose
 * response answers both check types. detect() rejects empty input and lets the base class settle
 * locally classified content. It then builds the query URL and runs an HttpRequest whose
 * GoogleResultListener reports back through notifyResult. setCanceled also cancels the request
 * that is in flight.
 */
package com.zl.safeqrcode.detector;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import com.zl.safeqrcode.R;
import com.zl.safeqrcode.http.HttpRequest;
import com.zl.safeqrcode.http.TaskListener;
import com.zl.safeqrcode.result.QrUtils;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class GoogleDetector extends BaseDetector {

	/**
	 * Only the latest request is kept, so a cancel reaches the task from the most recent detect()
	 * call.
	 */
	private HttpRequest task;
	
	private TaskListener resultListener;
	
	private Context context;
	
	public GoogleDetector(Context context) {
		super();
		resultListener = new GoogleResultListener(this);
		this.context = context.getApplicationContext();
		type = 2;
		Resources r = this.context.getResources();
		providerName = r.getString(R.string.providername_google);
		announcement = r.getString(R.string.providerannouncement_google);
		providerInfo = r.getString(R.string.providerinfomation_google);
		phishAnnouncement = r.getString(R.string.providerphishannouncement_google);
		malwareAnnouncement = r.getString(R.string.providermalwareannouncement_google);
	}
	
	/**
	 * Returns null when the app's own package info cannot be read, and detect() then returns -1.
	 * All parameters are form-encoded as UTF-8, so the scanned URL is escaped inside the query
	 * string.
	 */
	private String buildRequestUrl(String query) {
		List params = new LinkedList();
		params.add(new BasicNameValuePair("client", "YOUR_CLIENT_NAME"));
		params.add(new BasicNameValuePair("key", "YOUR_SAFE_BROWSING_API_KEY"));
		String appVer = null;
		try {
			appVer = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		params.add(new BasicNameValuePair("appver", appVer));
		params.add(new BasicNameValuePair("pver", "3.1"));
		
		params.add(new BasicNameValuePair("url", query));
		
		String api = URLEncodedUtils.format(params, "UTF-8");
		StringBuilder url = new StringBuilder();
		url.append("https://").append("sb-ssl.google.com")
				.append("/safebrowsing/api/lookup").append("?").append(api);
		return url.toString();
	}

	@Override
	public void setCanceled(boolean b) {
		super.setCanceled(b);
		if (b && task != null) {
			task.cancel();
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
		
		String url = buildRequestUrl(query);
		if (url == null) {
			return -1;
		}
		task = new HttpRequest(1, url, null, null);
		task.setListener(resultListener);
		Log.d("GoogleDetector", "Begin detected " + query);
		task.execute();
		// Marked as started only after the request is launched. detect returns 0 at once, and the
		// results arrive later through the listener.
		markStarted();
		return 0;
	}

}
