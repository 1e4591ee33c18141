/*
 * Shows the one stored profile record (id 1) from DBHandler: name, age, gender, blood group,
 * height and weight. The record is read-only at first, becomes editable after Edit, and is written
 * back to the same record on Save. onCreate loads the record and fills the views. handleUnit then
 * reads the record's unit, "US" or "SI", to decide which height and weight fields hold the loaded
 * values and how the buttons label them. Height and weight come from small dialogs that write into
 * shared fields, and validate guards every save. A save can start from either the Save button or
 * the Save menu item, and it closes the screen when updateDetail returns a positive id.
 */
package com.BriroRa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.engine.AddManager;
import android.engine.NetHandler;
import android.engine.UpdateDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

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

public class MyDetails1 extends Activity {
	EditText name_text1, age_text1, gender_text1;
	Spinner gender_spinner;
	Spinner blood_Spinner;
	RadioGroup rgp;
	/**
	 * The lbs, kgs, feet, inch and cm fields hold the values currently entered for each unit
	 * system. Only the ones that match unit are passed to updateDetail, and switching unit zeroes
	 * all of them.
	 */
	int weight,lbs_weight,kgs_weight;
	int height,feet_height,inch_height,cm_height,inch;
	boolean detail_present=false;
	
	Button  submit,cancel;
	String name,email,gender;
	int age;
	String bloodGroup;
	
