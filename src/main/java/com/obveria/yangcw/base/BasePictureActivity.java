/*
 * Starts the camera or the picker for a given ImageView, then in onActivityResult gets a Bitmap,
 * optionally crops it, writes it to a new file in the cache directory and calls resultPhotoPath
 * with the view and the path. Subclasses override getCrop to ask for cropping and resultPhotoPath
 * to use the file.
 */
package com.obveria.yangcw.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.ImageView;

import cn.zcx.android.widget.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * A screen that takes a picture from the camera or the album. The picture, cropped to a centred
 * square when getCrop() asks for it, is saved as a JPEG file and handed to resultPhotoPath.
 */
public class BasePictureActivity extends BaseActivity {

	/**
	 * Distinct request codes that let onActivityResult tell the two sources apart.
	 */
	private static final int REQUEST_CAMERA = 7001;

	private static final int REQUEST_ALBUM = 7002;

	/** The view the picture is for, as passed to startCamera or startAlbum. */
	private ImageView pictureView;

	/**
	 * A flag holder; setCrop returns this so it chains, e.g. new Crop().setCrop(true).
	 */
	public static class Crop {

		private boolean crop;

		public Crop setCrop(boolean crop) {
			this.crop = crop;
			return this;
		}

	}

	/**
	 * Read afresh for every result; the default Crop leaves crop false, so nothing is cropped.
	 */
	protected Crop getCrop() {
		return new Crop();
	}

	/** Receives the saved picture's path. */
	protected void resultPhotoPath(ImageView view, String photoPath) {
	}

	public void startCamera(ImageView view) {
		pictureView = view;
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	public void startAlbum(ImageView view) {
		pictureView = view;
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, missing data and other request codes end here with no callback.
		if (resultCode != RESULT_OK || data == null
				|| (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) {
			return;
		}
		try {
			Bitmap bitmap;
			if (requestCode == REQUEST_CAMERA) {
				// The camera intent is given no output file, so the camera returns a small bitmap
				// in the "data" extra.
				bitmap = (Bitmap) data.getExtras().get("data");
			} else {
				InputStream in = getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			}
			if (getCrop().crop) {
				int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
				// Centred square: a 640x480 picture gives side 480 and a start of (80, 0).
				bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
						(bitmap.getHeight() - side) / 2, side, side);
			}
			File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			resultPhotoPath(pictureView, file.getAbsolutePath());
		} catch (Exception e) {
			// Any failure on the way, such as an unreadable stream or a failed write, shows a
			// toast and resultPhotoPath is not called.
			ToastUtil.Show(this, "图片读取失败");
		}
	}

}
