/*
 * Presents a form for logging one water-intake reading with a date, a time, an amount in litres or
 * ounces and notes, and stores it through DBHandler. onCreate binds the views and listeners and
 * fills the date and time fields from the current clock. The picker dialogs write the chosen
 * values into mYear, mMonth, mDay, mHour and mMinute and redraw the text fields. saveData later
 * reparses the DATE text but reads the hour and minute straight from those fields. A successful
 * save writes SUBMITTED to the private file "readings" and finishes the activity, and Back with an
 * amount entered asks before leaving.
 */
package com.BriroRa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.engine.AddManager;
import android.engine.EngineIO;
import android.engine.NetHandler;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class LogData extends Activity {
	
	/**
	 * Views are looked up once in onCreate; DATE holds text in dd-MM-yyyy form, which saveData
	 * splits on '-'.
	 */
	EditText DATE,TIME,WATER_INTAKE,NOTES;
	Button save,cancel;
	RadioButton litre, ounce;
	DBHandler dba;
	public static final int Date_Dialog_ID = 1;
	private static final int Time_Dialog_ID = 2;
	AddManager addManager;

	/**
	 * mMonth is zero-based like Calendar.MONTH and mHour runs 0–23; these fields feed both the
	 * pickers and the time that saveData stores.
	 */
	private int mYear,mMonth,mDay,mHour,mMinute;
	/**
	 * Set by saveData; the save button only shows the toast, marks the readings file and finishes
	 * when it is true.
	 */
	boolean dataSaved = false;
	String myYear,mymonth,myDay;
	int preLunch,postLunch;
	/**
	 * Where the form was opened from, taken from the "From" extra in onCreate.
	 */
	String from="";
	Button Select_Date_Button,Select_Time_Button;
	private String tag = "LogData";
	EngineIO engineIO;
	/**
	 * Cleared when urlHit fails with an IOException.
	 */
	private boolean connection_established;
	private boolean detail_present;

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Stores the lifecycle state in a static field on AddManager; onPause sets it back to
		// Paused.
		AddManager.activityState = "Resumed";
		// Closes the form whenever UpdateDialog has flagged an exit or an update install,
		// including when returning from another screen.
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
		{
			finish();
		}
		addManager.init(3);
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
		AddManager.activityState ="Paused";
	}
	/**
	 * Each extra button opens its screen and then finishes this one, so any unsaved entry is
	 * dropped.
	 */
	public void HandleExtraButton() 
	{   
		((Button)findViewById(R.id.history)).setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				Intent i1=new Intent(getApplicationContext(), History.class);
			    startActivity(i1);
				finish();
			}
		});


		((Button)findViewById(R.id.graph)).setOnClickListener(new View.OnClickListener() 
		{
		
			public void onClick(View v) 
			{
				Intent i2 = new Intent(getApplicationContext(), MyGraph.class);
                startActivity(i2);
				finish();
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	   	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.logentryform);
		HandleExtraButton();
		
		// getExtras returns null when the intent has no extras, and the resulting exception falls
		// back to History.
		try
		{
			this.from =	getIntent().getExtras().getString("From");
		}catch(Exception e)
		{
			this.from = "History";
		}
		
		 // These helpers must exist before onResume, which calls addManager.init.
		 dba=new DBHandler(this);
		 engineIO = new EngineIO(this);
		 addManager= new AddManager(this);
		
		 DATE=(EditText)findViewById(R.id.Edit_Text_Date);
		 TIME = (EditText)findViewById(R.id.EditText_time);
		 litre=(RadioButton)findViewById(R.id.RadioButton_lt);
		 ounce=(RadioButton)findViewById(R.id.RadioButton_fl);
		 
		 WATER_INTAKE=(EditText)findViewById(R.id.EditText_postlunch);
		 NOTES=(EditText)findViewById(R.id.EditText_notes);
		 save=(Button)findViewById(R.id.save);
		 cancel=(Button)findViewById(R.id.cancel2);

		 // One Calendar snapshot seeds both the date and the time so they agree.
		 final  Calendar c = Calendar.getInstance();
		  mYear = c.get(Calendar.YEAR);
		  mMonth = c.get(Calendar.MONTH);
		  mDay = c.get(Calendar.DAY_OF_MONTH);

	   // DATE must already be bound, since updateDate writes into it.
	   updateDate();

	  Select_Date_Button = (Button)findViewById(R.id.Button_date_select);	

	  Select_Date_Button.setOnClickListener(new View.OnClickListener() 
	  {
			@Override
			public void onClick(View arg0) 
			{
				// The picker opens at the date picked last, which a cancel keeps.
				System.out.println("ivnokes "+mYear);
				showDatesDialog(mDay,mMonth,mYear);
			}
		});
	 Select_Time_Button = (Button)findViewById(R.id.Button_select_time);	

	 Select_Time_Button.setOnClickListener(new View.OnClickListener() 
	 {
		public void onClick(View a) 
		{
			// The picker opens at the time picked last, which a cancel keeps.
			ShowTimeDialog(mHour,mMinute);

		}
	 });
		
		// The time fields are filled only here, after the listeners are set; updateTime needs
		// TIME, which is bound above.
		mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        	updateTime();
			
			save.setOnClickListener(new View.OnClickListener() {	
				public void onClick(View arg0) {
					// saveData reports success only through dataSaved, so the flag decides whether
					// to leave.
					saveData();
						if(dataSaved){
							Toast.makeText(LogData.this, "Data Saved Sucessfully", Toast.LENGTH_SHORT).show();
							// Marks in the private file "readings" that a reading was submitted;
							// readFile returns this word.
							writeFile("readings", "SUBMITTED");
							setResult(RESULT_OK);
							if(from.equals("MainMenu")){
								finish();
							}
							else{
							
							finish();
							}
						}
					}
			});
			
			cancel.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if(from.equals("MainMenu")){
						finish();
					}
					else{
					
					finish();
					}
				}
			});
	}
	
	/**
	 * Copies the arguments into the fields first so the dialog opens at them; the listener writes
	 * the picked values back and redraws DATE, with the month zero-based both ways.
	 */
	public void showDatesDialog( int day,int month,int year)
	{         
		this.mMonth =month;
		this.mYear = year;
		this.mDay = day;
		
		DatePickerDialog dialog = new DatePickerDialog(this,
               new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
					System.out.println("invoked the value");
					mYear = year;
	                mMonth = monthOfYear;
	                mDay = dayOfMonth;	        			
	        		updateDate();
				}
			}, mYear,mMonth, mDay);
		   dialog.show();
	}
	
	/**
	 * Follows the same pattern for the time; the false argument gives a 12-hour picker, while
	 * mHour stays 0–23.
	 */
	public void ShowTimeDialog(int Hour, int minutes)
	{         
		this.mHour =Hour;
		this.mMinute = minutes;
		
		TimePickerDialog timeDialog = new 					
		TimePickerDialog( this,  new TimePickerDialog.OnTimeSetListener() {  
		@Override 
		public void onTimeSet( TimePicker view, int hourOfDay, int minute) {
		     mHour = hourOfDay; 
		     mMinute = minute;  
		     updateTime();
		     }}, mHour,mMinute, false );  
		timeDialog.show();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog=null;
	    switch(id) {
	    case Time_Dialog_ID:
	    	dialog = new TimePickerDialog(this,
	           new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						mHour = hourOfDay; 
					     mMinute = minute; 
					     updateTime();
					}
				}, mHour, mMinute, false);
	    	break;
	    case Date_Dialog_ID:
	    	System.out.println("month is "+mMonth);
	    	System.out.println("Year is "+mYear);
	    	System.out.println("month is "+mDay);
	      dialog= new DatePickerDialog(this,
	                new DatePickerDialog.OnDateSetListener() {
				
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear,
								int dayOfMonth) {
							System.out.println("invoked the value");
							mYear = year;
				            mMonth = monthOfYear;
				            mDay = dayOfMonth;
				        	updateDate();
						}
					}, mYear,	mMonth, mDay);
	      break;
	     }
	    return dialog;
	  }
	
	//update method for updating date
	private void updateDate() {
		// Calendar months run 0–11, so one is added for display: month index 0 with day 5 shows as
		// "05-01-" followed by the year.
		int myMonth=mMonth+1;
		
		String day=""+mDay;
		String month=""+myMonth;
		String year=""+mYear;
		
		if(mDay<10){
			day= "0"+mDay;
		}
		if(myMonth<10){
			month= "0"+myMonth;
		}
		if(mYear<10){
			year= "0"+mYear;
		}
		
		System.out.println(" day = "+day+" month = "+month+" year = "+year+" mMonth = "+mMonth);
		DATE.setText(new StringBuilder().append(day)
				.append("-").append(month).append("-")
				.append(year));
	}
	
	//update method for updating time
	private void updateTime() {
		//set hour int in textview
		if(mHour >= 0 && mHour <=12){
			// Hour 0 shows as 12 AM and noon as 12 PM; hours 1–11 keep their value with AM.
			if(mHour == 0){
				TIME.setText(new StringBuilder().append(pad(12)).append(":")
						.append(pad(mMinute)).append(" AM"));
			}
			else if( mHour == 12)
			TIME.setText(new StringBuilder().append(pad(12)).append(":")
					.append(pad(mMinute)).append(" PM"));
			else
			TIME.setText(new StringBuilder().append(pad(mHour)).append(":")
					.append(pad(mMinute)).append(" AM"));
		}
		else{
		// Hours 13–23 lose twelve, so 15:05 shows as "03:05 PM".
		TIME.setText(new StringBuilder().append(pad(mHour-12)).append(":")
				.append(pad(mMinute)).append(" PM"));
		}
     			
	}

	
	//add leading 0 to single digit numbers
	private static String pad(int c)
	{
		 // Pads to two digits: 7 gives "07", and 12 stays "12".
		 return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}
	
	/**
	 * Scales by 10^Rpl, rounds to a whole number and scales back: Round(1.99997f, 2) gives 200 /
	 * 100 = 2.0.
	 */
	public static float Round(float Rval, int Rpl) 
	{
	  float p = (float)Math.pow(10,Rpl);
	  float tmp = Math.round(Rval * p);
	  System.out.println("value is "+tmp);
	  return tmp /p;
	}
	
	/**
	 * Reads the form, converts ounces to litres and rebuilds the date as yyyy-MM-dd HH:mm. It
	 * stores a row only when the chosen time is in the past and the litre amount lies in 1–22;
	 * every other outcome shows a prompt.
	 */
	public void saveData(){
		float water_intake=0;
		try
		{
			/** Checking for selected water unit if ounce else ltr  */
			int waterUnit ;
			// waterUnit is 1 for ounces and 0 for litres, including when neither button is
			// checked.
			if(ounce.isChecked()){
				waterUnit = 1;
			}else{
				waterUnit = 0;
			}
			String date = DATE.getText().toString();
			// An empty amount leaves water_intake at 0, and the validation further down then asks
			// for an amount.
			if(WATER_INTAKE.getText().toString().equalsIgnoreCase("")){
				System.out.println("hello");
				
			}else{
				if(waterUnit == 1){
					water_intake = Float.parseFloat(WATER_INTAKE.getText().toString());
					/** 
					 *  ounce values outside the accepted range become 0.5,
					 *  otherwise convert to ltr and round off to two decimal places
					 * */	
					if(water_intake < 33.81 || water_intake > 743.83){
						System.out.println("executed");
						// 0.5 falls below the litre minimum of 1 checked later, so an out-of-range
						// ounce amount ends at the ounce range prompt.
						water_intake = 0.5f;
						
					}else{
							System.out.println("water in take is "+water_intake);
							// One litre is 33.8140227 fluid ounces: 67.63 oz gives about 2.00006,
							// which Round turns into 2.0.
							water_intake = (float) (water_intake / 33.8140227);// converting ounce to ltr data in ltr to store in db
				        	System.out.println("water in take is "+water_intake);
				        	water_intake = Round(water_intake,2);
					}
			        	   System.out.println("water intake is after round"+water_intake);
				
        }else{
        	// Litre input is kept as typed, with no rounding.
        	water_intake = Float.parseFloat(WATER_INTAKE.getText().toString());
        }
			}
			
			String notes = NOTES.getText().toString();

			String[] token = date.split("-");
			// DATE holds dd-MM-yyyy, so token[0] is the day and token[2] the year; a non-numeric
			// part throws and lands in the generic catch.
			int dd =Integer.parseInt(token[0]),	mm=Integer.parseInt(token[1]),yy=Integer.parseInt(token[2]);
			String day="" + dd;
			String month=""+mm;
			String year=""+yy;
			String min = ""+mMinute;
			String hr = ""+mHour;
			if(dd<10)
			{
				day= "0"+dd;
			}
			if(mm<10)
			{
				month= "0"+mm;
			}
			if(yy<10)
			{
				year= "0"+yy;
			}
			if(mHour<10){
				hr = "0"+mHour;
		    }
			 if(mMinute<10){
				min = "0"+mMinute;
		    }

             // The stored form is year-month-day followed by 24-hour time, so day 5, month 1 at
             // 9:07 gives "<year>-01-05 09:07".
             date=new StringBuilder(String.valueOf(year)).append("-")				   
							.append(month ).append("-")
							.append(day).append(" ").
							append(hr).append(":").
							append(min).
							toString();
           System.out.println("date Saved in db = "+date);   
           
           // GregorianCalendar takes a zero-based month, hence mm-1.
           GregorianCalendar scheduleDate = new GregorianCalendar(yy, mm-1, dd,mHour,mMinute);
           GregorianCalendar currentDate = new GregorianCalendar();
           
           // Continues only when the current moment is strictly after the chosen minute, so a
           // future time is rejected.
           if(currentDate.after(scheduleDate))
           {
		/**
		 * Validation 
		 */
		
		if(WATER_INTAKE.getText().toString().equalsIgnoreCase(""))
		{
			showPrompt("Please enter water intake.");
		}
		else if(water_intake < 1 || water_intake > 22)
		{
			// The range applies to litres after conversion; the ounce message quotes the matching
			// ounce range.
			if(ounce.isChecked() == true)
			{
				showPrompt("Please enter between 33.81 to 743.82.");
			}
			else
			{
				showPrompt("Please enter between 1 to 22.");
			}
			
		}else{

        String waString = String.valueOf(water_intake);
            // A createRow result above zero counts as success; zero or less leaves dataSaved
            // false.
            if(dba.createRow(date, waString, notes)<=0)
            {
	 		 dataSaved=false;
	      	}
	       else
	      	{
		dataSaved=true;
	        }
        }
        }else
        {
        	showPrompt("Invalid Data and Time");
        }
        		
	}catch(IllegalStateException e){
		// An IllegalStateException leads to reopening the database and running the whole save
		// again from the form.
		dba.openDB();
		saveData();
	}catch(Exception e){
		System.out.println("Please enter the quantity of water in take"+e);
		// Any other failure, such as a non-numeric amount, shows this one generic prompt.
		showPrompt("Please enter the quantity of water in take.");
	}
	}
	
	private void showPrompt(String msg)
	{
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		// Not cancelable, so only the Ok button closes the prompt.
		prompt.setCancelable(false);
		prompt.setButton("Ok", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
			}
		});
		prompt.show();
	}
	/**
	 * Returns the file's text trimmed, reading only its first 30 characters, or NOT_SUBMITTED when
	 * it cannot be read.
	 */
	public String readFile(String filename)
	{
		String readString ="NOT_SUBMITTED";
		String readString2;
		try {
			FileInputStream fIn = openFileInput(filename);
			InputStreamReader isr = new InputStreamReader(fIn);
			char[] inputBuffer = new char[30];
			isr.read(inputBuffer);
			isr.close();
			// Unfilled slots in the 30-char buffer hold '\0', which trim removes along with
			// whitespace.
			readString2 = new String(inputBuffer);
			readString = readString2.trim();
			Log.v("Test", "Data from file "+filename+"  is =  "+readString);
			return readString;
	
		} catch (FileNotFoundException e) {
			// A missing file is created holding NOT_SUBMITTED, and the method then returns its
			// initial NOT_SUBMITTED value.
			writeFile(filename, "NOT_SUBMITTED");
			readFile(filename);
		}catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return readString;
	}
	
	public void writeFile(String filename, String value)
	{	
		try {
			Log.v(value, "data written in file "+filename+" is = "+value);
			// MODE_PRIVATE replaces any earlier content, so the file holds only the last value
			// written.
			FileOutputStream fOut = openFileOutput(filename, MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fOut);
			osw.write(value);
 
			osw.flush();
			osw.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		
	}
	
	
	/**
	 * Deletes every stored row one by one.
	 */
	public void deleteAllEntries(){
		// The list is fetched once, and each row is then deleted by its _Id.
		List<DBHandler.Row> data = dba.fetchAllRows();
		int i;
		for(i=0;i<data.size();i++){
			DBHandler.Row r = data.get(i);
			dba.deleteRow(r._Id);
		}
	}
	

	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the DBHandler created in onCreate.
		dba.close();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// An empty or unparsable amount stays 0 and does not trigger the question.
			float waterintake = 0;
			try 
			{
				// Any amount above zero, such as "1.5", asks before leaving.
				waterintake = Float.parseFloat(WATER_INTAKE.getText().toString());
			} catch (Exception e) 
			{
			}
			if(waterintake > 0)
			{
				showExitDialog();
				// Returns without calling super, so the default back handling is skipped while the
				// dialog is shown.
				return false;
			}
			
			// With nothing entered, a MainMenu caller is finished here before the default back
			// handling also runs.
			if(from.equals("MainMenu")){
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void showExitDialog()
	{
		
		AlertDialog exitDialog = new AlertDialog.Builder(this).create();
		exitDialog.setTitle("Note");
		exitDialog.setMessage("Do you want to save ?");
		// Yes only dismisses the dialog, leaving the form open so the user can press save.
		exitDialog.setButton("Yes", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
			}
		});
		
		// No leaves without saving.
		exitDialog.setButton2("No", new DialogInterface.OnClickListener() {
			
			
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
				if(from.equals("MainMenu")){
					finish();
				}
				else{
				
				finish();
				}
			}
		});
		
		exitDialog.show();
		
	}
	
	/**
	 * Opens the given URL and returns the trimmed response body, read to its end,
	 * or an empty string if no response could be read. The stream and connection are closed.
	 */
	public String urlHit (String urlString) throws IOException
	{
		Log.v("tag", "URL = " +urlString);
		URL url = null;
		try 
		{
			 url = new URL(urlString);
		} catch (MalformedURLException e) 
		{
			e.printStackTrace();
		}
		
		String s = "";
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection)url.openConnection();
			Log.e("Hit", "Opened urlHit1");
			if(conn != null)
			{
				Log.e("Hit", "Not null urlHit1");
				conn.connect();
				is= conn.getInputStream();// Get an input stream to read from
				String s1 = new String(NetHandler.readAll(is));
				s = s1.trim();
				Log.v("tag", "response recieved = "+s);
				
			}
		} catch (IOException e) 
		{
			// A failed connect or read clears the flag and leaves s empty; the finally block still
			// closes both the stream and the connection.
			this.connection_established = false ;
			e.printStackTrace();
		} finally {
			// close may throw here, and that exception escapes through the throws clause.
			if (is != null) is.close();
			if (conn != null) conn.disconnect();
		}

		return s;
	}

}
