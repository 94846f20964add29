/*
 * Stand-in for the support library's ActionBarContextView, with just the members that its bar for platforms
 * without one (android.support.v7.a.q and r) calls.
 */
package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ActionBarContextView extends LinearLayout
{
  public ActionBarContextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
