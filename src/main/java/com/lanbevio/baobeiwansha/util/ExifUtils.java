/*
 * Turns a photo upright: when its EXIF orientation says it is rotated, the picture is rotated and
 * written back to the same file, with the orientation reset to normal.
 */
package com.lanbevio.baobeiwansha.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

public class ExifUtils {

    /**
     * Rewrites the file in place, so the caller's path afterwards holds the upright picture.
     */
    public static void changeOritation(String path) throws IOException {
        ExifInterface exif = new ExifInterface(path);
        int degrees;
        // A missing tag reads as NORMAL; it and every other orientation, the mirrored ones
        // included, reach default and return with the file untouched.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The matrix turns the pixels, so a 4000x3000 picture at 90 degrees comes out 3000x4000.
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream out = new FileOutputStream(path);
        try {
            // Always written as JPEG at quality 100, whatever the file held before.
            upright.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        // Re-reads the new file and marks it normal, so a later call returns early instead of
        // rotating it again.
        exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
        exif.saveAttributes();
    }
}
