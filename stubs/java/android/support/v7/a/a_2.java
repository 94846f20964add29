/*
 * Stand-in for the support library's action bar type, android.support.v7.a.a: the methods that
 * its two bars, q and t, override.
 */
package android.support.v7.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class a_2
{
  public abstract int a();

  public abstract void a(Drawable drawable);

  public abstract void a(boolean enabled);

  public abstract int b();

  public abstract void b(boolean enabled);

  public abstract Context c();
}
