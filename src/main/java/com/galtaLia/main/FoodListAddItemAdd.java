/*
 * Screen for adding a new meal entry or editing an existing one: the user picks a meal type from a
 * fixed list, types a comment and attaches a photo taken with the camera or picked from the
 * gallery through a sliding drawer. Pressing share writes the photo as a PNG into app storage on a
 * background thread. Back on the UI thread it inserts or updates the meal row through
 * DatabaseHandler, renders the scroll view into a bitmap and writes that as a screenshot, then
 * shows a dialog that returns to the list. Edit mode comes from FoodListActivity's static
 * listItemFlag and bmForEdit, and mealSharePic names both saved files and is stored with the row.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.customViews.MultiDirectionSlidingDrawer;
import com.app.db.DatabaseHandler;
import com.galtaLia.objModel.FoodListBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@SuppressLint("SdCardPath")
public class FoodListAddItemAdd extends BaseActivity {

	/**
	 * Declared here but not read anywhere in this class.
	 */
	FoodListActivity.BaseAdapterView adapterView;
	LinearLayout baseView;
	RelativeLayout childView;
	/**
	 * Row id of the meal being edited, read from the intent extras; updateMeal uses it only in
	 * edit mode.
	 */
	private int mealId;
	DatabaseHandler dbHandler;
	private String mealName = "";
	private String mealContent = "";
	private String mealPic = "";
	private String mealUserId = "";
	private String mealMonth = "";
	private String mealDateTime = "";
	private String mealSortDateTime = "";
	/**
	 * File base name for the photo and the screenshot, also stored in the row; for a new item it
	 * becomes "<last date>-<meal name>" when share is pressed.
	 */
	private String mealSharePic ="";
	private String filepath = "";
	/**
	 * True in edit mode; chooses updateMeal over addMeal and the "Updated" dialog title over
	 * "Added".
	 */
	boolean flagEditBtn = false;
	AlertDialog.Builder alert;
	AlertDialog.Builder builder;
	// Get the Views
	ImageView mCameraImageView;
	EditText mEditTextComment;
	Button mSnaksButton;
	Button mCancel;
	/**
	 * Currently shown photo; stays null until one is loaded, and share refuses to run while it is
	 * null.
	 */
	Bitmap bm = null;
	Bitmap screenShotView;
	SharedPreferences myPrefsaddpic;
	Button mShareImageButton;
	ContentResolver cr;
	/**
	 * Fixed external path the camera writes its capture into; screenShotImage later overwrites the
	 * same file with the compressed screenshot.
	 */
	String newfilenamepath = Environment.getExternalStorageDirectory().getAbsolutePath() +"/BARRI_GaltaLia/" +"images.png";
	Uri outputFileURI;
	Uri outputFileURIScreenShot;
	int orientation;
	File file;
	private MultiDirectionSlidingDrawer mSlidingDrawer;
	TextView mTimeTextView; 
	ImageView mTakePicImage; 
	ScrollView mScrollViewScreenShot;
	File fileScreenShott;

	/**
	 * Index order matters: the meal dialog preselects an item by its position in this array.
	 */
	String[] snaksArray = { "Breakfast", "Lunch", "Snack", "Drink","Dinner"};
	@SuppressLint("SdCardPath")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseView = (LinearLayout) findViewById(R.id.baseLinearLayout);
		childView = new RelativeLayout(this);
		dbHandler = new DatabaseHandler(getApplicationContext());
		// The page layout is appended to the base layout set up by BaseActivity, so all lookups
		// below go through baseView.
		childView = (RelativeLayout) getLayoutInflater().inflate(R.layout.foodlist_addpage, null);
		baseView.addView(childView);

		mTimeTextView = (TextView) baseView.findViewById(R.id.foodListAdd_timeTxt);
		mEditTextComment = (EditText) baseView.findViewById(R.id.foodListAdd_commentEdt);
		mCameraImageView = (ImageView) baseView.findViewById(R.id.foodListAdd_cameraImage);
		mShareImageButton = (Button) baseView.findViewById(R.id.share_image_btn);
		mSnaksButton = (Button)baseView.findViewById(R.id.launch_select_btn);
		mCancel = (Button)baseView.findViewById(R.id.food_cancel_btn);
		mScrollViewScreenShot  = (ScrollView) baseView.findViewById(R.id.scroll_view_food);
		mTakePicImage = (ImageView) baseView.findViewById(R.id.foodListAdd_BgPiccameraImage);
		// Top bar: show the nutrition back button, hide settings and the default back button
		mHomeNutritionBack.setVisibility(View.VISIBLE);
		imageViewSetting.setVisibility(View.GONE);
		mHomeNutrition.setVisibility(View.VISIBLE);
		imageViewBack.setVisibility(View.GONE);
		mHomeNutritionBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		builder = new AlertDialog.Builder(this);
		alert = new AlertDialog.Builder(this);
		mSlidingDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer1);
		myPrefsaddpic = PreferenceManager.getDefaultSharedPreferences(this);
		// The returned array is read by position: 1 feeds the month, 0 the date-time, 2 the sort
		// key and 3 the last date used in file names.
		Object[] dateCurrentOb = AldaLorUtils.CurrentDateTime();
		mealMonth =String.valueOf(dateCurrentOb[1]);
		mealDateTime = String.valueOf(dateCurrentOb[0]);
		mealSortDateTime = String.valueOf(dateCurrentOb[2]);
		String mealLastDate = String.valueOf(dateCurrentOb[3]);
		// Default name is just the date and a hyphen; the share button appends the meal name for
		// new items.
		mealSharePic = mealLastDate + "-";
		// Clearing the static flag here means the next opening of this screen starts in add mode
		// unless the list sets it again.
		if (FoodListActivity.listItemFlag) {
			flagEditBtn = true;
			FoodListActivity.listItemFlag = false;
			// Edit mode expects the extras mealName, mealNameContent, mealSharePic and mealId to
			// be present.
			Bundle b = getIntent().getExtras();
			bm = FoodListActivity.bmForEdit;
			mCameraImageView.setImageBitmap(bm);
			mSnaksButton.setText(b.getString("mealName"));
			mEditTextComment.setText(b.getString("mealNameContent"));
			mealSharePic =b.getString("mealSharePic");
			mealId= b.getInt("mealId");
			mTakePicImage.setVisibility(View.GONE);
			// Rewrites the edited item's photo file under its stored name right away, before any
			// change is made.
			saveImageDataInSdCard(bm,mealSharePic );
		}
		cr = getContentResolver();
		mCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(FoodListAddItemAdd.this, FoodListActivity.class);
				// CLEAR_TOP drops activities above an existing list instance instead of stacking a
				// second one.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();
			}
		});

		mSnaksButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// If the button text matches no entry, index 0 stays checked; for example text
				// "Drink" gives 3 and "Breakfast" is checked otherwise.
				int countyValue = 0;
				for (int k = 0; k < snaksArray.length; k++) {
					if (mSnaksButton.getText().toString().equals(snaksArray[k]))
						countyValue = k;
				}
				builder.setTitle("Select Meal");
				builder.setSingleChoiceItems(snaksArray, countyValue, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// mealName is read again from the button text in onPostExecute, so the
						// button label is what gets stored.
						mealName = snaksArray[which];
						mSnaksButton.setText(mealName);
						dialog.dismiss();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				// Hides the keyboard so it does not stay over the dialog after the comment field
				// was in use.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mSnaksButton.getWindowToken(), 0);
			}
		});
		
		mShareImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (bm == null) {
					alert.setTitle("Please select image ");
					alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {}
					});
					alert.show();
				} else {
					mTakePicImage.setVisibility(View.GONE);
					// A new item's name is built afresh on each press from its date and the meal
					// shown. An edited item keeps its stored name, so its files are overwritten.
					if (!flagEditBtn) {
						mealSharePic = mealLastDate + "-" + mSnaksButton.getText().toString().trim();
					}
					// bm and mealSharePic must be set before execute, because the background step
					// reads both.
					new YourAsynckDataBase().execute();
				}
			}
		});
		mCameraImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The three drawer buttons get fresh listeners on each tap of the image, replacing
				// the earlier ones.
				if (!mSlidingDrawer.isOpened())
					mSlidingDrawer.animateOpen();
				
				Button mCaptureCamera = (Button) mSlidingDrawer.findViewById(R.id.take_picture_yes);
				Button mCaptureFromGallery = (Button) mSlidingDrawer.findViewById(R.id.take_picture_no);
				Button buttoncancle = (Button) mSlidingDrawer.findViewById(R.id.take_picture_no1);
				mCaptureCamera.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mSlidingDrawer.animateClose();
						try {
							file = new File(newfilenamepath);
							outputFileURI = Uri.fromFile(file);
							Intent mIntent = new Intent("android.media.action.IMAGE_CAPTURE");
							// The camera writes the full image to newfilenamepath; request code 1
							// matches the camera branch in onActivityResult.
							mIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileURI);
							mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
							startActivityForResult(mIntent, 1);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				mCaptureFromGallery.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mSlidingDrawer.animateClose();
						try {
							Intent gallery = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							// Request code 0 routes the result to the gallery branch of
							// onActivityResult.
							startActivityForResult(gallery, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				buttoncancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mSlidingDrawer.animateClose();
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This branch does not check resultCode; on cancel data is null, getData throws and the
		// outer catch only prints the trace, leaving bm unchanged.
		if (requestCode == 0) {
			try {
				Uri selectedimage = data.getData();
				final String[] filepathcolumn = { MediaStore.Images.Media.DATA };
				// Turns the picked content URI into a file path through the MediaStore DATA column
				// of the first row.
				Cursor cursor = getContentResolver().query(selectedimage, filepathcolumn, null, null, null);
				cursor.moveToFirst();
				int columnindex = cursor.getColumnIndex(filepathcolumn[0]);
				filepath = cursor.getString(columnindex);
				cursor.close();
				try {
					// Opening the stream first makes an unreadable path fail here, before
					// orientation or decoding is attempted.
					FileInputStream fis = new FileInputStream(filepath);
					File file = new File(filepath);

					try {
						orientation = AldaLorUtils.getCameraPhotoOrientation(getApplicationContext(), filepath);
						Log.d("orientation", "" + orientation);
						// The orientation read from the file is passed to loadBitmap with 600 and
						// 800 as size arguments, and the result replaces bm.
						bm = AldaLorUtils.loadBitmap(filepath, orientation, 600, 800);
						mCameraImageView.setImageBitmap(bm);
						mTakePicImage.setVisibility(View.GONE);

						SharedPreferences.Editor prefsEditorrr = myPrefsaddpic.edit();
						// Marks in the default preferences that an image was loaded for the food
						// list.
						prefsEditorrr.putString("flagSdCardImageFoodList", "1");
						prefsEditorrr.commit();
					} catch (Exception e) {
						Log.e("Error reading file", e.toString());
					}

				} catch (Exception e) {
					Log.e("Error reading file", e.toString());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (requestCode == 1) {
			// Only a successful capture is loaded; a cancelled camera leaves bm and the view as
			// they were.
			if (resultCode == RESULT_OK) {
				try {
					orientation = AldaLorUtils.getCameraPhotoOrientation(getApplicationContext(), newfilenamepath);
					Log.d("orientation", "" + orientation);
					     
					bm = AldaLorUtils.loadBitmap(newfilenamepath, orientation, 600, 800);
					mCameraImageView.setImageBitmap(bm);
					mTakePicImage.setVisibility(View.GONE);
					SharedPreferences.Editor prefsEditorrr = myPrefsaddpic.edit();
					prefsEditorrr.putString("flagSdCardImageFoodList", "1");
					prefsEditorrr.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the DATA column of the first row for the URI; managedQuery ties the cursor to the
	 * activity's lifecycle, so it is not closed here.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	
	
	/**
	 * Writes bitmap as "<imageName>.png" in the app's foodlistimages folder, overwriting any file
	 * of that name; for "<date>-Lunch" the file is foodlistimages/<date>-Lunch.png.
	 */
	public static void saveImageDataInSdCard(Bitmap bitmap,String imageName) 
	{
		 File Imagedirectory = new File("/data/data/com.galtaLia.main/foodlistimages");
	       // mkdir creates one level only, so the parent data folder must already exist.
	       if(!Imagedirectory.exists()){
	               Imagedirectory.mkdir();        
	               }
	        // PNG is lossless, so Bitmap.compress ignores this quality value.
	        int quality = 100;
	        File file = new File(
	                Imagedirectory.getPath() + "/"+imageName+".png");
	        try {
	            file.createNewFile();
	            FileOutputStream fileOutputStream = new FileOutputStream(file);
	            BufferedOutputStream bos = new BufferedOutputStream(
	                fileOutputStream);
	            bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
	            bos.flush();
	            bos.close();
	        } catch (Exception e) {
	                e.printStackTrace();
	        }
		}
	
	
	/**
	 * Writes the same bitmap twice as JPEG at quality 30: first over newfilenamepath, then into
	 * the screenshot folder as "<name>.png", so readers must decode it by content rather than by
	 * extension.
	 */
	public void screenShotImage(Bitmap bitmap,String name)
	{
		File Imagedirectory = new File("/data/data/com.galtaLia.main/screenshot");
	       if(!Imagedirectory.exists()){
	               Imagedirectory.mkdir();        
	               }
	        
	
	        File file = new File(
	                Imagedirectory.getPath() + "/"+name+".png");
	        try {
	        	File file1 = new File(newfilenamepath);
	        	FileOutputStream fileOutputStream2 = new FileOutputStream(file1);
	            BufferedOutputStream bos2 = new BufferedOutputStream(
	                fileOutputStream2);
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos2);
	            bos2.flush();
	            bos2.close();
	            
	            final BitmapFactory.Options options2 = new BitmapFactory.Options();
	    	     options2.inJustDecodeBounds = true;
	    	         options2.inSampleSize = 1;
	    	         BitmapFactory.decodeFile(file.getAbsolutePath(), options2)  ;
	        	
	            file.createNewFile();
	            FileOutputStream fileOutputStream = new FileOutputStream(file);
	            BufferedOutputStream bos = new BufferedOutputStream(
	                fileOutputStream);
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
	            bos.flush();
	            bos.close();
	            
	            
	
	        } catch (Exception e) {
	                e.printStackTrace();
	        }
	        
	}


	/**
	 * Runs in three steps: onPreExecute shows a spinner, doInBackground writes the PNG off the UI
	 * thread, and onPostExecute does the database and view work on the UI thread because it
	 * touches views.
	 */
	class YourAsynckDataBase extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;
		String response = "";
		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(FoodListAddItemAdd.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Reads the activity's bm and mealSharePic from the worker thread; both were fixed
				// by the share handler before execute.
				saveImageDataInSdCard(bm,mealSharePic );

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Field values are taken from the views at completion, so the stored row reflects
				// what is on screen then.
				mealContent = mEditTextComment.getText().toString().trim();
				mealName = mSnaksButton.getText().toString().trim();

				try {

					// A new row is inserted without an id; an edit updates the row matched by
					// mealId with the same stored name.
					if (!flagEditBtn){
						FoodListBean bean = new FoodListBean(mealName, mealContent, mealPic, mealUserId , mealMonth, mealDateTime, mealSortDateTime,mealSharePic);
						dbHandler.addMeal(bean);
					}

					else {
						FoodListBean beanUpdate = new FoodListBean(mealId, mealName, mealContent, mealPic, mealUserId,mealMonth, mealDateTime, mealSortDateTime,mealSharePic);
						dbHandler.updateMeal(beanUpdate);
					}

					mScrollViewScreenShot.setDrawingCacheEnabled(true);
					mScrollViewScreenShot.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
					// Laying out at the measured size gives the view bounds to draw into before
					// the cache is built.
					mScrollViewScreenShot.layout(0, 0, mScrollViewScreenShot.getMeasuredWidth(),mScrollViewScreenShot.getMeasuredHeight());

					mScrollViewScreenShot.layout(0, 0, mScrollViewScreenShot.getMeasuredWidth(),mScrollViewScreenShot.getMeasuredHeight());

					mScrollViewScreenShot.buildDrawingCache(true);

					// ARGB_4444 uses two bytes per pixel; a 720 by 1280 view takes 1,843,200 bytes
					// instead of twice that with ARGB_8888.
					Bitmap screenshot = Bitmap.createBitmap(
							mScrollViewScreenShot.getWidth(), mScrollViewScreenShot.getHeight(),
							Bitmap.Config.ARGB_4444);

					Canvas c = new Canvas(screenshot);
					// The view draws itself into the canvas at its current width and height, which
					// become the screenshot's size.
					mScrollViewScreenShot.draw(c);

					screenShotView = screenshot;
					screenShotImage(screenShotView, mealSharePic.trim());
					// Both dialogs go back to the list with the same flags as the cancel button
					// and finish this screen.
					if (!flagEditBtn) {
						alert.setTitle("Food Added Successfully");
						alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent i = new Intent(FoodListAddItemAdd.this, FoodListActivity.class);
								i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
								finish();
							}
						});
						alert.show();
					} else {
						alert.setTitle("Food Updated Successfully");
						alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent i = new Intent(FoodListAddItemAdd.this, FoodListActivity.class);
								i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
								finish();
							}
						});
						alert.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after both try blocks, so the spinner closes even when saving or the database
			// step throws.
			_ProgressDialog.dismiss();
		}
	}
	
	
	
	public int convertDipToPixels(float dips) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dips at density 1.5 gives 4.5
        // + 0.5 = 5, where plain truncation would give 4.
        return (int) (dips * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}
