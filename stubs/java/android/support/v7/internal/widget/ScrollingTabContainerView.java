/*
 * Stand-in for the support library's ScrollingTabContainerView, with just the members that its bar for platforms
 * without one (android.support.v7.a.q and r) calls.
 */
package android.support.v7.internal.widget;

import android.content.Context;
import android.widget.HorizontalScrollView;

public class ScrollingTabContainerView extends HorizontalScrollView
{
  public ScrollingTabContainerView(Context context)
  {
    super(context);
  }
}
