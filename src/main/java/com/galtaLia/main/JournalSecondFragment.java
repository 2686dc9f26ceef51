/*
 * Creates or edits one journal entry: a message, hunger and happiness levels on two seek bars, and
 * attached photos. onCreateView either loads the entry named by selected_id or starts a fresh
 * JournalBean. The message, bars and mImages then hold the edits until the tick button copies them
 * into that same bean and inserts or updates it through DatabaseHandler. Photos arrive only
 * through onActivityResult, which appends to mImages and redraws the photo count. The close button
 * leaves without saving.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.galtaLia.objModel.JournalBean;
import com.galtaLia.util.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Writes one journal entry. JournalActivity sets operationType to "add", or to "edit" together
 * with selected_id (the entry's id), before showing it, and hands it the results of request codes
 * 9988 (camera) and 9999 (gallery). The photos' file paths are kept comma-separated in the
 * entry's image field.
 */
public class JournalSecondFragment extends Fragment {

	/**
	 * Read in both onCreateView and saveEntry. Any value other than "edit", in any letter case,
	 * makes a new entry.
	 */
	public String operationType = "";
	public String selected_id = "";

	private EditText mMessageEditText;
	private TextView mDateText, mHungerCount, mHappinessCount, mPhotoCount;
	private SeekBar mHungerSeekBar, mHappinessSeekBar;
	private ImageView mHappyFace, mAttachmentImage;
	private DatabaseHandler mDataHandler;
	private JournalBean mJournalBean;
	/**
	 * Photo paths in the order they were added. saveEntry writes them back joined with commas.
	 */
	private ArrayList<String> mImages = new ArrayList<String>();
	/**
	 * Chosen before the camera opens, because the camera writes to that file and may return no
	 * data. It is null until the camera is first chosen, so a 9988 result without it adds nothing.
	 */
	private String mCameraPath;

