package com.velletor.weepeedrunk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
