/*
 * Lists the stored water-intake entries and lets the user select rows, delete them after
 * confirmation, or move to the logging, details, graph and single-entry screens. initialize()
 * reads every row through DBHandler into parallel static arrays plus a matching selection array,
 * then installs a new EfficientAdapter that draws rows straight from those arrays. The row
 * checkboxes and the select-all checkbox share the allSelected and doNotUncheckAll flags, so that
 * unchecking one row does not clear the rest. splitDate and checkTime turn each stored "date time"
 * string into a 12-hour time and a reversed date for display.
 */
package com.BriroRa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class History extends Activity{

	private  String tag = "History";
	 ListView list;
	 Button logforwarder;
	 ListView mListView;

	DBHandler dbh;
	AddManager addManager;
	/**
	 * Parallel arrays indexed by list position: index i in each refers to the same database row.
	 * They are rebuilt by every initialize() call and read directly by the adapter.
	 */
	static long[] ids;
	static String[] date_time;
	static float[] water;
	static String[] notes;
	boolean allSelected;
	/**
	 * Same length as the row arrays. It is recreated all false on each initialize(), so selections
	 * never survive a reload.
	 */
	public boolean[] selectedEntries;
	public static int records;
	CheckBox selectAllCheckBox;
	boolean selectAll;
	private Button viewGraphButton;
	private Button deleteButton;
	/**
	 * Set by a row checkbox when that row is unchecked while select-all was on. It tells the
	 * select-all listener to uncheck only its own box and leave the other rows selected.
	 */
	boolean doNotUncheckAll = false;
	TextView noHistroy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.history);
		
		noHistroy = (TextView) findViewById(R.id.no_histoy);
		addManager = new AddManager(History.this);
		
		logforwarder = (Button) findViewById(R.id.logdirector);
		list = (ListView) findViewById(R.id.ListView_History);		
		logforwarder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent lter = new Intent(History.this, LogData.class);
				startActivity(lter);
				// Finishing here keeps this screen off the back stack behind LogData.
				finish();
				System.out.println("---herererere");
			}
		});
		Button profileDirector = (Button) findViewById(R.id.my_details);
		profileDirector.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent profile = new Intent(getApplicationContext(), MyDetails1.class);
				startActivity(profile);
				finish();
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent i = new Intent(getApplicationContext(), ShowHistory.class);

				// getItem builds a list of [date_time, water as text, notes] for the tapped
				// position, which ShowHistory receives under "Detail_Key".
				ArrayList<String> detail = (ArrayList<String>) list.getAdapter().getItem(arg2);

					Bundle b = new Bundle();
					b.putStringArrayList("Detail_Key",detail);

					i.putExtras(b);

				startActivity(i);	

			}
		});
	  dbh = new DBHandler(this);
	  selectAllCheckBox = (CheckBox) findViewById(R.id.CheckBox_select_all);
	  selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean chkStatus) {
			// Checking select-all marks every entry and sets a new adapter so every visible row
			// redraws as checked.
			if (chkStatus) { 
				allSelected = true;
				for(int i=0; i < records; i++){
					selectedEntries[i] = true;
				}

				list.setAdapter(new EfficientAdapter(History.this));	

			}else{

				// a single entry was unchecked while all were selected: keep the other selections
				if(allSelected)
					doNotUncheckAll =false;
				// Reached when the user unchecks select-all directly (allSelected was true, so the
				// flag was just cleared): every selection is dropped.
				if(!doNotUncheckAll){
					allSelected = false;
					for(int i=0; i < records; i++){
						selectedEntries[i] = false;
					}

					list.setAdapter(new EfficientAdapter(History.this));
				}
				// Reset so the next uncheck event starts from a clean state.
				doNotUncheckAll = false;

			}

		}
	});

	  viewGraphButton = (Button) findViewById(R.id.Button_view_graph);
	  deleteButton = (Button) findViewById(R.id.Button_delete);
	  viewGraphButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent i = new Intent(History.this,MyGraph.class);
			startActivity(i);
			finish();
		}
	});
	  deleteButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Counts the selected rows. The records == 0 test runs first, so an empty list reports
			// "No data found." rather than "No item selected."
			int selectedRecords =0;
			for (int i=0; i < records; i++){
				if (selectedEntries[i]) {
					selectedRecords=selectedRecords+1;
				}
			}
			if (records == 0) {
				showPrompt("No data found.");
			}
			else if (selectedRecords>0) {
				showDeleteConfirmation(ids[selected_item_id]);

			}
			else {
				showPrompt("No item selected.");
			}
		}
	});
	  
	
	  initialize();
	}

	private void showDeleteConfirmation(Long rowId) {
		AlertDialog alrt = new  AlertDialog.Builder(History.this)
		.setTitle("Note:")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage("Do you really want to delete ?")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// The handler deletes every row whose flag is set, using the ids array that
				// belongs to the current adapter.
				for(int i=0;i<records;i++){
					if(selectedEntries[i]){
						dbh.deleteRow(ids[i]);
						
					}
				}	
				if (allSelected) {
					allSelected = false;
					selectAllCheckBox.setChecked(false);
				}

				// Reloading afterwards rebuilds the arrays from the database, so positions and ids
				// line up again.
				initialize();
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

			}
		}).create();
		alrt.show();
	}

	protected void onPause() {
		
		super.onPause();
		AddManager.activityState = "Paused";
		}

	protected void onResume() {
		
		super.onResume();
		AddManager.activityState = "Resumed";
		// Reloads on every resume, so entries added on other screens appear here.
		initialize();
		if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
			finish();
		}
		addManager.init(2);
		}
	public void initialize(){
		List<DBHandler.Row> mList = null;
			// Float.parseFloat below throws NumberFormatException for any row whose water value is
			// not numeric.
			mList = dbh.fetchAllRows();
				ids = new long[mList.size()];
		date_time = new String[mList.size()];
		water = new float[mList.size()];
		notes = new String[mList.size()];
		selectedEntries= new boolean[mList.size()];

		for (int i = 0; i < water.length; i++) {

			DBHandler.Row r = mList.get(i);
			ids[i] = r._Id;
			date_time[i] = r.date;
			water[i] = Float.parseFloat(r.water);
			notes[i] = r.notes;
		}

		records = mList.size();
		// Both branches set a fresh adapter, so an empty result also clears rows left over from an
		// earlier load.
		if(records>0)
		{
		list.setAdapter(new EfficientAdapter(History.this));
		noHistroy.setVisibility(View.GONE);
		selectAllCheckBox.setVisibility(View.VISIBLE);
		}
		else
		{
			list.setAdapter(new EfficientAdapter(History.this));
			noHistroy.setVisibility(View.VISIBLE);
			selectAllCheckBox.setVisibility(View.GONE);
		}
	}


	static int selected_item_id;	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The titles double as identifiers: onMenuItemSelected matches on this exact text.
		menu.add("View Graph");
		menu.add("Delete");
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		System.out.println("id = "+featureId+" and item = "+item);
		
		// Unlike the on-screen buttons, the View Graph item keeps this activity open, and the
		// Delete item does not check for an empty list first.
		if(item.toString().equals("View Graph")){
			Intent i = new Intent(this,MyGraph.class);
			startActivity(i);
		}
		else if(item.toString().equals("Delete")) {
			int selectedRecords =0;
			for (int i=0; i < records; i++){
				if (selectedEntries[i]) {
					selectedRecords=selectedRecords+1;
				}
			}
			if (selectedRecords>0) {
				showDeleteConfirmation(ids[selected_item_id]);
				
			}
			else {
				showPrompt("No item selected");
			}
						
		}
		return super.onMenuItemSelected(featureId, item);
	}
	/**
	 * Follows the same delete-and-reload flow as the other overload, but resets the select-all box
	 * based on the selectAll field.
	 */
	private void showDeleteConfirmation() {	
		AlertDialog alrt = new  AlertDialog.Builder(History.this)
		.setTitle("Note:")
		.setIcon(android.R.drawable.ic_dialog_info)
						.setMessage("Delete Entry")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								for(int i=0;i<records;i++){
									if(selectedEntries[i]){
										dbh.deleteRow(ids[i]);
										
									}
								}	
								if (selectAll) {
									selectAll = false;
									selectAllCheckBox.setChecked(false);
								}

								initialize();
							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog, int whichButton) {

							}
						}).create();
				alrt.show();
	}

	private void showPrompt(String msg){	
		// The prompt is non-cancelable, so it closes only through its OK button.
		AlertDialog prompt = new  AlertDialog.Builder(History.this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setCancelable(false);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog,int which) {dialog.dismiss();return;}});
		prompt.show();
	}

	/**
	 * Holds no data of its own: counts, items and ids come from the outer static arrays, so a new
	 * instance is set after each reload.
	 */
	public class EfficientAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Bitmap[] mIcon = new Bitmap[8];
		
		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		
		}

		public int getCount() {
			return records;
		}

	   	/**
	   	 * For example, a water value of 1.5f becomes "1.5" in the second slot.
	   	 */
	   	public List<String> getItem(int position) {

		    	List<String> detail = new ArrayList<String>();

			String s = date_time[position];

			detail.add(s);

			float w = water[position];

			detail.add(""+w);

			String n = notes[position];

			detail.add(n);

			return detail;
		}


		public long getItemId(int position) {
			return ids[position];
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new view is inflated on every call, so a checkbox always starts unchecked and no
			// listener carries over from an earlier row.
			View v = mInflater.inflate(R.layout.history_menu_item1, null);

			CheckBox checkBox = (CheckBox) v.findViewById(R.id.CheckBox_history);

			// The checked state is set before the listener is attached, so restoring it does not
			// fire the selection logic.
			if (selectedEntries[position]) {
				checkBox.setChecked(true);	
			}	
			// The checkbox id stores its list position so the listener can find its
			// selectedEntries slot.
			checkBox.setId(position);
			TextView date = (TextView) v.findViewById(R.id.text_date_his);

			TextView time = (TextView) v.findViewById(R.id.subtext_time_his);

			TextView water = (TextView) v.findViewById(R.id.TextView_sys_his);

			ArrayList <String> dateAndTime = splitDate(date_time[position]);
			
			// splitDate returns the time at index 0 and the date at index 1.
			date.setText(dateAndTime.get(1).toString() + "   ");
			time.setText(dateAndTime.get(0).toString() + "   ");

			System.out.println("water postion is "+History.water[position]);
			water.setText("Water intake : " + History.water[position]);	

			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean selected) {
					if (selected) {
						// The local allSelected shadows the field. When every entry is now true,
						// checking the select-all box fires its listener, which marks all entries
						// and rebuilds the adapter.
						selectedEntries[checkBox.getId()]=true;
						boolean allSelected = true;
						for (int i=0;i<selectedEntries.length;i++){
							if (!selectedEntries[i]) {
								allSelected = false;
							}
						}
						if (allSelected) {
							selectAllCheckBox.setChecked(true);
						}
					}
					else {
						selectedEntries[checkBox.getId()]=false;
						// If select-all was on, the flag stops the select-all listener from
						// clearing the other rows when the box is unchecked next.
						if (History.this.allSelected) {
							History.this.doNotUncheckAll = true;
						}
						else {
							History.this.doNotUncheckAll = false;
						}
						History.this.allSelected = false;
						selectAllCheckBox.setChecked(false);
						 
					}
				}
			}
					);


       return v;
		
	}
}
	/**
	 * Expects the date and time separated by a single space, with the date split on "-". Example:
	 * "A-B-C 14:05" gives ["2:05PM", "C-B-A"].
	 */
	public static ArrayList<String> splitDate(String datetime){
		char[] ch = datetime.toCharArray();
		
		for (int i = 0 ; i < ch.length ; i++)
        {
            // Spaces become '&' and the string is then split on "&", so str[0] is the date and
            // str[1] the time.
            if (ch[i] == ' ')
                ch[i] = '&';
        }
		
		String s = new String(ch);
		String[] str = s.split("&");
		ArrayList <String> dateAndTime = new ArrayList<String>();
		String st1 = str[1];
		
		dateAndTime.add(checkTime(st1));
		st1 = str[0];
			// reverse the date parts
			String[] str1 = st1.split("-");	
			st1 = str1[2] + "-" + str1[1] + "-" + str1[0];
		
			dateAndTime.add(st1);
		return dateAndTime;
	}

	/**
	 * Converts "H:M" to 12-hour form. Examples: "14:5" becomes PM with hour 2 and minutes padded
	 * to "05", giving "2:05PM"; "0:30" becomes "12:30AM"; "12:00" becomes "12:00PM". Any
	 * exception, such as a missing colon or a non-numeric hour, returns the empty string.
	 */
	public static String checkTime(String time) {
		
		String finalTime ="";
		
		try {
			
			System.out.println("time is "+time);
			String timeArray[] = time.split(":");
			int hour = Integer.parseInt(timeArray[0]);
			
			if(hour>=12){
				// The time parameter is reused to hold the AM/PM suffix once the hour has been
				// parsed.
				time = "PM";
				hour = hour-12;
			}
				else{
					time = "AM";
				}
				
				// Hour 0 after the adjustment (midnight or noon) is shown as 12.
				if(hour == 0)
					hour=12;
				
				 if(timeArray[1].length()==1)
					 timeArray[1] ="0"+timeArray[1];
				
				finalTime = hour+":"+timeArray[1]+""+time;
		}
		catch(Exception e){
		}
		return finalTime;
	}
	

}
