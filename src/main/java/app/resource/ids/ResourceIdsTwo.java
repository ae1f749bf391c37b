/*
 * Holds one compile-time int constant, inlined wherever other code reads it.
 */
package app.resource.ids;

public final class ResourceIdsTwo {
  public static final int firstId = 2131820544;
}
