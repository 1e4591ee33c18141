/*
 * Shows one history record handed over in the launching intent: a date-time string, a quantity
 * shown in litres, and a note. onCreate reads that list, builds the AddManager and calls setData.
 * setData turns the date-time into a 12-hour time and a day-first date through splitDate and
 * checkTime. The pause and resume callbacks record the state in AddManager's static field. urlHit
 * returns a URL's response body as text.
 */
package com.BriroRa;

import android.app.Activity;
import android.engine.AddManager;
import android.engine.Config;
import android.engine.NetHandler;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ShowHistory extends Activity 
{   
	private boolean connection_established=false;
	/**
	 * Raw list from the "Detail_Key" extra: index 0 is the date-time, 1 the quantity and 2 the
	 * note.
	 */
	List detail;
	Bundle extras;
	/**
	 * Built in onCreate, which Android runs before onResume, so the init call there finds it set.
	 */
	AddManager addManager;
	Config config;
	protected void onPause() 
    {
        super.onPause();
        AddManager.activityState="Paused";
    }
	
    @Override
    protected void onResume() 
    {
        super.onResume();
        AddManager.activityState="Resumed";
        // finish() does not return from this method, so init(14) below still runs when either
        // update flag is set.
        if(UpdateDialog.exitApp)
            finish();
        else if(UpdateDialog.installUpdate)
            finish();
        addManager.init(14);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.showhistory);
		
		extras=getIntent().getExtras();
	    detail=extras.getStringArrayList("Detail_Key");
		addManager=new AddManager(this);
		setData();
		
		
	}
	public void setData()
	{
		
		
		TextView tv_date=(TextView)findViewById(R.id.TextView_date_his);
		TextView tv_time=(TextView)findViewById(R.id.TextView_time_his);
		TextView tv_water=(TextView)findViewById(R.id.TextView_dia_his);
		TextView tv_notes=(TextView)findViewById(R.id.TextView_notes_his);
		

	for(int i=0;i<detail.size();i++)
	{
		System.out.println("detail["+i+"] "+detail.get(i));
	}
	
		// splitDate puts the time at index 0 and the date at index 1, hence the crossed indices
		// below.
		ArrayList<String> dateAndTime = splitDate(detail.get(0).toString());
		tv_date.setText(dateAndTime.get(1));  
		tv_time.setText(dateAndTime.get(0)); 
		System.out.println("detail value gets is "+detail.get(1));
		tv_water.setText(detail.get(1).toString()+" Lt");

		// An empty note gets placeholder text so the view is never left blank.
		if(detail.get(2).toString().equalsIgnoreCase(""))
			tv_notes.setText("No Text To Display");
		else
			tv_notes.setText(detail.get(2).toString());

	}
	public ArrayList<String> splitDate(String datetime)
	{
		ArrayList<String> dateTimeValues=new ArrayList<String>();
		// Each space becomes '&' before splitting, so a value like "y-m-d hh:mm:ss" gives the date
		// and time pieces; the value needs a space and two dashes in the date, or an index below
		// throws.
		String check=datetime;
		char check1[]=check.toCharArray(); 
		for(int i=0;i<check1.length;i++)
		{
		if(check1[i]==' ')
		{
		check1[i]='&';
		}
		}
		check=new String(check1);
		String dateTmp[]=check.split("&");
		String time=dateTmp[1]; 
		time=checkTime(time);
		dateTimeValues.add(time);
		String date=dateTmp[0];
		dateTmp=date.split("-");
		// Reverses the dash-separated parts, so y-m-d becomes d-m-y.
		date=dateTmp[2]+"-"+dateTmp[1]+"-"+dateTmp[0];
		dateTimeValues.add(date);
		return dateTimeValues;
	}

	 /**
	  * Only the hour and minute pieces are used; seconds are dropped.
	  */
	 public static String checkTime(String time)
	{
	String Dtime="";
	try{
		System.out.println("time is "+time);
	         String tempTime[]= time.split(":");  
	           
	         int h;       
	         String AMorPM;
	         h=Integer.parseInt(tempTime[0]);
	         // Example: hour 14 becomes 2 PM; hour 12 becomes 0 and then 12 PM; hour 0 becomes 12
	         // AM.
	         if(h>=12){
	              h-=12;
	              AMorPM="PM";
	         }else{
	              AMorPM="AM";
	         }
	         if(h==0){
	              h=12;
	         }   
	         
	        
	         // A one-digit minute such as "5" is padded to "05", giving "2:05 PM".
	         if(tempTime[1].length()==1)
	         {
	         tempTime[1]="0"+tempTime[1];
	         }         
	         Dtime=h+":"+tempTime[1]+" "+AMorPM;
	}
	catch (Exception e) {
	}
	return Dtime;    
	     }
	 
	/**
	 * Returns the trimmed response body, read to its end, or "" when the connection or read throws
	 * an IOException. The stream and the connection are closed either way.
	 */
	public String urlHit(String urlString) throws IOException {
		InputStream is = null;
		String result = "";

		Log.v("tag", "URL = " + urlString);

		URL url = null;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url
					.openConnection();
			Log.e("Hit", "Opened urlHit1");
			if (conn != null) {
				Log.e("Hit", "Not null urlHit1");
				conn.connect();
				is = conn.getInputStream();
				String string = new String(NetHandler.readAll(is));
				result = string.trim();
				Log.v("tag", "response recieved = " + result);
			}
		} catch (IOException e) {
			connection_established = false;
			e.printStackTrace();
		} finally {
			if (is != null)
				is.close();
			if (conn != null)
				conn.disconnect();
		}
		return result;
	}
}
