/*
 * Stand-in for PhotoPicker's me.iwf.photopicker.PhotoPickerActivity (the library isn't served): lists
 * the device's pictures (the media store, else the image files in the public DCIM and Pictures
 * directories and the app's own Pictures directory), newest first, lets the user tick up to
 * EXTRA_MAX_COUNT of them (and, with EXTRA_SHOW_CAMERA, take a new one), and returns their paths in
 * the result's "SELECTED_PHOTOS" string list.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.iwf.photopicker.utils.ImageCaptureManager;

/**
 * Shows the pictures as a plain checkable list of file names and keeps the full paths in the
 * parallel photos list, so list position i always maps to photos.get(i) when the result is built.
 * A tick past maxCount is undone at once, with a toast. A photo taken with the camera ends the
 * picker straight away, returning only that path. The directory walk is used only when the media
 * store yields nothing, and it descends at most three folder levels below each root.
 */
public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static final int REQUEST_TAKE_PHOTO = 1;

    private final ArrayList<String> photos = new ArrayList<>();
    private ListView listView;
    private TextView countView;
    private int maxCount;
    private ImageCaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        boolean showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        captureManager = new ImageCaptureManager(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        countView = new TextView(this);
        countView.setPadding(24, 0, 24, 0);
        bar.addView(countView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        if (showCamera) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                }
            });
            bar.addView(camera);
        }
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(checkedPhotos());
            }
        });
        bar.addView(done);
        root.addView(bar);

        photos.addAll(findPhotos());
        List<String> names = new ArrayList<>();
        for (String path : photos) {
            names.add(new File(path).getName());
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
                }
                updateCount();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateCount();
    }

    private void updateCount() {
        countView.setText(photos.isEmpty() ? "没有照片" : "已选 " + listView.getCheckedItemCount() + "/" + maxCount);
    }

    private ArrayList<String> checkedPhotos() {
        ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            if (listView.isItemChecked(i)) {
                selected.add(photos.get(i));
            }
        }
        return selected;
    }

    private void finishWith(ArrayList<String> selected) {
        Intent data = new Intent();
        data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private void takePhoto() {
        try {
            startActivityForResult(captureManager.dispatchTakePictureIntent(), REQUEST_TAKE_PHOTO);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && captureManager.getCurrentPhotoPath() != null) {
            captureManager.galleryAddPic();
            ArrayList<String> taken = new ArrayList<>();
            taken.add(captureManager.getCurrentPhotoPath());
            finishWith(taken);
        }
    }

    private List<String> findPhotos() {
        List<String> found = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    found.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no media store here: fall back to the picture directories
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (found.isEmpty()) {
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 0);
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 0);
            collect(getExternalFilesDir(Environment.DIRECTORY_PICTURES), files, 0);
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File f : files) {
                found.add(f.getAbsolutePath());
            }
        }
        return found;
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null || depth > 3) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                collect(child, out, depth + 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                if (!out.contains(child)) {
                    out.add(child);
                }
            }
        }
    }
}
