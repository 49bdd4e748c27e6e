/*
 * Loads images from URLs into ImageViews off the main thread and keeps each download as a file in
 * a disk cache. asyncLoadImage deals with a null view or an empty URL at once, on the caller's
 * thread. Otherwise it starts an AsyncImageTask with the URL and the current cache directory. The
 * task's doInBackground calls getImageURI, which returns the cached file, downloads and checks a
 * new one, or returns null. onPostExecute then shows the file or the default resource and reports
 * a status to the optional listener. setCacheDir should be called before any load, because
 * mCacheDir is read each time a task is started.
 */
package com.nornerel.utils;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoadUtils {
    /**
     * Created on the first getInstance call and shared afterwards, so the cache directory set on
     * it applies to every caller.
     */
    private static ImageLoadUtils sInstance = null;

    /**
     * Read when a task is started and passed as a parameter, so changing it later does not affect
     * tasks already running.
     */
    private String mCacheDir;

    public static ImageLoadUtils getInstance() {
        if(sInstance == null) {
            sInstance = new ImageLoadUtils();
        }
        return sInstance;
    }

    private ImageLoadUtils() {

    }

    public void setCacheDir(String cacheDir) {
        mCacheDir = cacheDir;
    }

    /**
     * With an empty URL the default image is set at once and no background work runs.
     */
    public void asyncLoadImage(String url, ImageView iv, int defaultResId) {
        Log.d("LoadImage", "url:" + url);
        if(iv == null) {
            return;
        }
        if(url == null || url.equals("")) {
            iv.setImageResource(defaultResId);
        } else {
            new AsyncImageTask(iv, defaultResId).execute(url, mCacheDir);
        }
    }

    /**
     * Status 1 (null view) and 2 (empty URL) are reported synchronously before returning;
     * otherwise the task reports 0 or 3 later, on the main thread.
     */
    public void asyncLoadImage(String url, ImageView iv, int defaultResId, OnImageLoadListener listener) {
        Log.d("LoadImage", "url:" + url);
        if(iv == null) {
            if(listener != null) {
                listener.onLoadFinished(1);
            }
            return;
        }
        if(url == null || url.equals("")) {
            iv.setImageResource(defaultResId);
            if(listener != null) {
                listener.onLoadFinished(2);
            }
            return;
        }
        new AsyncImageTask(iv, defaultResId, listener).execute(url, mCacheDir);
    }

    /**
     * Blocks on network and disk I/O, so call it off the main thread, as doInBackground does.
     * Returns null on a non-200 response, an undecodable body, a body shorter than its
     * Content-Length or any exception; a file left by such a download is deleted. A cached file is
     * returned without checking that it decodes.
     */
    public Uri getImageURI(String url, String dir) {
        File file = null;
        HttpURLConnection conn = null;
        try {
            // The cache file name depends only on the URL, so repeated loads of the same URL hit
            // the same file and skip the network.
            String path = getNameByUrl(url);
            file = new File(dir, path);
            if(file.exists()) {
                Log.d("LoadImage", "local:" + file.toString());
                return Uri.fromFile(file);
            } else {
                Log.d("LoadImage", "load:" + url + "==>" + file.toString());
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                int code = conn.getResponseCode();
                Log.d("LoadImage", "responseCode:" + code);
                if(code == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    int count = 0;
                    try {
                        // Copies the body in 1024-byte chunks and counts the bytes so the total
                        // can be compared with Content-Length below.
                        while((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            count += len;
                        }
                    } finally {
                        is.close();
                        fos.close();
                    }
                    Log.d("LoadImage", "count:" + count);
                    // The decode only checks the body is an image, and a dropped link can end the
                    // body early without an error. A file that fails either check is deleted, so a
                    // later call downloads it again instead of reusing it.
                    Drawable drawable = Drawable.createFromPath(file.toString());
                    // getContentLength is -1 when the header is absent, so then only the decode
                    // check applies; with a header of 5000 and 3000 bytes received, 3000 < 5000
                    // and the file is deleted.
                    if(drawable == null || count < conn.getContentLength()) {
                        file.delete();
                        return null;
                    }
                    return Uri.fromFile(file);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(file != null) {
                file.delete();
            }
            return null;
        } finally {
            // Runs on every return path; conn is still null when a cached file was returned.
            if(conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Builds the name as the URL's MD5 plus the extension after the last dot of the final path
     * segment, e.g. ".../a/b.png" gives md5 + ".png", while ".../a/b" gives md5 + ".jpg".
     */
    private String getNameByUrl(String url) {
        if(url == null || url.equals("")) {
            return null;
        }
        String name = MD5.getMD5(url);
        int index = url.lastIndexOf("/");
        if(index == -1) {
            name += ".jpg";
            return name;
        }
        // The suffix starts at the last slash, so a dot in the host or an earlier directory is
        // never taken as the extension.
        String suffix = url.substring(index);
        index = suffix.lastIndexOf(".");
        if(index == -1) {
            name += ".jpg";
            return name;
        } else {
            name += suffix.substring(index);
            return name;
        }
    }

    // status: 0 loaded, 1 image view is null, 2 url is empty, 3 load failed
    public interface OnImageLoadListener {
        void onLoadFinished(int status);
    }

    /**
     * Holds the target view, the fallback resource and the optional listener for one load; each
     * load gets a new task.
     */
    private class AsyncImageTask extends AsyncTask<String, Integer, Uri> {
        private ImageView iv;
        private int mDefaultResId;
        private OnImageLoadListener mListener;

        public AsyncImageTask(ImageView iv, int defaultResId) {
            this.iv = iv;
            this.mDefaultResId = defaultResId;
        }

        public AsyncImageTask(ImageView iv, int defaultResId, OnImageLoadListener listener) {
            this.iv = iv;
            this.mDefaultResId = defaultResId;
            this.mListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Uri doInBackground(String... params) {
            // params[0] is the URL and params[1] the cache directory, in the order execute is
            // called with.
            return getImageURI(params[0], params[1]);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            super.onPostExecute(uri);
            Log.d("LoadImage", "result:" + uri);
            if(iv != null) {
                if(uri == null) {
                    iv.setImageResource(mDefaultResId);
                } else {
                    iv.setImageURI(uri);
                }
            }
            if(mListener != null) {
                if(iv != null) {
                    if(uri == null) {
                        mListener.onLoadFinished(3);
                    } else {
                        mListener.onLoadFinished(0);
                    }
                } else {
                    mListener.onLoadFinished(1);
                }
            }
        }
    }

}
