/*
 * Stand-in for the support library's action bar policy, android.support.v7.internal.view.a.
 */
package android.support.v7.internal.view;

import android.content.Context;

public class a_2
{
  private final Context a;

  private a_2(Context context)
  {
    this.a = context;
  }

  public static a_2 a(Context context)
  {
    return new a_2(context);
  }

  // Tabs are embedded in the bar on wide screens.
  public boolean d()
  {
    return this.a.getResources().getConfiguration().screenWidthDp >= 480;
  }

  // Apps written before the platform bar had a home button get it enabled.
  public boolean f()
  {
    return this.a.getApplicationInfo().targetSdkVersion < 14;
  }
}
