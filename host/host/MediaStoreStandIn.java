/*
 * A content provider that AppDriver registers under the media store authority. insert and query
 * share one in-memory map from picture uri to file path. call turns a path into its file uri.
 * delete and update change nothing, and pictures last only as long as the provider instance.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's media store, which Robolectric lacks. Android asks it to scan the file
 * that a camera request is to write, and sends the camera the uri it answers: here that is the
 * file's own uri. The gallery adds each picture it hands over, and a query for one answers its
 * file's path in the DATA column.
 */
public class MediaStoreStandIn extends ContentProvider {
	private final Map<Uri, String> pictures = new HashMap<Uri, String>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// An unknown uri answers null rather than an empty cursor.
		if (!pictures.containsKey(uri)) {
			return null;
		}
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		cursor.addRow(new Object[] { pictures.get(uri) });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Ids are size plus one, so the pictures get 1, 2, 3 under whatever uri is given, for
		// example .../images/media/2 for the second picture.
		Uri added = ContentUris.withAppendedId(uri, pictures.size() + 1);
		pictures.put(added, values.getAsString(MediaStore.Images.Media.DATA));
		return added;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
