/*
 * Holds two compile-time int constants, inlined wherever other code reads them.
 */
package app.resource.ids;

public final class ResourceIdsOne {
  public static final int firstId = 2131427330;

  public static final int secondId = 2131427344;
}
