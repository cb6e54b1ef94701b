package com.cytato.pebble;

/**
 * Permission name strings scoped to this package.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.cytato.pebble.C2D_MESSAGE";
    public static final String MAPS_RECEIVE="com.cytato.pebble.permission.MAPS_RECEIVE";
  }
}
