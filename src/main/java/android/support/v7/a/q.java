/*
 * Drives an action bar made from views that the activity's window layout must provide. The
 * constructor finds these views by id and throws IllegalStateException if the bar, context bar or
 * container is missing. Display options, title, home button, background and height are then passed
 * to those views. Whether the bar shows is computed from three flags by the static a(boolean,
 * boolean, boolean) and applied by g(boolean), which calls d or e only when the result differs
 * from the cached v. e() and f() set and clear the force-show flag u and re-run that check without
 * animation, while tab placement is re-decided from the window policy at construction and on each
 * configuration change.
 */
package android.support.v7.a;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.internal.widget.ActionBarContainer;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.ActionBarOverlayLayout;
import android.support.v7.internal.widget.ActionBarView;
import android.support.v7.internal.widget.ScrollingTabContainerView;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

class q extends a_2
{
  private ArrayList l = new ArrayList();
  private ActionBarOverlayLayout e;
  private int r = 0;
  private ActionBarContainer containerView;
  /**
   * Split bar; it is optional, so every use below checks it for null first.
   */
  private ActionBarContainer j;
  private f d;
  /**
   * View group that show and hide animate; set to containerView when the layout has no
   * top_action_bar.
   */
  private ViewGroup g;
  private Context context;
  private ActionBarView h;
  private b x;
  private ArrayList o = new ArrayList();
  private Context themedContext;
  private ActionBarContextView i;
  private int m = -1;
  private ScrollingTabContainerView k;
  /**
   * Force-show flag: while set, the bar counts as shown whatever s and t say.
   */
  private boolean u;
  /**
   * Last visibility applied by g(boolean); it starts true, so re-evaluating while shown does
   * nothing.
   */
  private boolean v = true;
  /**
   * Animation switch: when set, show and hide animate even if the caller passes false.
   */
  private boolean w;
  /**
   * True when tabs are embedded in the bar view rather than held by the container.
   */
  private boolean q;
  final Handler a = new Handler();
  private int p;
  private boolean n;
  private boolean s;
  private boolean t;

  /**
   * The activity doubles as the base context for themes and animations.
   */
  public q(f activity, b callback)
  {
    this.d = activity;
    this.context = activity;
    this.x = callback;
    a(this.d);
  }

  /**
   * Looks up every view before checking any of them, so the optional overlay and split bar may be
   * missing without an error.
   */
  private void a(f activity)
  {
    boolean homeEnabled = false;
    this.e = ((ActionBarOverlayLayout)activity.findViewById(android.support.v7.b.f.action_bar_overlay_layout));
    if (this.e != null)
      this.e.setActionBar(this);
    this.h = ((ActionBarView)activity.findViewById(android.support.v7.b.f.action_bar));
    this.i = ((ActionBarContextView)activity.findViewById(android.support.v7.b.f.action_context_bar));
    this.containerView = ((ActionBarContainer)activity.findViewById(android.support.v7.b.f.action_bar_container));
    this.g = ((ViewGroup)activity.findViewById(android.support.v7.b.f.top_action_bar));
    if (this.g == null)
      this.g = this.containerView;
    this.j = ((ActionBarContainer)activity.findViewById(android.support.v7.b.f.split_action_bar));
    // Only these three views are required, and h is dereferenced just after, so the check must
    // come first.
    if ((this.h == null) || (this.i == null) || (this.containerView == null))
      throw new IllegalStateException(getClass().getSimpleName() + " can only be used with a compatible window decor layout");
    this.h.setContextView(this.i);
    this.p = this.h.i() ? 1 : 0;
    // DISPLAY_HOME_AS_UP already set at startup enables the home button, even when the
    // policy's f() is false.
    boolean homeAsUp = (ActionBar.DISPLAY_HOME_AS_UP & this.h.getDisplayOptions()) != 0;
    if (homeAsUp)
      this.n = true;
    android.support.v7.internal.view.a_2 policy = android.support.v7.internal.view.a_2.a(this.context);
    if ((policy.f()) || (homeAsUp))
      homeEnabled = true;
    // Home button, tab embedding and then the activity's title are applied once the views are
    // known to exist.
    b(homeEnabled);
    f(policy.d());
    a(this.d.getTitle());
  }

  // The bar is shown when forced, or when neither hide flag is set
  private static boolean a(boolean hidden, boolean otherHidden, boolean forceShow)
  {
    // For example, hidden=true, otherHidden=false, forceShow=false gives false (hide), and
    // forceShow=true gives true.
    return (forceShow) || ((!hidden) && (!otherHidden));
  }

  /**
   * Moves the tab container k between the container and the bar view, clearing the old owner
   * before handing k to the new one.
   */
  private void f(boolean embedded)
  {
    this.q = embedded;
    if (!this.q)
    {
      this.h.setEmbeddedTabView(null);
      this.containerView.setTabContainer(this.k);
    }
    else
    {
      this.containerView.setTabContainer(null);
      this.h.setEmbeddedTabView(this.k);
    }
    // The tab container is visible only in tabs navigation mode and GONE otherwise.
    boolean tabsMode = d() == ActionBar.NAVIGATION_MODE_TABS;
    // k may be null when no tab container exists, and then only collapsability is updated.
    if (this.k != null)
    {
      if (tabsMode)
        this.k.setVisibility(View.VISIBLE);
      else
        this.k.setVisibility(View.GONE);
    }
    // Collapsable only when tabs are not embedded and the mode is tabs.
    this.h.setCollapsable((!this.q) && (tabsMode));
  }