	public JournalSecondFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.journal_second, container, false);
		mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		mMessageEditText = (EditText) rootView.findViewById(R.id.jornal_second_text_area);
		mDateText = (TextView) rootView.findViewById(R.id.journal_second_date);
		mHungerCount = (TextView) rootView.findViewById(R.id.journal_second_hunger_count);
		mHappinessCount = (TextView) rootView.findViewById(R.id.journal_second_happiness_count);
		mPhotoCount = (TextView) rootView.findViewById(R.id.textTitle);
		mHungerSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar_hunger);
		mHappinessSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar_happiness);
		mHappyFace = (ImageView) rootView.findViewById(R.id.happyFace);
		mAttachmentImage = (ImageView) rootView.findViewById(R.id.journal_second_img_attachment);

		// One listener serves both bars, and it redraws both counts and the face whether the user
		// or code moved a bar.
		SeekBar.OnSeekBarChangeListener counts = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				showCounts();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		mHungerSeekBar.setOnSeekBarChangeListener(counts);
		mHappinessSeekBar.setOnSeekBarChangeListener(counts);

		// The counts are stored as decimal strings by saveEntry, so parseInt reads back what was
		// written.
		if ("edit".equalsIgnoreCase(operationType)) {
			mJournalBean = mDataHandler.getJournalDataWithID(selected_id);
			mMessageEditText.setText(mJournalBean.getMessage());
			mHungerSeekBar.setProgress(Integer.parseInt(mJournalBean.getHungerCount()));
			mHappinessSeekBar.setProgress(Integer.parseInt(mJournalBean.getHappyCount()));
			// The check is needed because "".split(",") gives one empty string, which would count
			// as a photo.
			if (!TextUtils.isEmpty(mJournalBean.getImage())) {
				mImages.addAll(Arrays.asList(mJournalBean.getImage().split(",")));
			}
		} else {
			// A new entry starts from the levels chosen last time and is dated today.
			mJournalBean = new JournalBean();
			// Only new entries get a date here. An edited entry keeps the date it was saved with.
			mJournalBean.setDate(PreferenceUtils.getCurrentDateDay(getActivity()));
			mHungerSeekBar.setProgress(PreferenceUtils.getHungerSeekBar(getActivity()));
			mHappinessSeekBar.setProgress(PreferenceUtils.getHappinessSeekBar(getActivity()));
		}
		mDateText.setText(mJournalBean.getDate());
		// Called explicitly because setProgress does not notify the listener when the value is
		// unchanged, for example a level of 0 on a fresh bar.
		showCounts();
		showPhotos();

		rootView.findViewById(R.id.journal_second_tick_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveEntry();
			}
		});
		rootView.findViewById(R.id.journal_second_close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the previous fragment without writing anything; edits made so far are
				// dropped.
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		rootView.findViewById(R.id.camera_imageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choosePhotoSource();
			}
		});
		mAttachmentImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(), JournalFullImageView.class);
				// The full-screen viewer gets every path as a String array, in the same order as
				// the count.
				mIntent.putExtra("images_list", mImages.toArray(new String[mImages.size()]));
				startActivity(mIntent);
			}
		});
		return rootView;
	}

	private void showCounts() {
		mHungerCount.setText("" + mHungerSeekBar.getProgress());
		mHappinessCount.setText("" + mHappinessSeekBar.getProgress());
		// The same rule as the list and the summary: below 5 is a sad day.
		mHappyFace.setImageResource(mHappinessSeekBar.getProgress() < 5 ? R.drawable.journal_second_sad_face
				: R.drawable.journal_second_happy_face);
	}

	private void showPhotos() {
		// With no photos the thumbnail is hidden and the label is blank. One photo shows "1 photo"
		// and three show "3 photos".
		mAttachmentImage.setVisibility(mImages.isEmpty() ? View.GONE : View.VISIBLE);
		mPhotoCount.setText(mImages.isEmpty() ? "" : mImages.size() + (mImages.size() == 1 ? " photo" : " photos"));
	}

	/**
	 * The requests go through the activity, which forwards 9988 and 9999 to the fragment on top;
	 * a request started from the fragment itself would come back under another code.
	 */
	private void choosePhotoSource() {
		new AlertDialog.Builder(getActivity()).setTitle("Add photo")
				.setItems(new String[] { "Camera", "Gallery" }, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							// Each shot gets its own file in the app's external files folder,
							// named by the current millisecond so later shots do not overwrite
							// earlier ones.
							File photo = new File(getActivity().getExternalFilesDir(null),
									"journal_" + System.currentTimeMillis() + ".jpg");
							mCameraPath = photo.getAbsolutePath();
							Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
							// Started on the activity, as the comment above explains, so the reply
							// arrives as 9988 and is forwarded back here.
							getActivity().startActivityForResult(mIntent, 9988);
						} else {
							Intent gallery = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							getActivity().startActivityForResult(gallery, 9999);
						}
					}
				}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker adds nothing. The count is still redrawn only on success.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// The camera result is taken from the remembered file, not from data, which the camera may
		// leave null when EXTRA_OUTPUT is set.
		if (requestCode == 9988 && mCameraPath != null) {
			mImages.add(mCameraPath);
		} else if (requestCode == 9999 && data != null && data.getData() != null) {
			mImages.add(pathOf(data.getData()));
		}
		showPhotos();
	}

	/** The file behind a picked image: the media store's path, else the uri's own path. */
	private String pathOf(Uri uri) {
		// The uri's own path is the fallback when the media store gives no row, returns null for
		// the column, or the query returns no cursor.
		String path = uri.getPath();
		Cursor cursor = getActivity().getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst() && cursor.getString(0) != null) {
				path = cursor.getString(0);
			}
			// The cursor is closed whenever the query returned one, whether or not it had a row.
			cursor.close();
		}
		return path;
	}

	/**
	 * Copies the view's state into the bean loaded or created in onCreateView, so an edit keeps
	 * the entry's id and date. With no photos the join gives "", which onCreateView then reads
	 * back as no photos.
	 */
	private void saveEntry() {
		mJournalBean.setMessage(mMessageEditText.getText().toString());
		mJournalBean.setHungerCount("" + mHungerSeekBar.getProgress());
		mJournalBean.setHappyCount("" + mHappinessSeekBar.getProgress());
		mJournalBean.setImage(TextUtils.join(",", mImages));
		if ("edit".equalsIgnoreCase(operationType)) {
			mDataHandler.updateJournalData(mJournalBean);
		} else {
			mDataHandler.insertJournalData(mJournalBean);
		}
		// The levels are remembered only on save, so the next new entry starts from the last saved
		// levels, not from ones that were abandoned.
		PreferenceUtils.setHungerSeekBar(getActivity(), mHungerSeekBar.getProgress());
		PreferenceUtils.setHappinessSeekBar(getActivity(), mHappinessSeekBar.getProgress());
		getActivity().getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard when the fragment pauses, so it does not stay open over the next
		// screen.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}
}
