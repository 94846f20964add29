/*
 * Shows the content of the QrResult passed in the "Symbol" intent extra in one text view, after
 * setting the layout and calling f().a with a ColorDrawable.
 */
package com.zl.safeqrcode;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.zl.safeqrcode.result.QrResult;

public class OtherCodeActivity extends android.support.v7.a.f
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.othercodeactivity);
    f().a(new ColorDrawable(Color.parseColor("#57a720")));
    QrResult r = (QrResult)getIntent().getSerializableExtra("Symbol");
    ((TextView)findViewById(R.id.qc_othercodedata_tv)).setText(r.getContent());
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
    com.a.a.g.b(this);
  }
}
