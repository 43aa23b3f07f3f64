/*
 * Stand-in for the kbeanie image-chooser library (not served): type 291 picks an image through
 * ACTION_GET_CONTENT, type 294 captures one with the camera; the type is the request code. submit
 * copies the result into the app's pictures folder, makes a thumbnail and hands both to the
 * listener on the main thread. Parcelable, so the pending choice survives in a Bundle.
 */
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager implements Parcelable {
    private static final int PICK_PICTURE = 291;
    private static final int CAPTURE_PICTURE = 294;
    private static final String DEFAULT_FOLDER = "imagechooser";

    private Activity activity;
    private Fragment fragment;
    private ImageChooserListener listener;
    private final int type;
    private final String folderName;
    private final boolean createThumbnails;
    private String filePath;

    public ImageChooserManager(Activity activity, int type, String folderName, boolean createThumbnails) {
        this.activity = activity;
        this.type = type;
        this.folderName = folderName;
        this.createThumbnails = createThumbnails;
    }

    public ImageChooserManager(Fragment fragment, int type) {
        this(null, type, DEFAULT_FOLDER, true);
        this.fragment = fragment;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the picker or the camera; for the camera, returns the file it will write.
     */
    public String choose() throws Exception {
        Intent intent;
        if (type == PICK_PICTURE) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        } else if (type == CAPTURE_PICTURE) {
            File file = new File(folder(), "capture_" + System.currentTimeMillis() + ".jpg");
            filePath = file.getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } else {
            throw new IllegalArgumentException("Unknown chooser type " + type);
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, type);
        } else {
            activity.startActivityForResult(intent, type);
        }
        return filePath;
    }

    /**
     * Gives back the capture file of a choice started before the screen was re-created.
     */
    public void reinitialize(String path) {
        filePath = path;
    }

    public void submit(int requestCode, final Intent data) {
        if (listener == null) {
            return;
        }
        final Context context = context();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File original = type == PICK_PICTURE ? copy(context, data.getData()) : new File(filePath);
                    final ChosenImage image = new ChosenImage(original.getAbsolutePath(),
                            createThumbnails ? thumbnail(original).getAbsolutePath() : original.getAbsolutePath());
                    // This stub posts the result to the main thread, unlike the library, whose
                    // listener callbacks arrive on its worker thread.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onImageChosen(image);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private Context context() {
        // The listener is the screen that takes the result, also once that screen was made again.
        Object host = listener != null ? listener : fragment != null ? fragment : activity;
        return host instanceof Fragment ? ((Fragment) host).getActivity() : (Context) host;
    }

    private File folder() {
        File folder = new File(context().getExternalFilesDir(Environment.DIRECTORY_PICTURES), folderName);
        folder.mkdirs();
        return folder;
    }

    private File copy(Context context, Uri uri) throws Exception {
        File file = new File(folder(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    private File thumbnail(File original) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(original.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image: " + original.getName());
        }
        File file = new File(original.getParentFile(), "thumb_" + original.getName());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(folderName);
        dest.writeByte((byte) (createThumbnails ? 1 : 0));
        dest.writeString(filePath);
    }

    protected ImageChooserManager(Parcel in) {
        type = in.readInt();
        folderName = in.readString();
        createThumbnails = in.readByte() != 0;
        filePath = in.readString();
    }

    public static final Creator<ImageChooserManager> CREATOR = new Creator<ImageChooserManager>() {
        @Override
        public ImageChooserManager createFromParcel(Parcel in) {
            return new ImageChooserManager(in);
        }

        @Override
        public ImageChooserManager[] newArray(int size) {
            return new ImageChooserManager[size];
        }
    };
}
