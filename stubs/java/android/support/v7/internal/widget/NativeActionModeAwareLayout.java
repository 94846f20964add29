/*
 * Stand-in for the support library's NativeActionModeAwareLayout, with just the members that its bar for platforms
 * without one (android.support.v7.a.q and r) calls.
 */
package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NativeActionModeAwareLayout extends LinearLayout
{
  /**
   * The listener is only stored here; the support library's layout passes child action-mode
   * callbacks through it.
   */
  private ac a;

  public NativeActionModeAwareLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setActionModeForChildListener(ac listener)
  {
    this.a = listener;
  }
}
