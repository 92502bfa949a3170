/*
 * Immutable holder for the cache directory, file name generator, DiskUsage, SourceInfoStorage and
 * HeaderInjector passed to the constructor. a(url) combines the first two to locate a url's cache
 * file.
 */
package com.danikula.videocache;

import com.danikula.videocache.file.DiskUsage;
import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.headers.HeaderInjector;
import com.danikula.videocache.sourcestorage.SourceInfoStorage;

import java.io.File;

class c_2 {

    public final File a;
    public final FileNameGenerator b;
    public final DiskUsage c;
    public final SourceInfoStorage d;
    public final HeaderInjector e;

    c_2(File cacheDirectory, FileNameGenerator fileNameGenerator, DiskUsage diskUsage,
                     SourceInfoStorage sourceInfoStorage, HeaderInjector headerInjector) {
        this.a = cacheDirectory;
        this.b = fileNameGenerator;
        this.c = diskUsage;
        this.d = sourceInfoStorage;
        this.e = headerInjector;
    }

    // Cache file for the given url inside the cache directory.
    File a(String url) {
        // This only builds a path and creates nothing on disk.
        String name = b.generate(url);
        return new File(a, name);
    }
}
