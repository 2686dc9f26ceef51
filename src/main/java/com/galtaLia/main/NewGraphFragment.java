/*
 * Shows a line graph of the user's weight entries over a period chosen by the key given to
 * newInstance. onCreateView reads the current month and its day count, then starts a
 * YourAsyncTaskGraph carrying a period label. The task posts that label, parses response.weights
 * into graphDataList, and onPostExecute uses the same key to choose a builder that turns the list
 * into a LineGraphVO added to the layout. Each builder fills the plotted series in response order
 * first and only then sorts graphDataList in place, highest weight first, to take the y-axis
 * maximum. onDestroyView cancels an unfinished fetch through graphTask.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtaLia.objModel.NewGraphBean;
import com.galtaLia.util.AppConstants;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import octal.com.hzgraphlib.hzgrapherlib.animation.GraphAnimation;
import octal.com.hzgraphlib.hzgrapherlib.graphview.LineGraphView;
import octal.com.hzgraphlib.hzgrapherlib.vo.GraphNameBox;
import octal.com.hzgraphlib.hzgrapherlib.vo.linegraph.LineGraph;
import octal.com.hzgraphlib.hzgrapherlib.vo.linegraph.LineGraphVO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Three-month, six-month and one-year keys share a single builder, so they differ only in the data
 * the server returns.
 */
@SuppressLint("ResourceAsColor") public class NewGraphFragment extends Fragment {
	
	private View graphView;
    
    /**
     * Raw JSON body of the most recent fetch.
     */
    private String responceForGraph="";
    /**
     * Filled on the worker thread in response order, then reordered by whichever builder runs.
     */
    private ArrayList<NewGraphBean> graphDataList;
    /**
     * Registered in onPreExecute so onDestroyView can reach a fetch still running.
     */
    private YourAsyncTaskGraph graphTask;
    
    private ViewGroup layoutGraphView;
    

	    private static final String ARG_PARAM1 = "param1";
	 
	    /**
	     * One of "oneMonth", "threeMonth", "sixMonth", "oneYear" or "allGraph"; any other value
	     * starts no fetch and leaves the layout empty.
	     */
	    private String mParam1;
	    
	    private SharedPreferences myPrefs;
		private String user_id;
		
    
	 
	   
	 
