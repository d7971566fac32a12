/*
 * Makes the bytes of a picture to upload: the picture at the given URI (file://, content:// or a
 * plain path) is scaled down to at most MAX_SIDE pixels on its long side and written as JPEG.
 */
package com.lanbevio.baobeiwansha.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressUtils {

    static final int MAX_SIDE = 1280;
    static final int QUALITY = 80;

    /** key names the upload the bytes are for; it goes to the log only. */
    public static ByteArrayOutputStream compress(Context context, String uri, String key) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        int decodedSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / decodedSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.min(MAX_SIDE, Math.round(bitmap.getWidth() * scale))),
                    Math.max(1, Math.min(MAX_SIDE, Math.round(bitmap.getHeight() * scale))), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        LogUtils.d("ImageCompressUtils", key + ": " + out.size() + " bytes");
        return out;
    }

    private static Bitmap decode(Context context, String uri, BitmapFactory.Options options) throws IOException {
        InputStream in = Uri.parse(uri).getScheme() == null ? new FileInputStream(uri)
                : context.getContentResolver().openInputStream(Uri.parse(uri));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
