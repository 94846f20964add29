/*
 * Stand-in for the support library's ActionBarView, with just the members that its bar for platforms
 * without one (android.support.v7.a.q and r) calls.
 */
package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBarView extends LinearLayout
{
  private final TextView a;
  private ActionBarContextView b;
  private ScrollingTabContainerView c;
  private int d;
  private boolean e;
  private boolean f;

  public ActionBarView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.a = new TextView(context);
    addView(this.a);
  }

  public void setContextView(ActionBarContextView view)
  {
    this.b = view;
  }

  // The bar is never split here.
  public boolean i()
  {
    return false;
  }

  public int getDisplayOptions()
  {
    return this.d;
  }

  /**
   * This only stores the flags; the library's view also shows or hides its home and title views to
   * match them.
   */
  public void setDisplayOptions(int options)
  {
    this.d = options;
  }

  // Only list or standard navigation is offered: no tabs.
  public int getNavigationMode()
  {
    return 0;
  }

  public void setEmbeddedTabView(ScrollingTabContainerView tabs)
  {
    if (this.c != null)
      removeView(this.c);
    this.c = tabs;
    if (tabs != null)
      addView(tabs);
  }

  public void setCollapsable(boolean collapsable)
  {
    this.e = collapsable;
  }

  /**
   * Only the flag is stored here; no home view is made clickable.
   */
  public void setHomeButtonEnabled(boolean enabled)
  {
    this.f = enabled;
  }

  public void setTitle(CharSequence title)
  {
    this.a.setText(title);
  }
}
