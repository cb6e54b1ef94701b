package com.cytato.pebble;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
