package com.lorveto.wallpapaer.bestDJ;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