  /**
   * For example, with v=true, s=true and u=false the result is false, so v becomes false and
   * e(animate) hides the bar; a second call does nothing.
   */
  private void g(boolean animate)
  {
    if (a(this.s, this.t, this.u))
    {
      if (!this.v)
      {
        this.v = true;
        d(animate);
      }
    }
    else if (this.v)
    {
      this.v = false;
      e(animate);
    }
  }

  @Override
  public int a()
  {
    return this.h.getDisplayOptions();
  }

  /**
   * Keeps bits outside mask and takes bits inside it from options; for example current=1010,
   * options=0100, mask=0110 gives 0100|1000=1100.
   */
  public void a(int options, int mask)
  {
    int current = this.h.getDisplayOptions();
    // Any change touching DISPLAY_HOME_AS_UP sets n, even when it clears the bit.
    if ((ActionBar.DISPLAY_HOME_AS_UP & mask) != 0)
      this.n = true;
    this.h.setDisplayOptions(options & mask | current & ~mask);
  }

  /**
   * Re-reads the embedding policy so tab placement follows the new configuration.
   */
  public void a(Configuration configuration)
  {
    f(android.support.v7.internal.view.a_2.a(this.context).d());
  }

  @Override
  public void a(Drawable drawable)
  {
    this.containerView.setPrimaryBackground(drawable);
  }

  public void a(CharSequence title)
  {
    this.h.setTitle(title);
  }

  @Override
  public void a(boolean enabled)
  {
    // Goes through a(int, int) with only DISPLAY_HOME_AS_UP in the mask, so other options stay and
    // n is set.
    a(enabled ? ActionBar.DISPLAY_HOME_AS_UP : 0, ActionBar.DISPLAY_HOME_AS_UP);
  }

  @Override
  public int b()
  {
    // View height, which is 0 until the container has been laid out.
    return this.containerView.getHeight();
  }

  @Override
  public void b(boolean enabled)
  {
    this.h.setHomeButtonEnabled(enabled);
  }

  /**
   * Resolved once and cached, so later theme changes are not picked up.
   */
  @Override
  public Context c()
  {
    if (this.themedContext == null)
    {
      TypedValue typedValue = new TypedValue();
      this.context.getTheme().resolveAttribute(android.support.v7.b.c.actionBarWidgetTheme, typedValue, true);
      int resourceId = typedValue.resourceId;
      // A resourceId of 0 means the attribute is unset, and the plain context is used instead.
      if (resourceId != 0)
        this.themedContext = new ContextThemeWrapper(this.context, resourceId);
      else
        this.themedContext = this.context;
    }
    return this.themedContext;
  }

  /**
   * Turning animations off also stops any slide already running on the top and split bars.
   */
  public void c(boolean enabled)
  {
    this.w = enabled;
    if (!this.w)
    {
      this.g.clearAnimation();
      if (this.j != null)
        this.j.clearAnimation();
    }
  }

  public int d()
  {
    return this.h.getNavigationMode();
  }

  public void d(boolean animate)
  {
    // Stops a slide still running, so a pending hide animation does not play over the show.
    this.g.clearAnimation();
    // Acts only when not already VISIBLE. The animation starts before the visibility change.
    if (this.g.getVisibility() != View.VISIBLE)
    {
      boolean animated = (g()) || (animate);
      if (animated)
      {
        Animation animation = AnimationUtils.loadAnimation(this.context, android.support.v7.b.b.abc_slide_in_top);
        this.g.startAnimation(animation);
      }
      this.g.setVisibility(View.VISIBLE);
      if ((this.j != null) && (this.j.getVisibility() != View.VISIBLE))
      {
        if (animated)
        {
          Animation animation = AnimationUtils.loadAnimation(this.context, android.support.v7.b.b.abc_slide_in_bottom);
          this.j.startAnimation(animation);
        }
        this.j.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Forces the bar visible without animation; repeated calls are no-ops while u is set.
   */
  void e()
  {
    if (!this.u)
    {
      this.u = true;
      g(false);
    }
  }

  /**
   * Mirror of d(boolean) using the slide-out animations and GONE.
   */
  public void e(boolean animate)
  {
    this.g.clearAnimation();
    // Acts only when not already GONE.
    if (this.g.getVisibility() != View.GONE)
    {
      boolean animated = (g()) || (animate);
      if (animated)
      {
        Animation animation = AnimationUtils.loadAnimation(this.context, android.support.v7.b.b.abc_slide_out_top);
        this.g.startAnimation(animation);
      }
      this.g.setVisibility(View.GONE);
      if ((this.j != null) && (this.j.getVisibility() != View.GONE))
      {
        if (animated)
        {
          Animation animation = AnimationUtils.loadAnimation(this.context, android.support.v7.b.b.abc_slide_out_bottom);
          this.j.startAnimation(animation);
        }
        this.j.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Drops the force-show and lets the hide flags decide again, without animation.
   */
  void f()
  {
    if (this.u)
    {
      this.u = false;
      g(false);
    }
  }

  /**
   * Overridable animation check; subclass r also requires that no native action mode is active.
   */
  boolean g()
  {
    return this.w;
  }
}
