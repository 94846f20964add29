/*
 * Shows the about screen and fills its version text by formatting the version_name string resource
 * with the package's versionName and versionCode.
 */
package com.zl.safeqrcode;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aboutactivity);
    TextView versionText = (TextView)findViewById(R.id.about_versionname_tv);
    // A failed package lookup is only printed, and the text view then keeps whatever the layout
    // gave it.
    try
    {
      PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      versionText.setText(String.format(getResources().getString(R.string.version_name), packageInfo.versionName, packageInfo.versionCode));
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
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
