/*
 * Wraps the platform ActionBar returned by the activity so the same calls as q reach it: options,
 * background, home-as-up, height, home button and themed context each map to one ActionBar method.
 * The constructor also enables the home button when home-as-up is already set.
 */
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

class t extends a_2
{
  final ActionBar c;
  final Activity a;
  final b b;
  private ArrayList d = new ArrayList();

  public t(Activity activity, b callback)
  {
    this(activity, callback, true);
  }

  /**
   * Passing false skips the home-button step. Otherwise, when DISPLAY_HOME_AS_UP is already set,
   * the home button is enabled.
   */
  t(Activity activity, b callback, boolean enableHome)
  {
    this.a = activity;
    this.b = callback;
    this.c = activity.getActionBar();
    // a() reads from c, so c must be assigned before this check.
    if ((enableHome) && ((ActionBar.DISPLAY_HOME_AS_UP & a()) != 0))
      b(true);
  }

  @Override
  public int a()
  {
    return this.c.getDisplayOptions();
  }

  @Override
  public void a(Drawable drawable)
  {
    this.c.setBackgroundDrawable(drawable);
  }

  @Override
  public void a(boolean enabled)
  {
    this.c.setDisplayHomeAsUpEnabled(enabled);
  }

  @Override
  public int b()
  {
    return this.c.getHeight();
  }

  @Override
  public void b(boolean enabled)
  {
    this.c.setHomeButtonEnabled(enabled);
  }

  @Override
  public Context c()
  {
    return this.c.getThemedContext();
  }
}
