/*
 * Stand-in for the support library's ActionBarContainer, with just the members that its bar for platforms
 * without one (android.support.v7.a.q and r) calls.
 */
package android.support.v7.internal.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ActionBarContainer extends FrameLayout
{
  private ScrollingTabContainerView a;

  public ActionBarContainer(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setPrimaryBackground(Drawable background)
  {
    setBackground(background);
  }

  public void setTabContainer(ScrollingTabContainerView tabs)
  {
    if (this.a != null)
      removeView(this.a);
    this.a = tabs;
    if (tabs != null)
      addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }
}