	    public static NewGraphFragment newInstance(String param1) {
	    	NewGraphFragment fragment = new NewGraphFragment();
	        Bundle args = new Bundle();
	        args.putString(ARG_PARAM1, param1);
	        fragment.setArguments(args);
	        return fragment;
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        if (getArguments() != null) {
	            mParam1 = getArguments().getString(ARG_PARAM1);
	        }
	    }
	    
	   
	 
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                             Bundle savedInstanceState) {
    	
	         graphView = 
        		inflater.inflate(
                        R.layout.fragment_graph, container, false);
	         
	         layoutGraphView=(ViewGroup) graphView.findViewById(R.id.layoutGraphView);
	         
	         myPrefs= PreferenceManager.getDefaultSharedPreferences(getActivity());
			 // Falls back to "nothing" when no id is stored.
			 user_id=myPrefs.getString("user_id", "nothing");
	         
	         // A fresh list per view, so a fetch after the view is rebuilt does not add to old
	         // entries.
	         graphDataList = new ArrayList<NewGraphBean>();
	         
	         Calendar calendar = Calendar.getInstance();
	               // Zero-based, January being 0, matching the monthNames index.
	               currentMonth = calendar.get(Calendar.MONTH);
	               daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		         
		         
		         if (mParam1.equals("oneMonth")) {
		        	 
		        	 // One slot per day plus an origin: a 30-day month gives labels "0" through
		        	 // "30".
		        	 monthsDate=new String[daysInMonth+1];
					    for(int m=0;m<monthsDate.length;m++){
					    	monthsDate[m]=String.valueOf(m);
					    }
		        	
		        	 // The label, not the key, is sent to the server as the graph type.
		        	 new YourAsyncTaskGraph("1 Month").execute();
		            
		         }else if(mParam1.equals("threeMonth")){
		        	 
		        	 new YourAsyncTaskGraph("3 Month").execute();
		         }else if(mParam1.equals("sixMonth")){
		        	 
		        	 new YourAsyncTaskGraph("6 Month").execute();
		         }else if(mParam1.equals("oneYear")){
		        	 
		        	 new YourAsyncTaskGraph("1 Year").execute();
		         }else if(mParam1.equals("allGraph")){
		        	 
		        	 new YourAsyncTaskGraph("All").execute();
		         }
		         
		         
	         
		         
		         
	         return graphView;
	    }

	    /**
	     * A fetch still loading when the view goes is cancelled, so no graph is drawn for a fragment
	     * that has lost its activity, and its dialog is closed with the view. onCreateView fetches
	     * again.
	     */
	    @Override
	    public void onDestroyView() {
	        super.onDestroyView();
	        if (graphTask != null && graphTask.getStatus() != AsyncTask.Status.FINISHED) {
	            graphTask.cancel(true);
	            graphTask._ProgressDialog.dismiss();
	        }
	    }
	
	    private int currentMonth;
	    /**
	     * Working cursor for the month labels, reset to currentMonth on each build.
	     */
	    private int month;
	    private String monthNames[] = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
	            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	    
	    
	    private int daysInMonth;
	    /**
	     * Built only for the one-month key, whose builder alone reads it.
	     */
	    private String monthsDate[];
	    
	    private void setLineGraphForOneMonth() {

	        LineGraphVO vo = makeLineGraphSettingForOneMonth();
	        layoutGraphView.addView(new LineGraphView(this.getActivity(), vo));
	    }
	    
	    private void setLineGraphForThreeMonth() {

	        LineGraphVO vo = makeLineGraphSettingForSixThreeNineMonths();
	        layoutGraphView.addView(new LineGraphView(this.getActivity(), vo));
	    }
	    
	    private void setLineGraphForSixMonth() {

	        LineGraphVO vo = makeLineGraphSettingForSixThreeNineMonths();
	        layoutGraphView.addView(new LineGraphView(this.getActivity(), vo));
	    }
	    
	    private void setLineGraphForOneYear() {

	        LineGraphVO vo = makeLineGraphSettingForSixThreeNineMonths();
	        layoutGraphView.addView(new LineGraphView(this.getActivity(), vo));
	    }
	    
	    private void setLineGraphForAll() {

	        LineGraphVO vo = makeLineGraphSettingForAll();
	        layoutGraphView.addView(new LineGraphView(this.getActivity(), vo));
	    }

	    /**
	     * Labels slot 0 as "0" and the rest with month names counting back from the current month,
	     * one per entry. In March (month 2) with three entries the loop fills index 3 "Mar", 2
	     * "Feb", 1 "Jan", then 0 "0"; stepping past January wraps to December.
	     */
	    @SuppressLint("ResourceAsColor") private LineGraphVO makeLineGraphSettingForSixThreeNineMonths() {
	        int padding_bottom = 100;
	        int padding_top = 50;
	        int padding_left = 100;
	        int padding_right = 100;
	        int margin_top = 10;
	        int margin_right = 100;
	        int maxVlaue = 800;
	        int increment = 50;
	        
	        String[] horlizontalLegend=new String[graphDataList.size() + 1];
	        
	        // Month labels counted back from the current month, "0" at the origin
	        month = currentMonth;
	        for(int m=horlizontalLegend.length-1;m>=0;m--){
	        	
	        	if(m==0){
	        	horlizontalLegend[m] ="0";
	        	}else{
	        		horlizontalLegend[m] = monthNames[month];
				 
				 month--;
				 if (month == -1) {
		                month = 11;
		            }
	        	}
	        	
	        	
	        }

	        // Slot 0 repeats the first entry so the line starts level at the origin: weights 70,
	        // 72, 71 give 70, 70, 72, 71. With no entries the single slot holds -1.
	        float[] graph3 = new float[graphDataList.size() + 1];
	        
	        for(int g=0;g<graph3.length;g++)
	        {
	        	if(g == 0)
	        {
	        	if(graphDataList.size() > 0)
	        	{
	        		graph3[g] = Float.parseFloat(graphDataList.get(0).getyAxisPoint());
	        	}else{
	        		graph3[g] = -1;
	        	}
	        }else{
	        	graph3[g] = Float.parseFloat(graphDataList.get(g-1).getyAxisPoint());
	        }
	        }

	        // The series is copied out before the sort below, so the line follows response order
	        // while the sort only serves the maximum.
	        List<LineGraph> arrGraph = new ArrayList<LineGraph>();
	        arrGraph.add(new LineGraph("", 0xAA2E5C69, graph3));

	        

	        // Sorts graphDataList in place, highest weight first.
	        Collections.sort(graphDataList, new Comparator<NewGraphBean>()
	        {

	            public int compare(NewGraphBean o1, NewGraphBean o2)
	            {
	                // highest weight first
	                float val1 = Float.parseFloat(o2.getyAxisPoint());
	                float val2 = Float.parseFloat(o1.getyAxisPoint());
	                
	                return Float.compare(val1, val2);
	            }
	        });

	        if(graphDataList.size() > 0)
	        {
	        	Log.i("Max Value in Graph", "Max Value is :"+graphDataList.get(0).getyAxisPoint());
	        	
	        	// The top weight, cut to an int, sets the axis maximum and a tenth of it the step:
	        	// 72.6 gives 72 and 7, and a top under 10 gives a step of 0. With no data the
	        	// defaults 800 and 50 stay.
	        	maxVlaue = (int)Float.parseFloat(graphDataList.get(0).getyAxisPoint());
	        	
	        	increment = maxVlaue / 10;
	        	
	        }
	        
	        LineGraphVO vo = new LineGraphVO(padding_bottom, padding_top,
	                padding_left, padding_right, margin_top, margin_right,
	                maxVlaue, increment, horlizontalLegend, arrGraph);

	        vo.setAnimation(new GraphAnimation(1, 800));


	        // Setup name box
	        GraphNameBox graphNameBox = new GraphNameBox();
	        graphNameBox.setNameboxMarginRight(0);
	        graphNameBox.setNameboxMarginTop(0);
	        graphNameBox.setNameboxColor(android.R.color.transparent);
	        graphNameBox.setNameboxIconHeight(0);
	        graphNameBox.setNameboxIconWidth(0);
	        graphNameBox.setNameboxPadding(0);
	        graphNameBox.setNameboxTextIconMargin(0);
	        graphNameBox.setNameboxIconMargin(0);
	        vo.setGraphNameBox(graphNameBox);
	  
	        vo.setDrawRegion(true);

	        return vo;
	    }
	    
	    
	    @SuppressLint("ResourceAsColor") private LineGraphVO makeLineGraphSettingForOneMonth() {
	        int padding_bottom = 100;
	        int padding_top = 50;
	        int padding_left = 100;
	        int padding_right = 100;
	        int margin_top = 10;
	        int margin_right = 100;
	        int maxVlaue = 800;
	        int increment = 50;

	       
	      // Uses the monthsDate array itself, one label per day plus the origin.
	      String[] horlizontalLegend = monthsDate;
	        
	        // One value per day: in a 30-day month with 5 entries, slot 0 repeats the first, slots
	        // 1 to 5 hold the entries and 6 to 30 hold -1; entries past the last day are not
	        // plotted.
	        float[] graph3 = new float[horlizontalLegend.length];
	        
	        // Days without data are filled with -1
	        for(int g=0;g<graph3.length;g++)
	        {
	        	if(g == 0){
	        		if(graphDataList.size() > 0 )
	        	{
	        		graph3[g] = Float.parseFloat(graphDataList.get(0).getyAxisPoint());
	        	}else{
	        		graph3[g] = -1;
	        	}
	        	
	        	}else{
	        		if(g <= graphDataList.size() )
	        	{
	        		if(graphDataList.size() > 0 )
		        	{
	        		graph3[g] = Float.parseFloat(graphDataList.get(g-1).getyAxisPoint());
	        		}else{
	        			graph3[g] = -1;
	        		}
	        		
	        	}else{
	        		graph3[g] = -1;
	        	}
	        	}
	        }
	        
	        
	        

	        List<LineGraph> arrGraph = new ArrayList<LineGraph>();
	        arrGraph.add(new LineGraph("", 0xAA2E5C69, graph3));

	       

	        Collections.sort(graphDataList, new Comparator<NewGraphBean>()
	        {

	            public int compare(NewGraphBean o1, NewGraphBean o2)
	            {
	                // highest weight first
	                float val1 = Float.parseFloat(o2.getyAxisPoint());
	                float val2 = Float.parseFloat(o1.getyAxisPoint());
	                
	                return Float.compare(val1, val2);
	            }
	        });

	        if(graphDataList.size() > 0)
	        {
	        	Log.i("Max Value in Graph", "Max Value is :"+graphDataList.get(0).getyAxisPoint());
	        	
	        	// Same derivation as the multi-month builder: the top weight as an int, and a step
	        	// of a tenth of it.
	        	maxVlaue = (int)Float.parseFloat(graphDataList.get(0).getyAxisPoint());
	        	
	        	increment = maxVlaue / 10;
	        	
	        }
	        
	        LineGraphVO vo = new LineGraphVO(padding_bottom, padding_top,
	                padding_left, padding_right, margin_top, margin_right,
	                maxVlaue, increment, horlizontalLegend, arrGraph);

	        vo.setAnimation(new GraphAnimation(1, 800));

	        // Setup name box
	        GraphNameBox graphNameBox = new GraphNameBox();
	        graphNameBox.setNameboxMarginRight(0);
	        graphNameBox.setNameboxMarginTop(0);
	        graphNameBox.setNameboxColor(android.R.color.transparent);
	        graphNameBox.setNameboxIconHeight(0);
	        graphNameBox.setNameboxIconWidth(0);
	        graphNameBox.setNameboxPadding(0);
	        graphNameBox.setNameboxTextIconMargin(0);
	        graphNameBox.setNameboxIconMargin(0);
	        vo.setGraphNameBox(graphNameBox);
	   
	        vo.setDrawRegion(true);

	        return vo;
	        
	    }
	    
	    private LineGraphVO makeLineGraphSettingForAll() {
	        int padding_bottom = 100;
	        int padding_top = 50;
	        int padding_left = 100;
	        int padding_right = 100;
	        int margin_top = 10;
	        int margin_right = 100;
	        int maxVlaue = 800;
	        int increment = 50;
	        
	        // Labels come from each entry's date_month_year, with "0" at the origin; an entry
	        // without that field leaves whatever the bean returns unset.
	        String[] horlizontalLegend=new String[graphDataList.size() + 1];
	        
	        
	        for(int m=0;m<horlizontalLegend.length;m++){
	        	if(m == 0)
	        	{
	        		horlizontalLegend[m] = "0";
	        	}else
	        	{
	        		horlizontalLegend[m] = graphDataList.get(m-1).getDateMonthYear();
	        	}
	        	
	        	
	        }

	        float[] graph3 = new float[graphDataList.size() + 1];
	        
	        for(int g=0;g<graph3.length;g++)
	        {
	        	if(g == 0)
	        {
	        	if(graphDataList.size() > 0)
	        	{
	        		graph3[g] = Float.parseFloat(graphDataList.get(0).getyAxisPoint());
	        	}else{
	        		graph3[g] = -1;
	        	}
	        }else{
	        	graph3[g] = Float.parseFloat(graphDataList.get(g-1).getyAxisPoint());
	        }
	        	
	        }

	        List<LineGraph> arrGraph = new ArrayList<LineGraph>();
	        arrGraph.add(new LineGraph("", 0xAA2E5C69, graph3));
	        
	        
	        Collections.sort(graphDataList, new Comparator<NewGraphBean>()
	        {

	            public int compare(NewGraphBean o1, NewGraphBean o2)
	            {
	                // highest weight first
	                float val1 = Float.parseFloat(o2.getyAxisPoint());
	                float val2 = Float.parseFloat(o1.getyAxisPoint());
	                
	                return Float.compare(val1, val2);
	            }
	        });

	        if(graphDataList.size() > 0)
	        {
	        	Log.i("Max Value in Graph", "Max Value is :"+graphDataList.get(0).getyAxisPoint());
	        	
	        	maxVlaue = (int)Float.parseFloat(graphDataList.get(0).getyAxisPoint());
	        	
	        	// A ninth here rather than a tenth: a top weight of 90 gives a step of 10.
	        	increment = maxVlaue / 9;
	        	
	        }
	        
	        LineGraphVO vo = new LineGraphVO(padding_bottom, padding_top,
	                padding_left, padding_right, margin_top, margin_right,
	                maxVlaue, increment, horlizontalLegend, arrGraph);

	        vo.setAnimation(new GraphAnimation(1, 800));

	        // Setup name box
	        GraphNameBox graphNameBox = new GraphNameBox();
	        graphNameBox.setNameboxMarginRight(0);
	        graphNameBox.setNameboxMarginTop(0);
	        graphNameBox.setNameboxColor(android.R.color.transparent);
	        graphNameBox.setNameboxIconHeight(0);
	        graphNameBox.setNameboxIconWidth(0);
	        graphNameBox.setNameboxPadding(0);
	        graphNameBox.setNameboxTextIconMargin(0);
	        graphNameBox.setNameboxIconMargin(0);
	        vo.setGraphNameBox(graphNameBox);
	   
	        vo.setDrawRegion(true);

	        return vo;
	    }
	
	    
    /**
     * Single use, one instance per fetch; graphType is the label passed to the server.
     */
    class YourAsyncTaskGraph extends AsyncTask<Void, Void, Void> { 
        private String graphType;
        
        /**
         * Closed in onPostExecute, or in onDestroyView when the fetch is cancelled first.
         */
        private ProgressDialog _ProgressDialog;   
        
        public YourAsyncTaskGraph(String graphType){
    		
    		this.graphType=graphType;
    	}

        
        @Override         
        protected void onPreExecute() 
        {        	
        	 // Runs on the UI thread before the background work, so graphTask is set by the time
        	 // the view can be destroyed.
        	 graphTask = this;
        	 // Display Progress Bar To User.
            _ProgressDialog = ProgressDialog.show( getActivity(), "", "Loading" , true );
        }
        
        @Override         
        protected Void doInBackground(Void... params) {
        		
        	try {

        		PostMethodInterface commonPost = new CommonPostMethodBarriapp();

				// Blocking network call on the worker thread, sending AppConstants.USER_ID with
				// the period label such as "3 Month".
				responceForGraph=commonPost.new_graph_show(AppConstants.USER_ID, graphType);
				
				Log.d("Response For Graph Type"+graphType+" :", responceForGraph);
				
				JSONObject object = new JSONObject(responceForGraph);
                // Expected body: a "response" object with "message" and an optional "weights"
                // array of objects holding date, weight, Patient_id and optionally
                // date_month_year.
                JSONObject resJsonObject = object.getJSONObject("response");
                
                // Any other message leaves the list empty, so the builders draw a lone -1 point
                // with their default axis.
                if(resJsonObject.getString("message").equalsIgnoreCase("success")){

                	if(resJsonObject.has("weights")) {
                    	
                		JSONArray weightArray=resJsonObject.getJSONArray("weights");
                		
                		for(int i=0;i < weightArray.length();i++){
                			JSONObject dataObject=weightArray.getJSONObject(i);
                			
                			NewGraphBean newGraphBean=new NewGraphBean();
                			
                			
                			newGraphBean.setxAxisValue(dataObject.getString("date"));
                    		// Kept as text; the builders parse it to float when plotting and
                    		// sorting.
                    		newGraphBean.setyAxisPoint(dataObject.getString("weight"));
                    		newGraphBean.setPatientID(dataObject.getString("Patient_id"));
                    		
                    		if(dataObject.has("date_month_year")){
                    			newGraphBean.setDateMonthYear(dataObject.getString("date_month_year"));
                    		}
                    		
                			// Only the worker thread adds; the UI thread reads the list after
                			// onPostExecute.
                			graphDataList.add(newGraphBean);

                			
                		}
                	
                    	
                    }
                	
                }
			
                 
        			
			} catch (Exception e) {
				// Network and JSON failures are only logged; entries parsed before the failure
				// stay in the list and onPostExecute still draws them.
				e.printStackTrace();
			}
            
            
                    
            return null;
        }
        // Once Service Response is Fetched
        protected void onPostExecute(Void result) 
        {        
            // Dismiss the progress panel.
            if(_ProgressDialog != null && _ProgressDialog.isShowing()){
                // AsyncTask skips onPostExecute for a cancelled task, so this runs only for a
                // fetch that completed.
                _ProgressDialog.dismiss();
            }
            
            // Dispatch goes by the fragment's key, which onCreateView mapped to graphType, so both
            // pick the same period.
            if (mParam1.equals("oneMonth")) {	    	 
	        	 setLineGraphForOneMonth();
	            
	         }else if(mParam1.equals("threeMonth")){
	        	 setLineGraphForThreeMonth();
	         }else if(mParam1.equals("sixMonth")){	        	
	        	 setLineGraphForSixMonth();
	         }else if(mParam1.equals("oneYear")){	        	
	        	 setLineGraphForOneYear();
	         }else if(mParam1.equals("allGraph")){	        	 
	        	 setLineGraphForAll();
	         }
            
            
            
        }

    }
    

}
