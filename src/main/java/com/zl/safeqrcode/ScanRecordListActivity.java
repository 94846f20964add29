/*
 * Lists saved scan records. loadScanRecords queries ScanRecordDao, wraps the result in a new
 * ScanRecordAdapter and attaches it, with click and long-click listeners, to the list view. Both
 * onCreate and onResume call it, so the list is rebuilt from the database each time the screen
 * comes back, and twice on first start.
 */
package com.zl.safeqrcode;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zl.safeqrcode.db.ScanRecordDao;
import com.zl.safeqrcode.result.QrResult;

import java.util.ArrayList;

public class ScanRecordListActivity extends android.support.v7.a.f
{
  ScanRecordAdapter adapter;
  private AdapterView.OnItemClickListener itemClickListener = new RecordItemClickListener(this);
  QrResult selectedRecord;
  DialogInterface.OnClickListener dialogClickListener = new RecordActionListener(this);
  private AdapterView.OnItemLongClickListener itemLongClickListener = new RecordLongClickListener(this);


  private void loadScanRecords()
  {
    ArrayList records = ScanRecordDao.getInstance(this).queryRecords(2, 0, 0);
    // A new adapter replaces the old one on each load rather than updating it.
    this.adapter = new ScanRecordAdapter(this, this, records);
    ListView recordListView = (ListView)findViewById(R.id.sc_record_lv);
    recordListView.setAdapter(this.adapter);
    recordListView.setOnItemClickListener(this.itemClickListener);
    recordListView.setOnItemLongClickListener(this.itemLongClickListener);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.scanrecordlistavtivity);
    f().a(new ColorDrawable(Color.parseColor("#57a720")));
    loadScanRecords();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    com.a.a.g.a(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Reloads here so records saved while this screen was in the background appear.
    loadScanRecords();
    com.a.a.g.b(this);
  }
}
