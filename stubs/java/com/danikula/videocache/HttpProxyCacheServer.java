/** Stand-in for the AndroidVideoCache library: caches videos to files in the background and hands out file URLs once cached (not the real library; see README). */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Video cache in {@code getCacheDir()/video-cache}, one file per URL named by the URL's MD5.
 * Downloads run one at a time on a daemon thread; after each, the oldest files are deleted until
 * the cache is within its file-count and size bounds.
 */
public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";
    private static final String TEMP_SUFFIX = ".download";

    private final File cacheDir;
    private final int maxCacheFilesCount;
    private final long maxCacheSize;
    private final Set<String> downloading = new HashSet<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "video-cache");
            t.setDaemon(true);
            return t;
        }
    });

    private HttpProxyCacheServer(Builder builder) {
        this.cacheDir = new File(builder.context.getCacheDir(), "video-cache");
        this.maxCacheFilesCount = builder.maxCacheFilesCount;
        this.maxCacheSize = builder.maxCacheSize;
    }

    /**
     * The cached file's URL if the video is cached. Otherwise starts caching it (unless that is
     * already under way) and returns the original URL to play from the network meanwhile.
     */
    public String getProxyUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File file = cacheFile(url);
        if (file.isFile()) {
            return Uri.fromFile(file).toString();
        }
        synchronized (downloading) {
            if (!downloading.add(url)) {
                return url;
            }
        }
        final String target = url;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(target);
                    trim();
                } finally {
                    synchronized (downloading) {
                        downloading.remove(target);
                    }
                }
            }
        });
        return url;
    }

    private File cacheFile(String url) {
        return new File(cacheDir, md5(url));
    }

    private void download(String url) {
        File file = cacheFile(url);
        File temp = new File(cacheDir, file.getName() + TEMP_SUFFIX);
        HttpURLConnection conn = null;
        try {
            if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
                throw new IOException("cannot create " + cacheDir);
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            long expected = conn.getContentLength();
            long written = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    written += n;
                }
            } finally {
                out.close();
                in.close();
            }
            if (expected >= 0 && written != expected) {
                throw new IOException("got " + written + " of " + expected + " bytes");
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp + " to " + file);
            }
        } catch (IOException e) {
            Log.w(TAG, "caching " + url + " failed", e);
            temp.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Deletes the oldest files (by lastModified) while there are too many or they are too big.
     * Runs on the download thread between downloads, so any temp file left is stale and goes too.
     */
    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        List<File> cached = new ArrayList<>();
        for (File f : files) {
            if (f.getName().endsWith(TEMP_SUFFIX)) {
                f.delete();
            } else if (f.isFile()) {
                cached.add(f);
            }
        }
        Collections.sort(cached, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long total = 0;
        for (File f : cached) {
            total += f.length();
        }
        int count = cached.size();
        for (File f : cached) {
            if (count <= maxCacheFilesCount && total <= maxCacheSize) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                count--;
                total -= length;
            }
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the cache bounds. Defaults: 100 files, 512 MB. */
    public static class Builder {

        private final Context context;
        private int maxCacheFilesCount = 100;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public Builder maxCacheSize(long bytes) {
            this.maxCacheSize = bytes;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
