/*
 * Empties both cache folders depth first: a directory's contents go before the directory, because
 * File.delete won't remove a non-empty one.
 */
package com.talvelia.nj.commmon.utils;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes everything in the app's internal and external cache folders.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // A null dir (no external cache) or a plain file, whose listFiles is null, ends the
        // recursion; the two top folders are kept.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
