/*
 * Stand-in for the support library's ActionBarOverlayLayout, with just the members that its bar for platforms
 * without one (android.support.v7.a.q and r) calls.
 */
package android.support.v7.internal.widget;

import android.content.Context;
import android.support.v7.a.a_2;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ActionBarOverlayLayout extends FrameLayout
{
  private a_2 a;

  public ActionBarOverlayLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setActionBar(a_2 actionBar)
  {
    this.a = actionBar;
  }
}
