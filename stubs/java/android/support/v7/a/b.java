/*
 * Stand-in for the support library's action bar callback type, android.support.v7.a.b, which q
 * and t are given by their activity.
 */
package android.support.v7.a;

interface b
{
}
