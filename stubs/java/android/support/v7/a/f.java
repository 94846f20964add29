/*
 * Stand-in for the support library's action bar activity, android.support.v7.a.f, which the
 * app's screens extend. f() gives the action bar, made once as t over the platform's own bar.
 */
package android.support.v7.a;

import android.app.Activity;

public class f extends Activity implements b
{
  private a_2 a;

  public a_2 f()
  {
    if (this.a == null)
      this.a = new t(this, this);
    return this.a;
  }
}
