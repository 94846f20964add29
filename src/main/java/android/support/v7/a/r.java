package android.support.v7.a;

import android.support.v7.internal.widget.NativeActionModeAwareLayout;
import android.support.v7.internal.widget.ac;
import android.view.ActionMode;

class r extends q
  implements ac
{
  final NativeActionModeAwareLayout b;
  ActionMode c;

  public r(f activity, b callback)
  {
    super(activity, callback);
    this.b = ((NativeActionModeAwareLayout)activity.findViewById(android.support.v7.b.f.action_bar_root));
    if (this.b != null)
      this.b.setActionModeForChildListener(this);
  }

  @Override
  public ActionMode.Callback a(ActionMode.Callback callback)
  {
    return new s(this, callback);
  }

  @Override
  boolean g()
  {
    return (this.c == null) && (super.g());
  }
}
