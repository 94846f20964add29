/*
 * Stand-in for the support library's id resources, android.support.v7.b.f: the views of its own
 * window decor, which q and r look up. No layout of this app holds them.
 */
package android.support.v7.b;

public final class f
{
  /**
   * These are fixed ids here, unlike the library's, which its resource build assigns.
   */
  public static final int action_bar = 0x7e080000;
  public static final int action_bar_container = 0x7e080001;
  public static final int action_bar_overlay_layout = 0x7e080002;
  public static final int action_bar_root = 0x7e080003;
  public static final int action_context_bar = 0x7e080004;
  public static final int split_action_bar = 0x7e080005;
  public static final int top_action_bar = 0x7e080006;
}
