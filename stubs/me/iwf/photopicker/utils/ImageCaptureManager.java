/*
 * Stand-in for PhotoPicker's me.iwf.photopicker.utils.ImageCaptureManager (the library isn't
 * served): makes the camera Intent that writes the picture to a new file in the public Pictures
 * directory, remembers that file's path, and asks the media scanner to add it to the gallery.
 * Made with an Activity, it also starts the album picker (request 201) or the camera (request 1).
 */
package me.iwf.photopicker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureManager {
    private final Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    private File createImageFile() throws IOException {
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File image = new File(dir, name);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /** The Intent to start for a picture; the camera writes it to getCurrentPhotoPath(). */
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createImageFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        return intent;
    }

    /** Opens the album picker for one photo, without its camera entry; the result comes under request 201. */
    public void pickImage() {
        PhotoPickerIntent intent = new PhotoPickerIntent(context);
        intent.setPhotoCount(1);
        intent.setShowCamera(false);
        ((Activity) context).startActivityForResult(intent, 201);
    }

    /** Starts the camera on a new file (getCurrentPhotoPath()); the result comes under request 1. */
    public void takePhoto() {
        try {
            ((Activity) context).startActivityForResult(dispatchTakePictureIntent(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Tells the media scanner about the last picture, so the gallery lists it. */
    public void galleryAddPic() {
        if (currentPhotoPath == null) {
            return;
        }
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(new File(currentPhotoPath)));
        context.sendBroadcast(scan);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
