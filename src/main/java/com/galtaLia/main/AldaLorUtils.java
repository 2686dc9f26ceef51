/*
 * Static helpers with no shared state for the food photo journal. They give date strings for a
 * meal, the rotation of a camera photo, a downscaled upright bitmap of that photo, and a zip
 * upload. getCameraPhotoOrientation returns the degrees that loadBitmap takes as its orientation
 * argument.
 */
package com.galtaLia.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.galtaLia.util.AppConstants;
import com.galtaLia.webService.ServerCommunication;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the food photo journal: the current date in the forms the food list stores, photo
 * orientation and loading, and the upload of the shared zip.
 */
public class AldaLorUtils {

	/**
	 * The current date and time in four forms:
	 * [0] shown on a food row, e.g. "Mar 05, 2014 07:30 PM";
	 * [1] the month heading of the food list, e.g. "March 2014";
	 * [2] sortable, "yyyy-MM-dd HH:mm:ss", e.g. "2014-03-05 19:30:12";
	 * [3] safe in a file name, "yyyyMMddHHmmss", e.g. "20140305193012" (the prefix of a meal's
	 * image name).
	 * [2] and [3] always use ASCII digits, whatever the device's language.
	 */
	public static Object[] CurrentDateTime() {
		// All four strings come from one Date, so they always describe the same instant, even
		// across a minute boundary.
		Date now = new Date();
		Object[] dateTime = new Object[4];
		// No Locale is given, so [0] and [1] use the device's default locale for month names, the
		// AM/PM text and digits.
		dateTime[0] = new SimpleDateFormat("MMM dd, yyyy hh:mm a").format(now);
		dateTime[1] = new SimpleDateFormat("MMMM yyyy").format(now);
		dateTime[2] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now);
		dateTime[3] = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now);
		return dateTime;
	}

	/**
	 * How far, in degrees clockwise (0, 90, 180 or 270), the photo at imagePath must be turned to
	 * stand upright, read from its EXIF data. 0 when the file has no orientation or cannot be
	 * read.
	 */
	public static int getCameraPhotoOrientation(Context context, String imagePath) {
		int rotate = 0;
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three rotations are mapped; mirrored or transposed orientations fall
			// through and give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotate;
	}

	/**
	 * Decodes the image at imagePath, turned by orientation degrees, so that it fits inside
	 * reqWidth by reqHeight with its aspect ratio kept. null when the file cannot be decoded.
	 */
	public static Bitmap loadBitmap(String imagePath, int orientation, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass fills only outWidth and outHeight and allocates
		// no pixels.
		BitmapFactory.decodeFile(imagePath, options);
		int width = options.outWidth;
		int height = options.outHeight;
		// A quarter turn swaps the sides, so the box is compared with the turned size.
		if (orientation == 90 || orientation == 270) {
			width = options.outHeight;
			height = options.outWidth;
		}
		// The largest power of two that still leaves the picture at least as big as the box
		int sampleSize = 1;
		// Take a 4000x3000 photo with orientation 90 and an 800x600 box; it is compared as
		// 3000x4000. A sample of 2 leaves 1500x2000, which still covers the box. A sample of 4
		// would leave 750 wide, so sampleSize stays 2.
		while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		// The decoded bitmap keeps the file's own orientation; the turn is applied below.
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		if (bitmap == null) {
			return null;
		}

		Matrix matrix = new Matrix();
		if (orientation != 0) {
			matrix.postRotate(orientation);
		}
		width = (orientation == 90 || orientation == 270) ? bitmap.getHeight() : bitmap.getWidth();
		height = (orientation == 90 || orientation == 270) ? bitmap.getWidth() : bitmap.getHeight();
		// Continuing the example, the decoded 2000x1500 bitmap counts as 1500x2000 after the turn.
		// Scale is min(800/1500, 600/2000) = 0.3, so the result is 450x600.
		float scale = Math.min((float) reqWidth / width, (float) reqHeight / height);
		// The scale only shrinks; a picture already inside the box is never enlarged.
		if (scale < 1) {
			matrix.postScale(scale, scale);
		}
		// With no turn and no shrink, the decoded bitmap is returned as it is, without a copy.
		if (matrix.isIdentity()) {
			return bitmap;
		}
		Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
				matrix, true);
		// createBitmap can return the same object, and that object must not be recycled because it
		// is the result.
		if (turned != bitmap) {
			bitmap.recycle();
		}
		return turned;
	}

	/**
	 * Uploads the zip at zipPath to the clinic's server as a multipart/form-data POST to
	 * AppConstants.BASE_URL + "upload": the text field "name" carries name and the file field
	 * "file" carries the zip. Returns the server's reply text, or "" when the file
	 * cannot be read, the server cannot be reached or it answers with an error status.
	 */
	public static String JobImageUploadJob(String zipPath, String name) {
		return ServerCommunication.postFile(AppConstants.BASE_URL + "upload",
				Collections.singletonMap("name", name), "file", new File(zipPath));
	}
}
