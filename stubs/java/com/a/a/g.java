/*
 * Stand-in for the analytics SDK's session calls, com.a.a.g: every screen ends its session with
 * a(Context) in onPause and begins it with b(Context) in onResume. Nothing is counted or sent.
 */
package com.a.a;

import android.content.Context;

public class g
{
  public static void a(Context context)
  {
  }

  public static void b(Context context)
  {
  }
}
