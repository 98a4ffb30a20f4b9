// Small working replacement for SVGAPlayer (not served). Reads an SVGA file (a zip) from a stream, an asset or a
// URL on a worker thread: the JSON "movie.spec" of the 1.x format gives the view box, frame rate and frame count,
// and the zip's images are decoded. Anything it can't read (the 2.x binary "movie.binary", a broken file, a failed
// download) is reported through ParseCompletion.onError(). Results arrive on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    private static final String TAG = "SVGAParser";
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void parse(final String assetsName, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getAssets().open(assetsName)) {
                    deliver(decode(in), callback);
                } catch (Exception e) {
                    Log.w(TAG, "can't read asset " + assetsName, e);
                    deliver(null, callback);
                }
            }
        }, TAG).start();
    }

    public void parse(final URL url, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = url.openStream()) {
                    deliver(decode(in), callback);
                } catch (Exception e) {
                    Log.w(TAG, "can't read " + url, e);
                    deliver(null, callback);
                }
            }
        }, TAG).start();
    }

    public void parse(final InputStream inputStream, final String cacheKey, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = inputStream) {
                    deliver(decode(in), callback);
                } catch (Exception e) {
                    Log.w(TAG, "can't read " + cacheKey, e);
                    deliver(null, callback);
                }
            }
        }, TAG).start();
    }

    private void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    callback.onComplete(entity);
                } else {
                    callback.onError();
                }
            }
        });
    }

    /** Returns null when the stream holds no 1.x movie.spec. */
    static SVGAVideoEntity decode(InputStream in) throws IOException {
        String spec = null;
        Map<String, Bitmap> images = new HashMap<>();
        ZipInputStream zip = new ZipInputStream(in);
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            String name = entry.getName();
            if (entry.isDirectory() || name.contains("..")) continue;
            byte[] bytes = readAll(zip);
            if (name.equals("movie.spec")) {
                spec = new String(bytes, "UTF-8");
            } else if (name.endsWith(".png")) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                String key = name.substring(name.lastIndexOf('/') + 1, name.length() - 4);
                if (bitmap != null) images.put(key, bitmap);
            }
        }
        if (spec == null) return null;
        try {
            JSONObject movie = new JSONObject(spec).getJSONObject("movie");
            JSONObject viewBox = movie.optJSONObject("viewBox");
            double width = viewBox == null ? 0 : viewBox.optDouble("width", 0);
            double height = viewBox == null ? 0 : viewBox.optDouble("height", 0);
            SVGAVideoEntity entity = new SVGAVideoEntity(width, height, movie.optInt("fps", 20), movie.optInt("frames", 0));
            entity.getImages().putAll(images);
            return entity;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
