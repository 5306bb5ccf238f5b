package com.ellefen.savecall.phone;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
