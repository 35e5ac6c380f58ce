/*
 * Holds one integer constant, _all, fixed at zero, and nothing more.
 */
package com.talvelia.nj;

public class BR {
  public static final int _all = 0;
}
