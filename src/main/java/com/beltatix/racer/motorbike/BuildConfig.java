package com.beltatix.racer.motorbike;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
