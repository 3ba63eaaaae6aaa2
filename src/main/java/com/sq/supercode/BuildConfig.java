package com.sq.supercode;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
