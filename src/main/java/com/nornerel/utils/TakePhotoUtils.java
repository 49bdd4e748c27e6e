/*
 * Starts a camera capture or gallery pick from a fragment and turns the result into a bitmap no
 * larger than the requested size. takePhoto or selectPhoto stores the target width and height,
 * activityResult records which request succeeded, and getBitmap reads the matching Uri and decodes
 * it. That state lives in the instance, so the same object must receive the result, and getBitmap
 * only makes sense after activityResult returned true.
 */
package com.nornerel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.InputStream;

/**
 * 拍照或从相册选取照片：结果回到 fragment 的 onActivityResult，先交给 activityResult 判断，
 * 再由 getBitmap 取出按请求尺寸缩小后的图片。拍照的原图存在缓存目录的 photo.jpg。
 */
public class TakePhotoUtils {
    private static final String TAG = "TakePhotoUtils";
    /**
     * activityResult recognizes its own results only by these codes, so they must not clash with
     * other requests of the same fragment.
     */
    private static final int REQUEST_TAKE_PHOTO = 101;
    private static final int REQUEST_SELECT_PHOTO = 102;

    private Fragment mFragment;
    private File mPhotoFile;
    private int mWidth;
    private int mHeight;
    private int mRequestCode;

    public TakePhotoUtils(Fragment fragment) {
        mFragment = fragment;
    }

    public void takePhoto(int width, int height) {
        mWidth = width;
        mHeight = height;
        Context context = mFragment.requireContext();
        // Every capture writes the same cache file, so a new photo replaces the previous one.
        mPhotoFile = new File(context.getCacheDir(), "photo.jpg");
        // The authority is the package name, so a FileProvider with that authority covering the
        // cache directory has to be declared for getUriForFile to succeed; the grants let the
        // camera app write to the file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mFragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void selectPhoto(int width, int height) {
        mWidth = width;
        mHeight = height;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mFragment.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    /**
     * 是否是本类发起的请求并且拿到了照片
     */
    public boolean activityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        // A camera result carries no data Uri because the photo is already in mPhotoFile, so only
        // the gallery case requires data.getData().
        if (requestCode == REQUEST_TAKE_PHOTO || (requestCode == REQUEST_SELECT_PHOTO && data != null && data.getData() != null)) {
            mRequestCode = requestCode;
            return true;
        }
        return false;
    }

    /**
     * 拍照取保存的文件，相册取返回的 Uri；解码失败时返回 null
     */
    public Bitmap getBitmap(Intent data) {
        Uri uri = mRequestCode == REQUEST_TAKE_PHOTO ? Uri.fromFile(mPhotoFile) : data.getData();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
            // allocated.
            decode(uri, options);
            // 先按 2 的倍数抽样，再缩到不超过请求的宽高
            options.inSampleSize = 1;
            // Doubles the sample size while the next halving still covers both targets; a
            // 4000x3000 photo for 1000x1000 stops at 2, since 4000/4 = 1000 but 3000/4 = 750 <
            // 1000.
            while (options.outWidth / (options.inSampleSize * 2) >= mWidth
                    && options.outHeight / (options.inSampleSize * 2) >= mHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(uri, options);
            if (bitmap == null) {
                return null;
            }
            // Keeps the aspect ratio: continuing the example, 2000x1500 gives min(0.5, 0.667) =
            // 0.5, so 1000x750; an image already within bounds is never enlarged.
            float scale = Math.min((float) mWidth / bitmap.getWidth(), (float) mHeight / bitmap.getHeight());
            if (scale < 1) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
                bitmap.recycle();
                bitmap = scaled;
            }
            return bitmap;
        } catch (Exception e) {
            LogUtils.e(TAG, "decode " + uri + " failed: " + e);
            return null;
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws Exception {
        // Each call opens a fresh stream, since the bounds pass has already consumed the earlier
        // one.
        InputStream in = mFragment.requireContext().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
