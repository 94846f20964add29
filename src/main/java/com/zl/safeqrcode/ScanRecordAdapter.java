/*
 * List adapter over saved scan records. Each row shows a record's content and scan time and, when
 * present, its phishing and malware results coloured by level. An empty list replaces a null
 * input, and otherwise the given list is used directly. removeRecord deletes by id and refreshes
 * the list.
 */
package com.zl.safeqrcode;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zl.safeqrcode.result.QrResult;
import com.zl.safeqrcode.result.ResultItem;

import java.util.ArrayList;
import java.util.Iterator;

class ScanRecordAdapter extends BaseAdapter {
	final ScanRecordListActivity activity;
	private Context context;
	private ArrayList records;
	private LayoutInflater inflater;

	public ScanRecordAdapter(ScanRecordListActivity activity, Context context, ArrayList records) {
		super();
		this.activity = activity;
		this.context = context;
		if (records == null) {
			this.records = new ArrayList<QrResult>();
		} else {
			this.records = records;
		}
		inflater = LayoutInflater.from(context);
	}

	public void removeRecord(QrResult qrResult) {
		for(Iterator iter = records.iterator(); iter.hasNext();) {
			QrResult qr =  (QrResult) iter.next();
			// Records match by getId, not identity. Only the first match is removed, so
			// records with equal ids count as one.
			if (qrResult.getId() == qr.getId()) {
				iter.remove();
				notifyDataSetChanged();
				break;
			}
		}
	}
	
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null instead of throwing, which the long-click listener
		// checks for.
		return position < records.size() ? records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift after a removal.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView = convertView;
		// A recycled row is reused when one is offered; only a null convertView causes a new
		// inflate.
		if (contentView == null) {
			contentView = inflater.inflate(
					R.layout.scanrecorditem, parent, false);
		}
		// Uses get directly, so position must lie within the list, unlike in getItem.
		QrResult currentResult = (QrResult) records.get(position);
		TextView scanDataTv = (TextView) contentView
				.findViewById(R.id.sci_scandata_tv);
		scanDataTv.setText(currentResult.getContent());
		TextView scanTimeTv = (TextView) contentView
				.findViewById(R.id.sci_scantime_tv);
		scanTimeTv.setText(currentResult.getTimeText());
		// 1: phishing check result
		ResultItem item = currentResult.getItem(1);
		if(item != null) {
			TextView phishInfoTv = (TextView) contentView.findViewById(R.id.sci_phishinfo_tv);
			phishInfoTv.setText(item.describe(context));
			// getLevelColor must return a colour string that Color.parseColor accepts, such as
			// #RRGGBB, or this throws IllegalArgumentException.
			phishInfoTv.setTextColor(Color.parseColor(item.getLevelColor()));
		}
		
		// 2: malware check result
		item = currentResult.getItem(2);
		if(item != null) {
			TextView malwareInfoTv = (TextView) contentView.findViewById(R.id.sci_malwareinfo_tv);
			malwareInfoTv.setText(item.describe(context));
			malwareInfoTv.setTextColor(Color.parseColor(item.getLevelColor()));
		}
		
		return contentView;
	}

}
