/*
 * Holds one scanned code: its decoded text, scan time, symbol type, database id and the ResultItem
 * check outcomes. Checks add or replace items through addResult. getOverallStatus folds the type 1
 * and type 2 items into one level, which drives the color, the label and what showAction does.
 * showAction asks before opening, shows a notice for certain links or vCards, or opens the content
 * at once. Persistence is delegated to ScanRecordDao.
 */
package com.zl.safeqrcode.result;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zl.safeqrcode.R;
import com.zl.safeqrcode.db.ScanRecordDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import net.sourceforge.zbar.Symbol;

public class QrResult implements Serializable {
	private long timestamp;
	private String content;
	private long id;
	private int type;
	/**
	 * Untyped list of ResultItem; because only addItem adds to it, it keeps at most one item per
	 * type.
	 */
	private ArrayList items;

	public QrResult(String text, long timestamp, int type) {
		this.timestamp = timestamp;
		this.content = new String(text);
		this.type = type;

		initItems();
	}

	/**
	 * Uses the construction time as timestamp. If the charset is unsupported, content stays null
	 * and hasContent reports false.
	 */
	public QrResult(Symbol symbol) {
		this.timestamp = System.currentTimeMillis();

		try {
			String str = symbol.getData();
			// re-encode as SJIS and decode the bytes as UTF-8
			content = new String(str.getBytes("SJIS"), "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}

		type = symbol.getType();
		initItems();

	}

	/**
	 * Content without a scheme is opened as http. If no activity handles the VIEW intent, only the
	 * stack trace is printed.
	 */
	void openInBrowser(Activity activity) {
		Uri uri = QrUtils.parseUri(content);
		Log.d("SafeQRObject",
				"scheme " + uri.getScheme() + " host " + uri.getHost()
						+ " path " + uri.getPath());

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds an item, replacing those of the same type, unless the new item is
	 * unsure and an existing one is not.
	 */
	private void addItem(ResultItem obj) {
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			ResultItem item = (ResultItem) iterator.next();
			if (item.getType() != obj.getType()) {
				continue;
			}

			// Example: an existing level-1 item stays and a new level-3 item of that type is
			// dropped. A new level-1 or level-2 item replaces it.
			if (obj.getSafeLevel() == 3 && item.getSafeLevel() != 3) {
				return;
			}
			iterator.remove();
		}

		items.add(obj);
	}

	/**
	 * Overwrites contacts.vcf in the app's external files directory with the content as UTF-8 and
	 * returns the File even if writing failed.
	 */
	private File writeVcfFile(Activity activity) {
		String vcfFilePath = activity.getExternalFilesDir(null)
				.getAbsolutePath() + "/contacts.vcf";
		File vcfFile = new File(vcfFilePath);
		if (vcfFile.exists()) {
			vcfFile.delete();
		}

		FileOutputStream outStream;
		try {
			outStream = new FileOutputStream(vcfFile);
			try {
				byte[] data = content.getBytes("UTF-8");
				outStream.write(data, 0, data.length);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				outStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return vcfFile;
	}

	final void shareVcf(Activity activity) {
		Uri uri = Uri.fromFile(writeVcfFile(activity));
		Log.d("SafeQRObject",
				"scheme " + uri.getScheme() + " host " + uri.getHost()
						+ " path " + uri.getPath());

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		activity.startActivity(intent);
	}

	private void initItems() {
		items = new ArrayList();
	}

	/**
	 * Returns the first item of the given type, or null when no check of that type has reported.
	 */
	public ResultItem getItem(int type) {
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			ResultItem item = (ResultItem) iterator.next();
			if (item.getType() == type) {
				return item;
			}
		}

		return null;
	}

	public void clearItems() {
		items = new ArrayList();
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Status 2 takes priority and requires confirmation before browsing. Otherwise classifyContent
	 * picks a notice dialog for type 1 links and for vCards, and any other content opens at once.
	 */
	public void showAction(Activity activity) {
		int overAll = getOverallStatus();

		if (overAll == 2) {
			AlertDialog dialog = new AlertDialog.Builder(activity)
					.setMessage(R.string.confirmtobrowser)
					.setPositiveButton(R.string.ok,
							new BrowseConfirmListener(this, activity))
					.setNegativeButton(R.string.cancel,
							new BrowseCancelListener(this)).create();

			dialog.show();
		} else {
			int type = QrUtils.classifyContent(content);
			switch (type) {
			case 1: {
				AlertDialog dialog = new AlertDialog.Builder(activity)
						.setMessage(R.string.weixin_gb_notice)
						.setPositiveButton(R.string.ok,
								new WeixinNoticeListener(this))
						.setNegativeButton(R.string.gobrowser,
								new WeixinBrowseListener(this, activity))
						.create();

				dialog.show();
			}
				break;
			case 2: {
				AlertDialog dialog = new AlertDialog.Builder(activity)
						.setMessage(R.string.businesscard_gb_notice)
						.setPositiveButton(R.string.ok,
								new BusinessCardOkListener(this, activity))
						.setNegativeButton(R.string.cancel,
								new BusinessCardCancelListener(this)).create();

				dialog.show();
			}
				break;
			default: {
				openInBrowser(activity);
				break;
			}
			}

		}
	}

	public void save(Context context) {
		ScanRecordDao.getInstance(context).save(this);
	}

	/**
	 * Only item types 1, 2 and 3 are stored; any other type is logged and dropped.
	 */
	public void addResult(ResultItem obj) {
		switch(obj.getType()){
		case 1:
		case 2:
		case 3:
			addItem(obj);
			return;
		}
		
		Log.d("SafeQRObject", "setResult unknow type "+obj.getType());
	}

	public String getContent() {
		return content;
	}

	public void delete(Context context) {
		ScanRecordDao.getInstance(context).delete(this);
	}

	public int getType() {
		return type;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getTimeText() {
		Date date = new Date(timestamp);
		return DateFormat.getDateTimeInstance().format(date);
	}

	public long getId() {
		return id;
	}

	public boolean hasContent() {
		return content != null && content.length() != 0;
	}

	// levels: 1 safe, 2 danger, 3 unsure
	public int getOverallStatus() {
		// The type 1 item decides first when its level is 2 or 3. Next, a type 2 item at level 2
		// gives 2 and at level 3 gives 3. Level 1 needs both items present. Example: type 1 at
		// level 1 with no type 2 item yields 3.
		ResultItem phishResult = getItem(1);
		ResultItem malwareResult = getItem(2);
		if (phishResult != null
				&& phishResult.getSafeLevel() == 2) {
			return 2;
		} else if (phishResult != null
				&& phishResult.getSafeLevel() == 3) {
			return 3;
		} else if (malwareResult == null || malwareResult.getSafeLevel() != 2) {
			if (malwareResult != null && malwareResult.getSafeLevel() == 3) {
				return 3;
			}

			if (phishResult != null && malwareResult != null) {
				return 1;
			}

			return 3;
		}

		return 2;
	}

	/**
	 * True only when both type 1 and type 2 items exist and each has status 0 or below.
	 */
	public boolean isAllFinished() {
		ResultItem phishResult = getItem(1);
		ResultItem malwareResult = getItem(2);

		return (phishResult != null && phishResult.isFinished() && malwareResult != null && malwareResult
				.isFinished());
	}

	public String getColor() {
		return QrUtils.getLevelColor(getOverallStatus());
	}

	/**
	 * Any status other than 1 or 3 maps to the danger label.
	 */
	public int getLabelResId() {
		int resId;
		switch (getOverallStatus()) {
		case 1:
			resId = R.string.safe;
			break;
		case 3:
			resId = R.string.unknow;
			break;
		default:
			resId = R.string.danger;
			break;
		}

		return resId;
	}

}
