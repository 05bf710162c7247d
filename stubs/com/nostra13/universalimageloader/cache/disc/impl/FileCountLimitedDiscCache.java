// Stand-in for Universal Image Loader's com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache
// (present in UIL 1.9.1, gone from the 1.9.3 on the class path): a disc cache that keeps at most a given
// number of files, removing the least recently used ones when more are saved.
package com.nostra13.universalimageloader.cache.disc.impl;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

public class FileCountLimitedDiscCache extends UnlimitedDiscCache {

    private final int maxFileCount;

    public FileCountLimitedDiscCache(File cacheDir, int maxFileCount) {
        super(cacheDir);
        this.maxFileCount = maxFileCount;
    }

    @Override
    public File get(String imageUri) {
        File file = super.get(imageUri);
        if (file != null && file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
        return file;
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        boolean saved = super.save(imageUri, imageStream, listener);
        trim();
        return saved;
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        boolean saved = super.save(imageUri, bitmap);
        trim();
        return saved;
    }

    private synchronized void trim() {
        File[] files = getDirectory().listFiles(File::isFile);
        if (files == null || files.length <= maxFileCount) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length - maxFileCount; i++) {
            files[i].delete();
        }
    }
}
