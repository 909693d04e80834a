/*
 * Stores downloaded ad data in an ad_cache folder under the app's cache directory, one file per
 * URL. init must run first, because every path is built from sCacheDir.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class CacheFileUtils {

    private static File sCacheDir;

    public static void init(Context context) {
        sCacheDir = new File(context.getCacheDir(), "ad_cache");
        sCacheDir.mkdirs();
    }

    private static File fileFor(String url) {
        // The name-based UUID of the URL's UTF-8 bytes gives each URL a fixed, filesystem-safe
        // file name.
        return new File(sCacheDir, UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString());
    }

    /** url's file appears only once all of source is written. */
    public static void save(String url, Source source) throws IOException {
        // Writing to a .part file and renaming it afterwards means getCachedFile never returns a
        // half-written file.
        File part = new File(sCacheDir, fileFor(url).getName() + ".part");
        try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
            sink.writeAll(source);
        }
        if (!part.renameTo(fileFor(url))) {
            throw new IOException("cannot cache " + url);
        }
    }

    public static File getCachedFile(String url) {
        File file = fileFor(url);
        return file.exists() ? file : null;
    }
}
