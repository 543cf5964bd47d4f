/*
 * Stores a context and a package name in static fields that init sets. Both stay null until init
 * runs, and a later call replaces them.
 */
package com.prinorix.bookengine;

import android.content.Context;

/**
 * Holds the book reader's settings: the context and the package its books are read for.
 */
public final class BookManager {
    public static Context context;
    public static String packageName;

    private BookManager() {
    }

    public static void init(Context appContext, String name) {
        context = appContext;
        packageName = name;
    }
}
