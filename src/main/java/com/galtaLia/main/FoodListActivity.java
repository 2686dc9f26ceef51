/*
 * Lists the user's meals from the local database, shows each one's photo, and lets the user open a
 * meal for editing, add a new one, or share the photos as a zip. A background task fills
 * contact_data and the parallel static arrays through Set_Referash_Data, and getImageFromSdCard
 * then loads bitmaps from the private image folder into hashMapFoodImages, keyed by each meal's
 * share-pic name. The adapter and the row click handler read those structures by list position, so
 * they must be filled first and in the same order. Sharing runs screenShotGet, asks for
 * confirmation, passes the zip to AldaLorUtils.JobImageUploadJob, and deletes the zip once a
 * non-empty response comes back.
 */
package com.galtaLia.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.db.DatabaseHandler;
import com.galtaLia.objModel.FoodListBean;
import com.galtaLia.util.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FoodListActivity extends BaseActivity{

	LinearLayout baseView;
	RelativeLayout childView;
	ListView	   mfoodlistView;
	ImageView	   mAddFoodlistBtn;
	ImageView	   mShareBtn;
	DatabaseHandler db;
	/**
	 * Row beans in display order; entry i belongs to the same meal as index i of the three static
	 * arrays below.
	 */
	ArrayList<FoodListBean>contact_data = new ArrayList<FoodListBean>();
	BaseAdapterView adapterView;
	/**
	 * Static handoff to the edit screen: the row click sets it to the meal's bitmap just before
	 * starting FoodListAddItemAdd.
	 */
	public static Bitmap bmForEdit = null;
	int orientation;
	SharedPreferences myPrefsaddpic;
	/**
	 * Read from the "flagSdCardImage" preference, or "nothing" when unset; the load task checks
	 * whether it ends with "1".
	 */
	private String flagSdCardImageFoodList = "";
	boolean isSDCardPresent = false;
	/**
	 * Static so the static image loaders can open file URIs. onCreate sets it before starting the
	 * load task, which reads it off the UI thread.
	 */
	static ContentResolver contentResolver;
	private String filepath = "";
	/**
	 * Zip entry names relative to SOURCE_FOLDER. Each share rebuilds the list, and zipIt reads it.
	 */
	static List<String> fileList;
	/**
	 * Filled by screenShotGet with quarter-resolution bitmaps keyed by share-pic name.
	 */
	static HashMap<String, Bitmap> screenShotHashMap;
	String GetResponceForParse = "";
	String folderName = "";
	/**
	 * Set to true when a row opens the edit screen for an existing meal.
	 */
	static boolean  listItemFlag = false;
	AlertDialog.Builder alert;
	AlertDialog.Builder builder;
	
	/**
	 * Path of the share zip. screenShotGet writes it, and the upload task and deleteFolder read
	 * it. It and SOURCE_FOLDER change only when at least one image file matches a meal name;
	 * otherwise they keep their earlier values.
	 */
	private static String OUTPUT_ZIP_FILE = "myFile";
	private static String OUTPUT_ZIP_FILEName = "myFile";
	/**
	 * Folder whose contents go into the zip. generateZipEntry strips this prefix, so every listed
	 * file must lie beneath it.
	 */
	private static String SOURCE_FOLDER = ""; 
	static String pataintName = "";
	static String userName = "";
	
	/**
	 * Parallel arrays sized to the meal count. Index i is row i: share-pic name, meal name and
	 * display date-time.
	 */
	static String[] foodListImagesName;
	static String[] strMealSortDatetime;
	static String[] strNameMeal;
	/**
	 * Share-pic name to half-resolution bitmap. A meal with no matching file gets null here, so
	 * its row shows no image.
	 */
	static HashMap<String, Bitmap>hashMapFoodImages;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base layout comes from BaseActivity's content view. This screen's layout is inflated
		// into it, so the view lookups below search baseView.
		baseView = (LinearLayout)findViewById(R.id.baseLinearLayout); 
		childView = new RelativeLayout(this);
		childView = (RelativeLayout)getLayoutInflater().inflate(R.layout.foodlistpage, null);
		baseView.addView(childView);
		mfoodlistView = (ListView)baseView.findViewById(R.id.foodlistView);
		mAddFoodlistBtn = (ImageView)baseView.findViewById(R.id.foodlist_addFoodBtn);
		mShareBtn = (ImageView)baseView.findViewById(R.id.foodimagesSharebtn);
		
		// Header views inherited from BaseActivity: the nutrition home and back icons are shown,
		// and the settings and plain back icons are hidden.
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
		// Built once and reused by the share and upload tasks, which set their message and buttons
		// again each time.
		alert = new AlertDialog.Builder(this);
		builder=new AlertDialog.Builder(this);
		
		// The static maps are replaced whenever the activity is created, so bitmaps from an
		// earlier instance are dropped.
		hashMapFoodImages = new HashMap<String, Bitmap>();
		screenShotHashMap = new HashMap<String, Bitmap>(); 
		
		// The patient's name as registration and login keep it; each share adds its own timestamp.
		userName = PreferenceUtils.getUserName(this);
		// The folder sits under the external storage root, with "/sdcard/ShareImagesFood"
		// appended; screenShotGet writes its PNG copies here.
		File folder = new File(Environment.getExternalStorageDirectory() + "/sdcard/ShareImagesFood/");
		folder.mkdirs();
		myPrefsaddpic = PreferenceManager.getDefaultSharedPreferences(this);
		flagSdCardImageFoodList = myPrefsaddpic.getString("flagSdCardImage", "nothing");
		// Must be set before the task below starts, because the background code opens streams
		// through it.
		contentResolver = getContentResolver();
		// Loads meals and bitmaps off the UI thread; the list adapter is attached in
		// onPostExecute.
		new YourAsyncTask().execute();
		
		mShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new YourAsyncTaskBG().execute();
			}
		});
		
		// The position indexes both contact_data and foodListImagesName, which Set_Referash_Data
		// fills in the same loop.
		mfoodlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
			    long id) {
				Intent i = new Intent(FoodListActivity.this, FoodListAddItemAdd.class);
				Bundle b = new Bundle();
				listItemFlag = true;
				String key = foodListImagesName[position];
				bmForEdit = hashMapFoodImages.get(key);
				b.putString("mealName", contact_data.get(position).getMealName());
				b.putString("mealNameContent", contact_data.get(position).getMealContent());
				b.putString("mealSharePic", contact_data.get(position).getMealSharePic());
				b.putInt("mealId", contact_data.get(position).getMealId());
				i.putExtras(b);
				startActivity(i);
			}
		});
		
		
		// Opens a blank add screen and finishes this one, so the list is loaded again when the
		// activity is next created.
		mAddFoodlistBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FoodListActivity.this, FoodListAddItemAdd.class);
				startActivity(i);
				finish();
			}
		});
		
		String newfilenamepath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/BARRI_GaltaLia";
		File Imagedirectory=new File(newfilenamepath);
		// mkdirs also creates any missing parent folders.
		if(!Imagedirectory.exists())
	    {
			Imagedirectory.mkdirs();
	    }
	}
	
	/**
	 * Rebuilds contact_data and the three arrays from db.getMeals(), copying every field into a
	 * fresh bean. Clearing first keeps repeated calls from duplicating rows. With 3 meals, each
	 * array has length 3.
	 */
	public void Set_Referash_Data(){
		
		contact_data.clear();
		db = new DatabaseHandler(this);
		ArrayList<FoodListBean> contact_array_from_db = db.getMeals();
		foodListImagesName = new String[contact_array_from_db.size()];
		strNameMeal = new String[contact_array_from_db.size()];
		strMealSortDatetime = new String[contact_array_from_db.size()];
		for (int i = 0; i < contact_array_from_db.size(); i++) {
			int mealId             = contact_array_from_db.get(i).getMealId();
			String mealName        = contact_array_from_db.get(i).getMealName();
			String mealContent     = contact_array_from_db.get(i).getMealContent();
			String mealPic         = contact_array_from_db.get(i).getMealPic();
			String mealUserId      = contact_array_from_db.get(i).getMealUserId();
			String mealMonth       = contact_array_from_db.get(i).getMealMonth();
			String mealDateTime    = contact_array_from_db.get(i).getMealDateTime();
			String mealSortDateTime= contact_array_from_db.get(i).getMealSortDateTime();
			String mealSharePic    = contact_array_from_db.get(i).getMealSharePic();
			
			FoodListBean contact = new FoodListBean();
			contact.setMealId(mealId);
			contact.setMealName(mealName);
			contact.setMealContent(mealContent);
			contact.setMealPic(mealPic);
			contact.setMealUserId(mealUserId);
			contact.setMealDateTime(mealDateTime);
			contact.setMealMonth(mealMonth);
			contact.setMealSortDateTime(mealSortDateTime);
			contact.setMealSharePic(mealSharePic);
			
			contact_data.add(contact);
			
			strNameMeal[i] = mealName;
			// The share-pic name is the key that image files are matched against, once ".png" is
			// removed from the file name.
			foodListImagesName[i] = mealSharePic;
			strMealSortDatetime[i]= mealDateTime;
			
		}
		db.close();
		
	}
	/**
	 * For each meal, scans every file in the private image folder and decodes each at half size,
	 * so a 1200x800 image becomes 600x400. It stores the bitmap under the meal's share-pic name
	 * when the file's base name equals it. That is meals × files decodes, and it always returns
	 * null.
	 */
	public static String getImageFromSdCard() throws IOException{

		int count = 0;
		File Imagedirectory=new File("/data/data/com.galtaLia.main/foodlistimages");
		if(!Imagedirectory.exists())
		{
			Imagedirectory.mkdir();
		}

		// foodListImagesName must already be filled by Set_Referash_Data.
		for(int i =0 ;i < foodListImagesName.length; i++){
			for(File file : Imagedirectory.listFiles()){
				InputStream in = null;
				String patterns =file.toString();

				 // Index 5 is the file name only because the directory has four levels: splitting
				 // "/data/data/com.galtaLia.main/foodlistimages/x.png" on "/" gives "", "data",
				 // "data", "com.galtaLia.main", "foodlistimages", "x.png". Moving the directory
				 // changes the index.
				 String pngName = patterns.split("/")[5];
				 // split takes a regular expression, so the "." matches any character. "meal1.png"
				 // still yields "meal1" as the first part.
				 String [] strSecond = pngName.split(".png");
				Uri uri = Uri.fromFile(file);
				in = contentResolver.openInputStream(uri);
				BitmapFactory.Options options = new BitmapFactory.Options();
			    options.inSampleSize = 2;
			    Bitmap bm1 = BitmapFactory.decodeStream(in, null, options);
			    in.close();
				// The match is checked after decoding, so every file is decoded for every meal,
				// whether it matches or not.
				if(foodListImagesName[i].equals(strSecond[0])){
					hashMapFoodImages.put(foodListImagesName[i], bm1);
				}
				count++;
			}
		}
		System.gc();
		return null;
	}
	
	/**
	 * Two passes: the first reads only the bounds, and the second decodes with a sample size. For
	 * 4000x3000 into 800x600, both ratios are 5, and the decoder rounds the sample size down to a
	 * power of two, 4, which gives 1000x750.
	 */
	public static Bitmap loadBitmap(String imageFilePath, int reqWidth, int reqHeight){
	    Bitmap bitmap = null;
	    try{    
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(imageFilePath, options);
	        int actualWidth = options.outWidth;
	        int actualHeight = options.outHeight;
	        // Only images larger than the request are subsampled; smaller ones are decoded at full
	        // size.
	        if(actualWidth > reqWidth || actualHeight > reqHeight){
	            float cropRatioWidth = (float)actualWidth / reqWidth;
	            float cropRatioHeight = (float)actualHeight / reqHeight;
	            float cropRatio = Math.max(cropRatioWidth, cropRatioHeight);
	            options.inJustDecodeBounds = false;
	            options.inSampleSize = (int) cropRatio;
	            bitmap = BitmapFactory.decodeFile(imageFilePath, options);
	        } else {
	            bitmap = BitmapFactory.decodeFile(imageFilePath);
	        }    
	        actualWidth = bitmap.getWidth();
	        actualHeight = bitmap.getHeight();
	        // The bitmap is scaled to fit within the request while keeping its aspect ratio.
	        // 1000x750 divided by 1.25 gives 800x600, and 400x300 divided by 0.5 is enlarged to
	        // 800x600.
	        if(actualWidth != reqWidth || actualHeight != reqHeight){
	            float scaleRatioWidth = (float)actualWidth / reqWidth;
	            float scaleRatioHeight = (float)actualHeight / reqHeight;
	            float scaleRatio = Math.max(scaleRatioWidth, scaleRatioHeight);
	            int validatedWidth = (int)(actualWidth / scaleRatio);
	            int validatedHeight= (int) (actualHeight / scaleRatio);
	            bitmap = Bitmap.createScaledBitmap(bitmap, validatedWidth, validatedHeight, true);
	        }
	    } catch(Exception e){
	    }
	    return bitmap;
	}
	
	// Copies the meal images to external storage and zips the image folder for sharing
	public static  String screenShotGet() throws IOException{
		InputStream in=null;
		int count = 0;
		File Imagedirectory=new File("/data/data/com.galtaLia.main/foodlistimages");
		if(!Imagedirectory.exists())
		{
			Imagedirectory.mkdir();
		}
		
		String mealSortDateTime = String.valueOf(AldaLorUtils.CurrentDateTime()[2]);
		// Spaces and colons become hyphens so the time can be used in a file name.
		mealSortDateTime = mealSortDateTime.replace(" ", "-").replace(":", "-");
		
		// pataintName is static, so the suffixed name is also the one the upload task sends with
		// the zip. Each share builds its name and its file list afresh.
		pataintName = userName+ "_"+mealSortDateTime;
		fileList = new ArrayList<String>();
		
		// Uses the same nested scan as getImageFromSdCard, but inSampleSize 4 keeps a quarter of
		// each side.
		for(int j =0 ;j < foodListImagesName.length; j++){
			for(File file : Imagedirectory.listFiles()){
				String patterns =file.toString();
				String pngName = patterns.split("/")[5];
				String [] strSecond = pngName.split(".png");
				Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));
				in = contentResolver.openInputStream(uri);
				BitmapFactory.Options options = new BitmapFactory.Options();
			    options.inSampleSize = 4;
			    Bitmap bm1 = BitmapFactory.decodeStream(in, null, options);
			    in.close();
				if(foodListImagesName[j].equals(strSecond[0])){
					// Hyphens are dropped from the copy's name, so "ab-cd" is written as
					// "abcd.png".
					String str = foodListImagesName[j].replace("-", "").trim();
					screenShotHashMap.put(foodListImagesName[j], bm1);
					File twitter_file = new File(Environment.getExternalStorageDirectory()+"/sdcard/ShareImagesFood" + "/" + str+".png");
					
					SOURCE_FOLDER = Imagedirectory.toString();
					
					// pataintName always contains "_", so it is never empty here, and the
					// named-zip branch is the one taken.
					if(pataintName.equals("")){
						OUTPUT_ZIP_FILE = Environment.getExternalStorageDirectory()+"/sdcard/"+ "ShareImagesFoodZip" +".zip";
					}else{
						OUTPUT_ZIP_FILE = Environment.getExternalStorageDirectory()+"/sdcard/"+ pataintName +".zip";
						OUTPUT_ZIP_FILEName = Environment.getExternalStorageDirectory()+"/sdcard/"+ pataintName ;
					}
					
					try {
						// Only makes sure the file exists; the stream below overwrites its
						// contents.
						twitter_file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					ByteArrayOutputStream bos = new ByteArrayOutputStream();   
			        // PNG is lossless, so the quality value of 100 has no effect on the output.
			        bm1.compress(Bitmap.CompressFormat.PNG, 100, bos); 
			        byte[] bitmapdata = bos.toByteArray(); 
			        FileOutputStream  fos = null;
			        // A copy that cannot be written is skipped; the zip below is built from the image
			        // folder itself.
			        try {
			        	fos = new FileOutputStream (twitter_file);
						fos.write(bitmapdata);
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					
					count++;
					}
			}
		}
		
		// The zip is built from everything in the private folder, subfolders included, not from
		// the ShareImagesFood copies.
		generateFileList(Imagedirectory);
		zipIt(OUTPUT_ZIP_FILE);
		System.gc();
		return null;
	}
	
	/**
	 * Writes one entry per name in fileList, reading each from SOURCE_FOLDER in 1 KB chunks.
	 * putNextEntry closes the previous entry before it opens the next one.
	 */
	public static void zipIt(String zipFile){
		 byte[] buffer = new byte[1024];
	 	try{
	 		FileOutputStream fos = new FileOutputStream(zipFile);
	 		ZipOutputStream zos = new ZipOutputStream(fos);
	 		
	 		 for(String file : fileList){
			 		System.out.println("File Added : " + file);
			 		ZipEntry ze= new ZipEntry(file);
		        	zos.putNextEntry(ze);
		        	FileInputStream in = new FileInputStream(SOURCE_FOLDER + File.separator + file);
		        	int len;
		        	// read returns -1 at end of stream, which ends the copy for that file.
		        	while ((len = in.read(buffer)) > 0) {
		        		zos.write(buffer, 0, len);
		        	}
		        	in.close();
			 	}
	        	zos.closeEntry();
	        	zos.close();
	 		System.out.println("Done");
	     }catch(IOException ex){
	       ex.printStackTrace();   
	     }
	   }
	
	/**
	 * Recursive walk: files are added, and directories descend into their children, so a nested
	 * file is listed as "sub/x.png".
	 */
	private static void generateFileList(File node){

	   	if(node.isFile()){
	   		fileList.add(generateZipEntry(node.getAbsoluteFile().toString()));
	   	}
	   	
	   	if(node.isDirectory()){
	   		String[] subNote = node.list();
	   		for(String filename : subNote){
	   			generateFileList(new File(node, filename));
	   		}
	   	}

	}

	// Entry name relative to SOURCE_FOLDER
	private static String generateZipEntry(String file){
	   	// Cuts the folder path and the following separator. With SOURCE_FOLDER
	   	// "/data/data/com.galtaLia.main/foodlistimages", the file ".../foodlistimages/a.png"
	   	// becomes "a.png". The file must lie under SOURCE_FOLDER.
	   	return file.substring(SOURCE_FOLDER.length()+1, file.length());
	}
	
	/**
	 * Removes the zip at OUTPUT_ZIP_FILE. The ShareImagesFood copies and the private images stay.
	 */
	public static  void deleteFolder(){
        try{
        	String fileSavePath = OUTPUT_ZIP_FILE;
            File Imagedirectory=new File(fileSavePath);
            if(Imagedirectory.exists()){
            Imagedirectory.delete();
            }else{
            System.out.println("Folder nahi hai  ");
            }
      }catch(Exception e){
                e.printStackTrace();
        }   
	}

	/**
	 * Loads meals and their bitmaps behind a modal progress dialog, then attaches the adapter.
	 */
	class YourAsyncTask extends AsyncTask<Void , Void, Void> {

		private ProgressDialog _ProgressDialog;
		String response = "";

		@Override
		protected void onPreExecute(){
			_ProgressDialog = ProgressDialog.show(FoodListActivity.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Set_Referash_Data();
				try {
					
					// The mounted check runs only when the preference value does not end with "1".
					// Both branches below call getImageFromSdCard, so images load either way.
					if(!flagSdCardImageFoodList.endsWith("1")){
						isSDCardPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
					}
					if (isSDCardPresent) {
						getImageFromSdCard();
					}
					else {
						getImageFromSdCard();
					}
				}catch (Exception e1) {
					e1.printStackTrace();
				}

			}catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				
				// Runs on the UI thread; the adapter wraps the same contact_data list that the
				// background step filled.
				mfoodlistView.setAdapter(new BaseAdapterView(contact_data));
			}catch (Exception e) {
				e.printStackTrace();
			}
			// Placed after the try, so the dialog is dismissed even when attaching the adapter
			// fails.
			_ProgressDialog.dismiss();
		}
	}

	/**
	 * Draws one meal per row from the list it is given, taking the image from hashMapFoodImages by
	 * row position.
	 */
	public class BaseAdapterView extends BaseAdapter {

		String strLaunchName = "";
		ArrayList<FoodListBean> contact_ArrayList = null;
		ViewHolder holder;
		public BaseAdapterView(ArrayList<FoodListBean> contact_data) {
			contact_ArrayList = contact_data;
		}

		public class ViewHolder{
			TextView  mTitle;
			TextView  mTime;
			ImageView mImageView;
			TextView  mMonthName;
			LinearLayout mFoodRowImage;
		}

		@Override
		public int getCount() {
			return contact_ArrayList.size();
		}

		/**
		 * Returns null, so code that needs a row's data uses the position with contact_data
		 * instead.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated and filled on each call.
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView= inflater.inflate(R.layout.row_foodlistpage, parent, false);
			holder.mTitle = (TextView)rowView.findViewById(R.id.row_foodlist_textTitle);
			holder.mTime = (TextView)rowView.findViewById(R.id.row_foodlist_textViewTime);
			holder.mImageView = (ImageView)rowView.findViewById(R.id.row_foodlist_imageView);
			holder.mMonthName = (TextView)rowView.findViewById(R.id.monthName);
			holder.mFoodRowImage = (LinearLayout)rowView.findViewById(R.id.food_row_bg);
			
			holder.mTitle.setText(contact_ArrayList.get(position).getMealName());
			holder.mTime.setText(contact_ArrayList.get(position).getMealDateTime());
			String key = foodListImagesName[position];
			strLaunchName =  contact_ArrayList.get(position).getMealName();
			holder.mImageView.setImageBitmap(hashMapFoodImages.get(key));
			// The month label appears on the first row of each month: the first row, or a row whose
			// month differs from the row above it, in whatever order the rows are built.
			if(position == 0 || !contact_ArrayList.get(position - 1).getMealMonth().equals(contact_ArrayList.get(position).getMealMonth())){
				holder.mMonthName.setText(contact_ArrayList.get(position).getMealMonth());
			}else{
				holder.mMonthName.setText("");
			}
			// The meal name chooses the row background and title color. Lunch, Breakfast and
			// Dinner each have their own look, and any other name uses the Dinner look.
			if(strLaunchName.equals("Lunch")){
				holder.mFoodRowImage.setBackgroundResource(R.drawable.foodlist_lunch);
				holder.mTitle.setTextColor(Color.parseColor("#cfda5d"));
			}else if(strLaunchName.equals("Breakfast")){
				holder.mFoodRowImage.setBackgroundResource(R.drawable.foodlist_breakfast);
				holder.mTitle.setTextColor(Color.parseColor("#84b7d1"));
			}else if(strLaunchName.equals("Dinner")){
				holder.mFoodRowImage.setBackgroundResource(R.drawable.foodlist_dinner);
				holder.mTitle.setTextColor(Color.parseColor("#2f5d8d"));
			}else{
				holder.mFoodRowImage.setBackgroundResource(R.drawable.foodlist_dinner);
				holder.mTitle.setTextColor(Color.parseColor("#2f5d8d"));
			}
				
			
			return rowView;
		}

	}
	
	/**
	 * Builds the image copies and the zip in the background, then asks whether to send them. Yes
	 * starts the upload task; No only closes the dialog.
	 */
	class YourAsyncTaskBG extends AsyncTask<Void , Void, Void> {

		private ProgressDialog _ProgressDialog;
		String response = "";

		@Override
		protected void onPreExecute(){
			_ProgressDialog = ProgressDialog.show(FoodListActivity.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				screenShotGet();
			}catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				builder.setMessage("Do you want to share your food journal with our Dietitian? You can discuss this during your next appointment.");
				builder.setPositiveButton("Yes",
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog,int which) {
		                    	new YourAsyncTaskPostZip().execute();
		                    }
		                });
				builder.setNegativeButton("No",
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog,int which) {
		                    	
		                    }
		                });
				builder.show();
			}catch (Exception e) {
				e.printStackTrace();
			}
			// Dismissed after builder.show(), so the question stays on screen once the progress
			// dialog goes.
			_ProgressDialog.dismiss();
		}
	}
	
	/**
	 * Sends the zip built by the last share and, on a non-empty response, confirms and deletes the
	 * zip.
	 */
	class YourAsyncTaskPostZip extends AsyncTask<Void , Void, Void> {

		private ProgressDialog _ProgressDialog;
		String response = "";

		@Override
		protected void onPreExecute(){
			_ProgressDialog = ProgressDialog.show(FoodListActivity.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// pataintName is set by screenShotGet, so after a share the named branch runs;
				// "BariFoodListZip" is used only while it is still empty.
				if(!pataintName.equals("")){
					response = AldaLorUtils.JobImageUploadJob(OUTPUT_ZIP_FILE,pataintName);
				}else{
					response = AldaLorUtils.JobImageUploadJob(OUTPUT_ZIP_FILE,"BariFoodListZip");
				}
				Log.d("zippost   response", response);
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// A non-empty response counts as success. An empty one, including when an
				// exception left it as "", shows no message and keeps the zip.
				if(!response.equals("")){
					alert.setTitle("Your food journal has been shared");
					alert.setNegativeButton("Ok",
			                new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog,int which) {
			                    	
			                    }
			                });
					alert.show();
					deleteFolder();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			_ProgressDialog.dismiss();
		}
	}
}
