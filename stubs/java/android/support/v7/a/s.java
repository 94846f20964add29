/*
 * Stand-in for the support library's action mode callback wrapper, android.support.v7.a.s, made
 * by r: it keeps the bar shown and r's mode set while a child's action mode lives.
 */
package android.support.v7.a;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

class s implements ActionMode.Callback
{
  final r a;
  final ActionMode.Callback b;

  s(r bar, ActionMode.Callback callback)
  {
    this.a = bar;
    this.b = callback;
  }

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu)
  {
    boolean created = this.b.onCreateActionMode(mode, menu);
    if (created)
    {
      this.a.c = mode;
      this.a.e();
    }
    return created;
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu)
  {
    return this.b.onPrepareActionMode(mode, menu);
  }

  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem item)
  {
    return this.b.onActionItemClicked(mode, item);
  }

  @Override
  public void onDestroyActionMode(ActionMode mode)
  {
    this.b.onDestroyActionMode(mode);
    this.a.c = null;
    this.a.f();
  }
}
