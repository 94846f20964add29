/*
 * Stand-in for the support library's anim resources, android.support.v7.b.b. Only q, the bar for
 * platforms without one, loads them, and this app's platforms all have one.
 */
package android.support.v7.b;

public final class b
{
  /**
   * These are fixed ids here; the library's come from its resource build.
   */
  public static final int abc_slide_in_bottom = 0x7e040000;
  public static final int abc_slide_in_top = 0x7e040001;
  public static final int abc_slide_out_bottom = 0x7e040002;
  public static final int abc_slide_out_top = 0x7e040003;
}
