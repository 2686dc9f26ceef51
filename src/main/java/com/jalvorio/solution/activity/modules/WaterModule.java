/*
 * onCreateView loads today's row, copies its glasses into mGlasses and tags each glass image with
 * its index. onClick flips one glass, writes all twelve back as one bean, redraws, and uploads the
 * day's total in ounces off the main thread. mGlasses holds the screen's state, while mWater only
 * tells insert from update and carries the row id. The static glasses and ounces let SummaryModule
 * count a day the same way.
 */
package com.jalvorio.solution.activity.modules;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.galtaLia.main.R;
import com.galtaLia.objModel.NT_WaterBean;
import com.galtaLia.util.AppConstants;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

/**
 * Today's water: twelve glasses, each "1" (drunk) or "0", kept in one WATER_TABLE row for the
 * date. A tap fills or empties a glass, stores the day and sends its total in ounces.
 */
public class WaterModule extends Fragment implements View.OnClickListener {

	/** Ounces in one glass. */
	public static final int GLASS_OUNCES = 8;

	/**
	 * Index i is glass image i, mGlasses[i] and the i-th glass value of NT_WaterBean. Twelve
	 * entries match the twelve glasses its constructor takes.
	 */
	private static final int[] GLASSES = { R.id.nut_trak_water_img1, R.id.nut_trak_water_img2,
			R.id.nut_trak_water_img3, R.id.nut_trak_water_img4, R.id.nut_trak_water_img5,
			R.id.nut_trak_water_img6, R.id.nut_trak_water_img7, R.id.nut_trak_water_img8,
			R.id.nut_trak_water_img9, R.id.nut_trak_water_img10, R.id.nut_trak_water_img11,
			R.id.nut_trak_water_img12 };

	private DatabaseHandler mDatabaseHandler;
	/**
	 * Null until today's row exists; set after the first tap reads the new row back.
	 */
	private NT_WaterBean mWater;
	private String[] mGlasses;
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.nut_water_intake, container, false);
		((SlideMenuDelegate) getActivity()).setToggleButton((ImageView) mView
				.findViewById(R.id.nut_trak_water_menuBtn));

		mDatabaseHandler = new DatabaseHandler(getActivity());
		mWater = mDatabaseHandler.getWaterObj(NutritionTrackerHome.today());
		mGlasses = glasses(mWater);
		for (int i = 0; i < GLASSES.length; i++) {
			View glass = mView.findViewById(GLASSES[i]);
			// The tag carries the glass index that onClick reads back.
			glass.setTag(i);
			glass.setOnClickListener(this);
		}
		showGlasses();
		return mView;
	}

	@Override
	public void onClick(View v) {
		int i = (Integer) v.getTag();
		// Any value other than "1", a null one included, becomes "1".
		mGlasses[i] = "1".equals(mGlasses[i]) ? "0" : "1";

		String today = NutritionTrackerHome.today();
		// The whole day is rewritten on every tap. Before the first insert there is no id, so an
		// empty one is passed.
		NT_WaterBean water = new NT_WaterBean(mWater == null ? "" : mWater.getKEY_itemID(),
				mGlasses[0], mGlasses[1], mGlasses[2], mGlasses[3], mGlasses[4], mGlasses[5],
				mGlasses[6], mGlasses[7], mGlasses[8], mGlasses[9], mGlasses[10], mGlasses[11],
				today);
		if (mWater == null) {
			mDatabaseHandler.addWater(water);
			// Read back for the id that later taps update.
			mWater = mDatabaseHandler.getWaterObj(today);
		} else {
			mDatabaseHandler.updateWaterTable(water);
		}
		showGlasses();

		// Counted from the bean just stored, so three full glasses upload "24". The upload's
		// result is not used, and the local row is already written.
		final String ounces = String.valueOf(ounces(water));
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				new CommonPostMethodBarriapp().nut_WaterUpload(AppConstants.USER_ID, ounces);
				return null;
			}
		}.execute();
	}

	/**
	 * Redraws every glass and the total with the same count as ounces, but from mGlasses rather
	 * than the stored row.
	 */
	private void showGlasses() {
		int drunk = 0;
		for (int i = 0; i < GLASSES.length; i++) {
			boolean full = "1".equals(mGlasses[i]);
			((ImageView) mView.findViewById(GLASSES[i]))
					.setImageResource(full ? R.drawable.nut_waterfull : R.drawable.nut_waterempty);
			drunk += full ? 1 : 0;
		}
		((TextView) mView.findViewById(R.id.nut_total_oz)).setText(drunk * GLASS_OUNCES + " oz");
	}

	/** The twelve glasses of a day's row; all "0" when there is no row. */
	static String[] glasses(NT_WaterBean water) {
		if (water == null) {
			// A fresh array each call, so callers may change it, as onClick does with mGlasses.
			return new String[] { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0" };
		}
		return new String[] { water.getKEY_w0(), water.getKEY_w1(), water.getKEY_w2(),
				water.getKEY_w3(), water.getKEY_w4(), water.getKEY_w5(), water.getKEY_w6(),
				water.getKEY_w7(), water.getKEY_w8(), water.getKEY_w9(), water.getKEY_w10(),
				water.getKEY_w11() };
	}

	/** Ounces drunk on a day's row; 0 when there is no row. */
	public static int ounces(NT_WaterBean water) {
		int drunk = 0;
		for (String glass : glasses(water)) {
			drunk += "1".equals(glass) ? 1 : 0;
		}
		// Twelve glasses of 8 ounces cap this at 96.
		return drunk * GLASS_OUNCES;
	}
}