	private Editable.Factory factory;
    private boolean connection_established;
	DBHandler dbh;
	DBHandler.Detail details;
	InputMethodManager imm;
	private Dialog dialog;
	/**
	 * Holds "US" or "SI". The "US" default is replaced by the stored record's unit in handleUnit,
	 * and every branch on it ignores any other value.
	 */
	private String unit="US";
	Button unitUSButton;
	Button unitSIButton;
	Button weightButton;
	Button heightButton;
	AddManager addManager;
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
		{
			finish();
		}
		addManager.init(6);
		// Paired with onPause, which sets "Paused", so AddManager.activityState follows this
		// screen's visible state.
		AddManager.activityState = "Resumed";
	}

	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);   
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mydetail1);
		// Wires the New entry and History buttons before the detail views are looked up. Those
		// listeners do not depend on the record.
		intializeExtraButton();
		
		name_text1=(EditText) findViewById(R.id.EditText_name_detail1);
		age_text1=(EditText) findViewById(R.id.EditText_age_detail1);
		gender_spinner=(Spinner) findViewById(R.id.Spinner01);
		submit=(Button) findViewById(R.id.edit);
		cancel=(Button)findViewById(R.id.cancel);
		imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		blood_Spinner=(Spinner)findViewById(R.id.Spinner02);
		blood_Spinner.setEnabled(false);
		blood_Spinner.setFocusableInTouchMode(false);
		
		dbh=new DBHandler(this);
		// Loads record 1. Every field shown below, and the unit read in handleUnit, comes from
		// this object, so it must be fetched before handleUnit runs at the end of onCreate.
		details=dbh.fetchSingleDetail(1);
		
		addManager=new AddManager(this);
        
		System.out.println("name = "+details.name);
		System.out.println("age = "+details.age);
		System.out.println("gender = "+details.gender);
		System.out.println("height = "+details.height);
		System.out.println("weight = "+details.weight);
		name_text1.setText(details.name);
		age_text1.setText(""+details.age);
		// Gender is stored as the spinner position written as text, for example "1". Save writes
		// getSelectedItemPosition()+"" in the same form, so this parse restores the same choice.
		gender_spinner.setSelection(Integer.parseInt(details.gender));
		blood_Spinner.setSelection(details.bloodGroup);

		// Reading the file also creates it with "NOT_SUBMITTED" when it does not exist yet.
		System.out.println("weight unit = "+readFile("WeightUnit.txt"));
		
		// Every input starts disabled and not focusable. Edit, from the button or the menu, turns
		// them back on.
		name_text1.setEnabled(false);
		age_text1.setEnabled(false);
		name_text1.setFocusableInTouchMode(false);
		age_text1.setFocusableInTouchMode(false);
		
		gender_spinner.setEnabled(false);
		
		// Touching a spinner hides the soft keyboard opened by the age field. Returning false lets
		// the spinner still handle the touch.
		gender_spinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				imm.hideSoftInputFromWindow(age_text1.getWindowToken(), 0);
				return false;
			}
		});
		blood_Spinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("touches");
				imm.hideSoftInputFromWindow(age_text1.getWindowToken(), 0);
				return false;
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The button's own text is the edit-mode state: "Edit" switches to edit mode, and
				// "Save" validates and writes.
				if(submit.getText().equals("Edit"))
				{	
					submit.setText("Save");
					
					name_text1.setEnabled(true);
					age_text1.setEnabled(true);
					// The unit and measurement buttons are disabled here and enabled again a few
					// lines below, so in edit mode they end enabled.
					unitUSButton.setEnabled(false);
					unitSIButton.setEnabled(false);
					weightButton.setEnabled(false);
					heightButton.setEnabled(false);
					
					name_text1.setFocusableInTouchMode(true);
					age_text1.setFocusableInTouchMode(true);
					
					gender_spinner.setEnabled(true);
					unitUSButton.setEnabled(true);
					unitSIButton.setEnabled(true);
					weightButton.setEnabled(true);
					heightButton.setEnabled(true);
					blood_Spinner.setEnabled(true);
					// Entering edit mode overwrites WeightUnit.txt with "kgs", whatever unit is
					// selected.
					writeFile("WeightUnit.txt", "kgs");
				}
				else if(submit.getText().equals("Save"))
				{
					System.out.println("----Here33333");
					// On any validation failure, validate has already shown a prompt and the
					// screen stays in edit mode.
					if(validate()){
						System.out.println("----Here4444");
						name = name_text1.getText().toString();
						age = Integer.parseInt(age_text1.getText().toString());
						// Gender and blood group are saved as spinner positions in text form, the
						// same form onCreate reads back.
						gender = gender_spinner.getSelectedItemPosition()+"";
						bloodGroup=blood_Spinner.getSelectedItemPosition() + "";
						// If unit is neither "US" nor "SI", no update runs and id stays 0, so the
						// screen does not close.
						long id=0;
						if(unit.equals("US"))
							id =dbh.updateDetail(1, name, age, gender, feet_height,inch_height,lbs_weight,bloodGroup,unit);
						else if(unit.equals("SI"))
							id =dbh.updateDetail(1, name, age, gender, cm_height, -1,kgs_weight,bloodGroup,unit);
						// The screen closes only when updateDetail returns a positive value.
						// Otherwise the edited values stay on screen.
						if(id>0){
							System.out.println("----Here55555");
								finish();
						} 	
					}
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Runs last because it reads details.unit and assigns the unit, height and weight buttons
		// that the listeners above use when clicked.
		handleUnit();
	}
	
	
	/**
	 * Looks up the unit and measurement buttons, shows the stored height and weight in the
	 * record's unit, and wires the unit toggles and entry dialogs.
	 */
	public void handleUnit()
	{
		
		unitUSButton=(Button)findViewById(R.id.unit_us_feet);
		unitSIButton=(Button)findViewById(R.id.unit_si_kg);
		heightButton=(Button)findViewById(R.id.enter_hight);
		weightButton=(Button)findViewById(R.id.enter_weight);
		unitSIButton.setEnabled(false);
		unitUSButton.setEnabled(false);
		heightButton.setEnabled(false);
		weightButton.setEnabled(false);
		
		// For "US" the record's height is feet, inch is inches and weight is pounds. For "SI"
		// height is centimetres and weight is kilograms. A US record of 5 ft 10 in and 160 lb
		// shows "5 '10 ''" and "160 lbs".
		unit=details.unit;
		if(unit.equals("US"))
		{
			unitUSButton.setBackgroundResource(R.drawable.select1);
			unitUSButton.setTextColor(Color.RED);
			feet_height=details.height;
			inch_height=details.inch;
			lbs_weight=details.weight;
			heightButton.setText(feet_height+" '"+inch_height+" ''");
			weightButton.setText(lbs_weight+" lbs");
		}
		else if(unit.equals("SI"))
		{
			unitSIButton.setBackgroundResource(R.drawable.select1);
			unitSIButton.setTextColor(Color.RED);
			cm_height=details.height;
			kgs_weight=details.weight;
			heightButton.setText(cm_height+" cm");
			weightButton.setText(kgs_weight+" kgs");
		}
		
		// Choosing a unit clears every stored measurement and puts the placeholder text back on
		// both buttons. validate compares against that placeholder, so Save is refused until
		// height and weight are entered again in the new unit.
		unitSIButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				unitSIButton.setBackgroundResource(R.drawable.select1);
				unitUSButton.setBackgroundResource(R.drawable.unselect1);
				unitUSButton.setTextColor(Color.BLACK);
				unitSIButton.setTextColor(Color.RED);
				heightButton.setText("Click to enter Height");
				weightButton.setText("Click to enter Weight");
				unit="SI";
				feet_height=0;inch_height=0;lbs_weight=0;cm_height=0;kgs_weight=0;
			}
		});
		
		unitUSButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				unitUSButton.setBackgroundResource(R.drawable.select1);
				unitSIButton.setBackgroundResource(R.drawable.unselect1);
				unitUSButton.setTextColor(Color.RED);
				unitSIButton.setTextColor(Color.BLACK);
				heightButton.setText("Click to enter Height");
				weightButton.setText("Click to enter Weight");
				unit="US";
				feet_height=0;inch_height=0;lbs_weight=0;cm_height=0;kgs_weight=0;
			}
		});
		
		// Each dialog opens with the current value for the active unit. It writes back into the
		// same fields and relabels the button when confirmed.
		heightButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(unit.equals("US"))
					showUSHeightDialog(feet_height, inch_height);
				else if(unit.equals("SI"))
					showSIHeightDialog(cm_height);
			}
		});
		
		weightButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(unit.equals("US"))
					showUSDialogLB(lbs_weight);
				else if(unit.equals("SI"))
					showSIDialogKG(kgs_weight);
			}
		});
	}
	
	public void intializeExtraButton(){
		Button newEntry=(Button)findViewById(R.id.new_entry);
		newEntry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens LogData marked as coming from "MyDetails" and closes this screen. It is
				// not kept on the back stack.
				Intent intent = new Intent(getApplicationContext(), LogData.class);
				intent.putExtra("From", "MyDetails");
				startActivity(intent);
				
				finish();
			}
		});
		
		Button history=(Button)findViewById(R.id.history);
		history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), History.class);
				startActivity(intent);
				finish();
			}
		});
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The menu item's title is its state, just as the submit button's text is. Edit also
		// relabels both the menu item and the submit button to "Save", so either one saves next.
		if(item.getTitle().toString().equals("Edit"))
		{
			name_text1.setEnabled(true);
			age_text1.setEnabled(true);
			
			unitUSButton.setEnabled(true);
			unitSIButton.setEnabled(true);
			weightButton.setEnabled(true);
			heightButton.setEnabled(true);
			gender_spinner.setEnabled(true);
			blood_Spinner.setEnabled(true);
			
			name_text1.setFocusableInTouchMode(true);
			age_text1.setFocusableInTouchMode(true);
			writeFile("WeightUnit.txt", "kgs");
			item.setTitle("Save");
			submit.setText("Save");
		}
		else if(item.getTitle().toString().equals("Save") && validate()){
			name = name_text1.getText().toString();
			// validate() has checked the age, so it parses.
			age = Integer.parseInt(age_text1.getText().toString());
			gender = gender_spinner.getSelectedItemPosition()+"";
			bloodGroup=blood_Spinner.getSelectedItemPosition() + "";
			long id=0;
			// Same write as the submit button's Save branch. US passes feet, inches and pounds,
			// while SI passes centimetres, -1 in the inch slot and kilograms.
			if(unit.equals("US"))
				id =dbh.updateDetail(1, name, age, gender, feet_height,inch_height,lbs_weight,bloodGroup,unit);
			else if(unit.equals("SI"))
				id =dbh.updateDetail(1, name, age, gender, cm_height, -1,kgs_weight,bloodGroup,unit);
			if(id>0)
				finish();
		}
		else if(item.getTitle().toString().equals("Cancel")){
			finish();
		}
		// The superclass is called for every item, including those handled above.
		return super.onMenuItemSelected(featureId, item);
	}
	// readFile and writeFile methods
	public String readFile(String filename){

		try{
			// Open stream to read the characters from file 
			FileInputStream fIn = openFileInput(filename);
			
			// Create Input Stream Reader
			InputStreamReader isr = new InputStreamReader(fIn);
			
			// make a buffer to read from the file
			char[] inputBuffer = new char[30];
			
			// read from file
			isr.read(inputBuffer);
			isr.close();
			
			// converting to string and trimming the input 
			String readString = new String(inputBuffer);
			String data = readString.trim();

			Log.v("Test", "Data from file "+filename+"  is =  "+data);
			
			// returning data
			return data; 
			
		}
		// catch FIle not found Exception 
		catch (FileNotFoundException e){
			// create file if doesn't exist and call readFile again
			writeFile(filename, "NOT_SUBMITTED");
			// The file is created holding "NOT_SUBMITTED". This call's result is discarded, and
			// the method then falls through to return "NOT_SUBMITTED".
			readFile(filename);
		}
		// catch IO Exception
		catch (IOException ioe){
			// prints stack trace 
			ioe.printStackTrace();
		}
	
		// in case data was not found in file 
		return "NOT_SUBMITTED";
	}
	
	/**
	 * Replaces the whole file in app-private storage with value. An IOException is only printed,
	 * so callers cannot tell whether the write took place.
	 */
	public void writeFile(String filename, String value) {
		try {
			Log.v(value, "data written in file "+filename+" is = "+value);
			// Open Output Stream
			FileOutputStream fOut = openFileOutput(filename,
					MODE_PRIVATE); 
			
			// Create Output Stream Writer
			OutputStreamWriter osw = new OutputStreamWriter(fOut); 
			
			// Write the string to the file
			osw.write(value);
			
			// Flush and close the writer and stream
			osw.flush();
			osw.close();						
		} catch (IOException ioe) {
			// print stack trace
			ioe.printStackTrace();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	
	protected void onDestroy() {
		super.onDestroy();
	// Closes the handler opened in onCreate. No database call is made after this point.
	dbh.close();	
	}
	
	 // returns true if the text contains a disallowed character
	 public boolean NameValidate(String name){
		
		// Any one of the listed characters is enough: "Ann #2" returns true at '#'. Letters,
		// digits, spaces, '-', '.' and '!' are not in the list.
		boolean found = true;
		
	    for(int i= 0 ;i < name.length();i++){
	    	if(name.charAt(i) =='#' || name.charAt(i) =='%' || name.charAt(i)=='^'|| name.charAt(i) =='&'|| name.charAt(i)=='*'
	    	|| name.charAt(i) =='('|| name.charAt(i) ==')'|| name.charAt(i) =='+'|| name.charAt(i) =='='
	    	|| name.charAt(i) ==']'|| name.charAt(i) =='['|| name.charAt(i) =='}'|| name.charAt(i) =='{'
	    	|| name.charAt(i) =='>'|| name.charAt(i) =='<'|| name.charAt(i) =='/'|| name.charAt(i) =='|' 
	    	|| name.charAt(i) =='@' ){
	    		return found;
	    	}
	    }
		found = false;
		return found;
	}
	 
	 /**
	  * Checks run in order and only the first failure is shown. Age must be at most 150, and
	  * parseDouble throws on non-numeric age text. Height and weight count as missing while their
	  * buttons still show the placeholder text.
	  */
	 public boolean validate(){
		boolean valid = false; 
		// A name that is exactly "!" is refused here even though '!' is allowed elsewhere in a
		// name.
		if(name_text1.getText().toString().equals("!") || name_text1.getText().toString().equals("") || name_text1.getText().toString()==null
				|| NameValidate(name_text1.getText().toString()))
		{
			showPrompt("Please enter valid name.");
			
		}
		else if(age_text1.getText().toString().equals("") || age_text1.getText().toString()==null){		
			showPrompt("Please enter age");
			
		}else if (Double.parseDouble(age_text1.getText().toString()) > 150 ) {
			showPrompt("Please enter valid age");
		}
		else if(heightButton.getText().equals("Click to enter Height"))
		{
			
			showPrompt("Please enter height");
		}
		else if(weightButton.getText().equals("Click to enter Weight"))
		{
			showPrompt("Please enter weight");
		}
		else
			valid = true;
		return valid; 
		
	}
	 
	 
	 public void showPrompt(String msg) {
			System.out.println("show prompt");
			// Builds a one-button note dialog. Each call opens a new dialog, and Ok only dismisses
			// it.
			AlertDialog prompt =  new AlertDialog.Builder(this).create();
			System.out.println("setting title");
			prompt.setTitle("Note:");
			prompt.setMessage(msg);
			prompt.setButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			
			prompt.show();
		}
	 
	 /**
	  * Returns the trimmed response body, read to its end, or "" after any IOException, which also
	  * sets connection_established to false.
	  */
	 public String urlHit(String urlString) throws IOException
		{	
			Log.v("tag", "URL = "+urlString);
		  	URL url = null;
			try {
				url = new URL(urlString);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			
		    String str1;
			try {
				
				
				// The HTTP request runs on the calling thread, and nothing in the response is
				// checked besides reading its body.
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				Log.e("Hit", "Opened urlHit1");
				if(conn!=null){
					Log.e("Hit", "Not null urlHit1");
					conn.connect();
					InputStream is = conn.getInputStream();
				    
						String str = new String(NetHandler.readAll(is));
						is.close();
						conn.disconnect();
						str1=str.trim();
						Log.v("tag", "response recieved = "+str1 );
				    
				}else{
				
					str1="";
				}
			} catch (IOException e) {
				// Only this catch changes connection_established.
				connection_established =false;
				e.printStackTrace();
				str1="";
			}
			return str1;
		}
	
	 public void showSIHeightDialog(int cm)
		{
			// The shared dialog field is reassigned on every open. The confirm and cancel
			// listeners dismiss whatever dialog it refers to when they run.
			View v = LayoutInflater.from(this).inflate(R.layout.passwordialog, null);
			dialog = new Dialog(this);
			dialog.setTitle("Set Height:");
			dialog.setContentView(v);
			final EditText si_cm_edit=(EditText)v.findViewById(R.id.hight_si);
			// A zero value means nothing is entered yet, for example right after a unit switch, so
			// the field is left empty instead of showing 0.
			if(cm!=0)
				si_cm_edit.setText(""+cm);
			dialog.setCanceledOnTouchOutside(false);
			Button login = (Button) v.findViewById(R.id.Button_login);
	        login.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
    				String str1=si_cm_edit.getText().toString();
					if(str1!=null)
					{
		    	        // Empty text shows a prompt and keeps the dialog open. Any other text is
		    	        // parsed as whole centimetres with no range check.
		    	        if(!str1.equals("") && str1.length()>0){
		    				cm_height=Integer.parseInt(si_cm_edit.getText().toString());
							// This label format differs from the "170 cm" that handleUnit shows.
							// Either form passes validate because only the placeholder is tested.
							heightButton.setText(cm_height+"CM");
		    				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    				imm.hideSoftInputFromWindow(si_cm_edit.getWindowToken(), 0);
							dialog.dismiss();
		    			}
		    			else{
		    				showPrompt("Please enter height");
		    			}
					}
				}
			});
	        Button cancel_login = (Button) v.findViewById(R.id.Button_cancel_login);
	        cancel_login.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
    				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    				imm.hideSoftInputFromWindow(si_cm_edit.getWindowToken(), 0);
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	public void showUSHeightDialog(int feet,int inch)
	{
		View v = LayoutInflater.from(this).inflate(R.layout.passwordialog2, null);
		dialog = new Dialog(this);
		dialog.setTitle("Set Height:");
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		final EditText us_feet_edit=(EditText)v.findViewById(R.id.feet_us);
		final EditText us_inch_edit=(EditText)v.findViewById(R.id.inch_us);
        Button login = (Button) v.findViewById(R.id.Button_login);
		// Zero feet or inches leave their field empty, so a stored 6 ft 0 in opens with only the
		// feet field filled.
		if(feet!=0)
			us_feet_edit.setText(""+feet);
		if(inch!=0)
			us_inch_edit.setText(""+inch);
        login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String str1=us_feet_edit.getText().toString();
				String str2=us_inch_edit.getText().toString();
				// Checks run in order: feet must be present, then 0 to 12, then inches present,
				// then 0 to 11. Only the first failing check is shown.
				if(str1!=null && str2!=null)
				{
		            if(!str1.equals("") && str1.length()>0){
		    	        // Feet are accepted from 0 to 12 and inches from 0 to 11.
		    	        if(Integer.parseInt(str1)>=0 && Integer.parseInt(str1)<=12){
		    	        		if(!str2.equals("") && str2.length()>0){
    	    	    	                if(Integer.parseInt(str2)>=0 && Integer.parseInt(str2)<12){
				    	                	feet_height=Integer.parseInt(str1);
				    	                	inch_height=Integer.parseInt(str2);
				    	                	// Feet of 0 are accepted and stored, but the button
				    	                	// keeps its previous text. After a unit switch that is
				    	                	// still the placeholder, so validate keeps asking for
				    	                	// height.
				    	                	if(feet_height!=0)
				    	                		heightButton.setText(feet_height+"'"+inch_height+"''");
				    	                	InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				    	                	imm.hideSoftInputFromWindow(us_inch_edit.getWindowToken(), 0);
				    	    				imm.hideSoftInputFromWindow(us_feet_edit.getWindowToken(), 0);
				    	    				dialog.dismiss();
				    	                }
				    	    			else{
				    	    				showPrompt("Please enter valid inch");
				    	    			}
    	    	        		}
			    	    		else{
			    	    			showPrompt("Please enter inch");
			    	    		}		    	        	
		    	        }
		    			else{
		    				showPrompt("Please enter valid feets");
		    			}
		    		}
				    else{
				    	showPrompt("Please enter feet");
				    }
				}
			}
		});
        Button cancel_login = (Button) v.findViewById(R.id.Button_cancel_login);
        cancel_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(us_inch_edit.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(us_feet_edit.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	public void showUSDialogLB(int lb)
	{
		View v = LayoutInflater.from(this).inflate(R.layout.weight_lb, null);
		dialog = new Dialog(this);
		dialog.setTitle("Set Weight:");
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		final EditText us_lbs_edit=(EditText)v.findViewById(R.id.weight_lbs);
		// Opens empty for a zero weight, otherwise with the current pound value.
		if(lb!=0)
			us_lbs_edit.setText(""+lb);
		Button login = (Button) v.findViewById(R.id.Button_login);
        login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				String str1=us_lbs_edit.getText().toString();
				if(str1!=null)
				{
		            // Empty text prompts and keeps the dialog open. Any other text is stored in
		            // lbs_weight with no range check, and the button label changes.
		            if(!str1.equals("") && str1.length()>0){
		            	lbs_weight=Integer.parseInt(us_lbs_edit.getText().toString());
		            	weightButton.setText(lbs_weight+" lbs");
	    				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    				imm.hideSoftInputFromWindow(us_lbs_edit.getWindowToken(), 0);
						dialog.dismiss();
	    			}
	    			else{
	    				showPrompt("Please enter weight");
	    			}
				}
			}
		});

        Button cancel_login = (Button) v.findViewById(R.id.Button_cancel_login);
        cancel_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(us_lbs_edit.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	public void showSIDialogKG(int kg)
	{
		View v = LayoutInflater.from(this).inflate(R.layout.weight_kg, null);
		dialog = new Dialog(this);
		dialog.setTitle("Set Weight:");
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		final EditText si_kg_edit=(EditText)v.findViewById(R.id.weight_kg);
		// Opens empty for a zero weight, otherwise with the current kilogram value.
		if(kg!=0)
			si_kg_edit.setText(""+kg);
		Button login = (Button) v.findViewById(R.id.Button_login);
        login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String str1=si_kg_edit.getText().toString();
				if(str1!=null)
				{
		            // Empty text prompts and keeps the dialog open. Any other text is stored in
		            // kgs_weight with no range check, and the button shows it as "N kgs".
		            if(!str1.equals("") && str1.length()>0){
		            	kgs_weight=Integer.parseInt(si_kg_edit.getText().toString());
		            	weightButton.setText(kgs_weight+" kgs");
	    				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    				imm.hideSoftInputFromWindow(si_kg_edit.getWindowToken(), 0);
						dialog.dismiss();
	    			}
	    			else{
	    				showPrompt("Please enter weight");
	    			}
				}
			}
		});
        Button cancel_login = (Button) v.findViewById(R.id.Button_cancel_login);
        cancel_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(si_kg_edit.getWindowToken(), 0);
				dialog.dismiss();
				
			}
		});
		dialog.show();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Read elsewhere through the static AddManager field, so it reflects the last screen to
		// pause or resume.
		AddManager.activityState = "Paused";
	}

	}
