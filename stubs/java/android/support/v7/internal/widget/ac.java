/*
 * Stand-in for the support library's ac, with just the members that its bar for platforms
 * without one (android.support.v7.a.q and r) calls.
 */
package android.support.v7.internal.widget;

import android.view.ActionMode;

public interface ac
{
  ActionMode.Callback a(ActionMode.Callback callback);
}
