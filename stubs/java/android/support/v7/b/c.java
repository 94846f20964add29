/*
 * Stand-in for the support library's attr resources, android.support.v7.b.c: the platform's
 * own attribute of that name.
 */
package android.support.v7.b;

public final class c
{
  public static final int actionBarWidgetTheme = android.R.attr.actionBarWidgetTheme;
}
