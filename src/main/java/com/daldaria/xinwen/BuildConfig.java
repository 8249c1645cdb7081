package com.daldaria.xinwen;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
