package com.example.xszs;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
