/*
 * Collects the user's profile (name, age, gender, blood group, height and weight) once and stores
 * it through DBHandler, then hands over to MainMenu; if a stored record already exists, onCreate
 * forwards to MainMenu without showing the form. The unit buttons set the shared unit field and
 * clear every measurement field, the height and weight buttons open dialogs that write those
 * fields and relabel the buttons, and submit runs validate before calling insertDetail with the
 * fields that match the current unit. validate detects missing height or weight by checking
 * whether the button labels still read their placeholder text, so the dialogs and the unit buttons
 * must keep those labels in step with the fields. readFile, writeFile and urlHit are helpers for
 * app-private text files and plain HTTP GETs.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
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

public class MyDetails extends Activity  {

	EditText name_text, age_text, gender_text, weight_text;

	RadioButton kgs, lbs;
	RadioGroup rgp;
	Button submit, cancel, weightButton, heightButton, unitUSButton, unitSIButton;
	Spinner gender_spinner, bloodSpinner;
	/**
	 * Measurement state: US mode uses feet_height, inch_height and lbs_weight, while SI mode uses
	 * cm_height and kgs_weight. Zero means "not entered", so the dialogs prefill a box only when
	 * its value is non-zero.
	 */
	int feet_height, inch_height, inch, cm_height, lbs_weight, kgs_weight;
	
	AddManager addManager;
	String email, name, gender, bloodgroup;
	
	int age,weight,height;
	boolean detail_present = false;
	InputMethodManager imm;
	/**
	 * Cleared by urlHit when a request fails with an I/O error.
	 */
	private boolean connection_established;
	
	/**
	 * Starts as "US" to match the red text given to unitUSButton in handleUnit. It decides which
	 * dialogs the height and weight buttons open and which fields submit passes to insertDetail.
	 */
	private String unit = "US";
	
	DBHandler dbh;

	/**
	 * Holds the most recently opened measurement dialog; each show method replaces it, and the OK
	 * and Cancel handlers dismiss whatever it refers to when they are clicked.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before any content view is set, which is why it comes
		// ahead of both branches below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Created before the branch because onDestroy closes it on both paths, including the one
		// that forwards straight to MainMenu.
		dbh = new DBHandler(this);
		
		
		// The form is built only when no detail record is stored yet; otherwise the else branch
		// skips it.
		if (!dbh.detailInserted())
		{
			setContentView(R.layout.mydetail);

			addManager = new AddManager(this);

			name_text=(EditText)findViewById(R.id.EditText_name_detail);
			age_text=(EditText)findViewById(R.id.EditText_age_detail);
			gender_spinner = (Spinner) findViewById(R.id.Spinner02);
			bloodSpinner = (Spinner) findViewById(R.id.bgSpinner);
			submit=(Button)findViewById(R.id.submit);
			cancel=(Button)findViewById(R.id.cancel1);
			
			imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);			
			
			// Hides the keyboard before the spinner opens. Returning false leaves the touch
			// unconsumed, so the spinner still handles it and shows its list.
			gender_spinner.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					imm.hideSoftInputFromWindow(age_text.getWindowToken(), 0);
					return false;
				}
			});
			
			bloodSpinner.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					imm.hideSoftInputFromWindow(age_text.getWindowToken(), 0);
					return false;
				}
			});
			
			age_text.setOnFocusChangeListener(new OnFocusChangeListener() 
			{	
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					
					if(!hasFocus)
					{
						System.out.println("age text has lost its focus");
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				    	imm.hideSoftInputFromWindow(age_text.getWindowToken(), 0);
					}
				}
			});
			
			name_text.setOnFocusChangeListener(new OnFocusChangeListener() 
			{	
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					
					if(!hasFocus)
					{
						System.out.println("name text has lost its focus");
					}
				}
			});
			
				
			submit.setOnClickListener(new OnClickListener() 
			{  
				@Override
				public void onClick(View v) 
				{
					if (validate())
					{

						System.out.println("----Here1111");
						name=name_text.getText().toString();
						age=Integer.parseInt(age_text.getText().toString());
						// Gender and blood group are stored as the spinner's selected index in
						// text form, so the second entry is saved as "1" rather than as its label.
						gender = gender_spinner.getSelectedItemPosition()+"";
						bloodgroup = bloodSpinner.getSelectedItemPosition()+"";
						long id = 0;
						// In US mode the two height slots take feet and inches and the weight slot
						// takes pounds; in SI mode they take centimetres, -1 and kilograms.
						if(unit.equals("US")){
							id = dbh.insertDetail(name,age,gender,feet_height, inch_height	,lbs_weight,bloodgroup,unit);
						}
						else if (unit.equals("SI")) {
							id = dbh.insertDetail(name,age,gender,cm_height, -1	,kgs_weight,bloodgroup,unit);
						}
						
						// Only a positive row id counts as success; any other value leaves the
						// user on the form with no message.
						if (id >0){
							System.out.println("----Here2222");
							Intent it = new Intent(MyDetails.this,MainMenu.class);
							startActivity(it);
							finish();
						}
					}
				}
			});
			
			cancel.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					finish();
				}
			});
			
			// Must follow setContentView, because handleUnit looks up its buttons with
			// findViewById.
			handleUnit();
		}
		else
		{
			Intent intent = new Intent(MyDetails.this, MainMenu.class);
			startActivity(intent);
			finish();
		}

	}
	
	
	// Returns true if the text contains a character that is not allowed in a name.
	public boolean NameValidate(String name)
    {
		// Checks each character in turn and returns true at the first forbidden one; for example
		// "Ann@x" returns true at '@'. An empty string never enters the loop and returns false,
		// which is why validate tests for "" on its own.
		boolean result=true;
		
		for(int i=0;i<name.length();i++)
		{
			if (name.charAt(i)=='#'||name.charAt(i)=='%'||name.charAt(i)=='^'||name.charAt(i)=='&'
				||name.charAt(i)=='*'||name.charAt(i)=='('||name.charAt(i)==')'||name.charAt(i)=='+'
				||name.charAt(i)=='='||name.charAt(i)==']'||name.charAt(i)=='['||name.charAt(i)=='}'
				||name.charAt(i)=='{'||name.charAt(i)=='>'||name.charAt(i)=='<'||name.charAt(i)=='/'
				||name.charAt(i)=='|'||name.charAt(i)=='@')
			{
				return result;
			}
		}
		
		result=false;
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Leaves this screen when UpdateDialog has flagged an exit or an update install.
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate){
			finish();
		}
		addManager.init(16);

		// Shared static state on AddManager, set to "Resumed" here and to "Paused" in onPause.
		AddManager.activityState = "Resumed";

	}
	
	@Override
	protected void onPause() {
		
		super.onPause();

		AddManager.activityState = "Paused";
	}
	
	public void handleUnit()
	{
		unitUSButton = (Button)findViewById(R.id.unit_us_feet);
		unitSIButton = (Button)findViewById(R.id.unit_si_kg);
		
		heightButton = (Button)findViewById(R.id.enter_hight);
		weightButton = (Button)findViewById(R.id.enter_weight);
		
		
		// Red text marks US as the selected unit at start, matching the default value of unit.
		unitUSButton.setTextColor(Color.RED);
		
		 
		unitSIButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				unitSIButton.setBackgroundResource(R.drawable.select1);
				unitUSButton.setBackgroundResource(R.drawable.unselect1);
				
				unitUSButton.setTextColor(Color.BLACK);
				unitSIButton.setTextColor(Color.RED);
				
				// Resets the labels to the exact placeholder strings that validate compares
				// against, so switching units forces the user to enter height and weight again.
				heightButton.setText("Click to enter Height");
				weightButton.setText("Click to enter Weight");
				
				unit = "SI";
				//set to 0 in case user enters height and weight and changes the unit
				feet_height = 0;
				inch_height = 0;
				lbs_weight = 0;
				cm_height = 0;
				kgs_weight = 0;
			}
		});
		
		unitUSButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				unitUSButton.setBackgroundResource(R.drawable.select1);
				unitSIButton.setBackgroundResource(R.drawable.unselect1);
				
				unitUSButton.setTextColor(Color.RED);
				unitSIButton.setTextColor(Color.BLACK);
				
				heightButton.setText("Click to enter Height");
				weightButton.setText("Click to enter Weight");

				unit = "US";
				//set to 0 in case user enters height and weight and changes the unit
				feet_height = 0;
				inch_height = 0;
				lbs_weight = 0;
				cm_height = 0;
				kgs_weight = 0;
			}
		});
		
		
		heightButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the current values so the dialog opens prefilled with anything entered
				// earlier in this unit.
				if(unit.equals("US"))
					showUSHeightDialog(feet_height,inch_height);
				else if(unit.equals("SI"))
					showSIHeightDialog(cm_height);
			}
		});
		
		weightButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(unit.equals("US"))
					showUSDialogLB(lbs_weight);
				else if(unit.equals("SI"))
					showSIDialogKG(kgs_weight);
				
			}
		});
		
	}
	
	public String readFile(String filename)
	{	
		String readString = null;
		try 
		{
			FileInputStream fIn = openFileInput(filename);
			InputStreamReader isr = new InputStreamReader(fIn);
			char[] inputBuffer = new char[30];
			isr.read(inputBuffer);
			isr.close();
			readString = new String(inputBuffer);
			readString = readString.trim();
			Log.v("Test", "Data from file " + filename + "  is =  " + readString);
			return readString;
		} 

		catch (FileNotFoundException e) 
		{
			// A missing file is created with the default value. The method then falls through and
			// returns "NOT_SUBMITTED", which is also what it returns after any other IOException.
			writeFile(filename, "NOT_SUBMITTED");
			readFile(filename);
		} 
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
		}

		return "NOT_SUBMITTED";
	}

	public void writeFile(String filename, String value) 
	{
		
		try 
		{
			Log.v(value, "data written in file " + filename + " is = " + value);
			// MODE_PRIVATE replaces any earlier content, so the file always holds only the last
			// value written.
			FileOutputStream fOut = openFileOutput(filename, MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fOut);
			osw.write(value);
			osw.flush();
			osw.close();
		} 
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
		}
	}
	
	
	protected void onStop() {
		super.onStop();
	}
	
	@Override
    protected void onDestroy() 
    {
    	super.onDestroy();
    	
    	dbh.close();
    }
	
public boolean validate()

{
	
	boolean valid=false;
	
	// The checks run in order; the first one that fails shows its prompt and the method returns
	// false, so the user sees one message at a time.
	if(name_text.getText().toString().equals("") || name_text.getText().toString() == null || NameValidate(name_text.getText().toString()))
	{
		 showPrompt("Please enter valid name.");
		
	}
	else if(age_text.getText().toString().equals("") || age_text.getText().toString() == null)
	{
		showPrompt("Please enter age.");
	}
	else if(Double.parseDouble(age_text.getText().toString()) > 150)
	{
		showPrompt("Please enter valid age.");
	}
	else if(heightButton.getText().equals("Click to enter Height")){
		showPrompt("Please enter height.");
	}
	else if(weightButton.getText().equals("Click to enter Weight")){
		showPrompt("Please enter weight.");
	}
	else
		valid=true;
	
	return valid;

}

	
	public void showPrompt(String msg)
    {
    	System.out.println("show prompt");
    	// A new dialog is built on every call, so two failures in a row stack two alerts.
    	AlertDialog prompt = new AlertDialog.Builder(MyDetails.this).create();
		System.out.println("setting title");
    	prompt.setTitle("Note:");
     	prompt.setMessage(msg);
    	prompt.setButton("Ok", new DialogInterface.OnClickListener() 
    	{
			
			@Override
			public void onClick(DialogInterface dia, int which) 
			{
				dia.dismiss();
			}
		});
    	prompt.show();
    }
	
	
	/**
	 * Returns the trimmed response body, read to its end. On an I/O failure it returns an empty
	 * string and clears connection_established. The stream and the connection are closed either way.
	 */
	public String urlHit(String urlString) throws IOException 
	{
		Log.v("tag", "URL = "+urlString);
		
		URL url=null;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		InputStream is=null;
		HttpURLConnection conn = null;
		String s = "";
		try {
			conn = (HttpURLConnection) url.openConnection();
			Log.e("Hit","Opened urlHit1");
		if (conn != null)
		{
			Log.e("Hit","Not null urlHit1");
			conn.connect();
					
			is = conn.getInputStream();
			
			s = new String(NetHandler.readAll(is));
					
			s = s.trim();
					
			Log.v("tag","response recieved = " + s);	
		} 
		}catch (IOException e) 
		{
			connection_established=false;
			e.printStackTrace();
			s = "";
		} finally {
			// close can itself throw, which is why the method declares IOException even though the
			// request body's I/O errors are caught above.
			if (is != null) is.close();
			if (conn != null) conn.disconnect();
		}
		return s;
	}
	
	public void showSIHeightDialog(int cm)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.passwordialog, null);
		
		dialog = new Dialog(this);
		dialog.setTitle("Set Height:");
		dialog.setContentView(v);
		final EditText si_cm_edit = ((EditText)v.findViewById(R.id.hight_si));
		
		// Zero is treated as "not entered", so the box starts empty instead of showing 0.
		if(cm != 0)
			si_cm_edit.setText(""+cm);
		
		dialog.setCanceledOnTouchOutside(false);
		
		
		Button login = (Button)v.findViewById(R.id.Button_login);
		login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String cmText = si_cm_edit.getText().toString();
				if(cmText != null){

					
					if(!cmText.equals("") && cmText.length() > 0)
					{
						// cm_height is stored even when it is 0, but the label changes only for
						// non-zero values, so 0 leaves validate reporting height as missing.
						cm_height = Integer.parseInt(si_cm_edit.getText().toString());
						if(cm_height != 0) 
						{heightButton.setText(""+cm_height + "cm");}
					
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(si_cm_edit.getWindowToken(), 0);
						dialog.dismiss();
					}
					else
					{
						showPrompt("Please enter height");
					}
				}
			}
		});
		
		Button cancel_login = (Button)v.findViewById(R.id.Button_cancel_login);
		cancel_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(si_cm_edit.getWindowToken(), 0);
				// Cancel closes the dialog and keeps the values from before it opened.
				dialog.dismiss();
			}
		});
		
		dialog.show();
	
	}
	
	public void showUSHeightDialog(int feet, int inch)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.passwordialog2, null);
		
		dialog = new Dialog(this);
		dialog.setTitle("Set Height:");
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		
		final EditText us_feet_edit = ((EditText)v.findViewById(R.id.feet_us));
		final EditText us_inch_edit = ((EditText)v.findViewById(R.id.inch_us));
		
		Button login = (Button)v.findViewById(R.id.Button_login);
		
		if(feet != 0)
			us_feet_edit.setText(""+feet);
		
		if(inch != 0)
			us_inch_edit.setText(""+inch);
		
		login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String feetText = us_feet_edit.getText().toString();
				String inchText = us_inch_edit.getText().toString();

				if(feetText != null && inchText != null){
					if(!feetText.equals("") && feetText.length() > 0){
						
						// Feet are accepted from 0 to 12 and inches from 0 to 11. For example, 5
						// and 11 show as 5'11''.
						if(Integer.parseInt(feetText) >= 0 && Integer.parseInt(feetText) <= 12)
						{
							if(!inchText.equals("") && inchText.length() > 0){
								
								// Both numbers are checked before either field is written, so a
								// bad inch value leaves the earlier feet and inch values in place.
								if(Integer.parseInt(inchText) >= 0 && Integer.parseInt(inchText) < 12)
								{
									feet_height = Integer.parseInt(feetText);
									inch_height = Integer.parseInt(inchText);
									
									// With 0 feet the fields are still updated but the label is
									// not; for example 0 and 8 are stored while the button keeps
									// its placeholder, and validate asks for height again.
									if(feet_height != 0)
										heightButton.setText(""+feet_height + "'"+inch_height+"''");
									
									InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(us_inch_edit.getWindowToken(), 0);
									imm.hideSoftInputFromWindow(us_feet_edit.getWindowToken(), 0);
									dialog.dismiss();
								}
								else
								{
									showPrompt("Please enter valid inch");
								}
							}
							else
							{
								showPrompt("Please enter inch");
							}
						}
						else
						{
							showPrompt("Please enter valid feets");
						}
							
					}
					else
					{
						showPrompt("Please enter feet");
					}
				}
			}
		});
		// Cancel hides the keyboard for both boxes, since either one may hold focus.
		Button cancel_login = (Button)v.findViewById(R.id.Button_cancel_login);
		cancel_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(us_inch_edit.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(us_feet_edit.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	
	public void showUSDialogLB(int lb)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.weight_lb, null);
		
		dialog = new Dialog(this);
		dialog.setTitle("Set Weight:");
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		
		final EditText us_lbs_edit = ((EditText)v.findViewById(R.id.weight_lbs));
		
		if(lb != 0)
			us_lbs_edit.setText(""+lb);
		
		Button login = (Button)v.findViewById(R.id.Button_login);
		login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String lbsText = us_lbs_edit.getText().toString();
				if(lbsText != null){

					
					if(!lbsText.equals("") && lbsText.length() > 0)
					{
						// Any integer is accepted, including 0, which is shown as "0 lbs" and then
						// passes validate because the label has changed.
						lbs_weight = Integer.parseInt(us_lbs_edit.getText().toString());
						
						weightButton.setText(""+lbs_weight + " lbs");
						
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(us_lbs_edit.getWindowToken(), 0);
						dialog.dismiss();
					}
					else
					{
						showPrompt("Please enter weight");
					}
				}
			}
		});
		
		Button cancel_login = (Button)v.findViewById(R.id.Button_cancel_login);
		cancel_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(us_lbs_edit.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	public void showSIDialogKG(int kg)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.weight_kg, null);
		
		dialog = new Dialog(this);
		dialog.setTitle("Set Weight:");
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		
		final EditText si_kg_edit = ((EditText)v.findViewById(R.id.weight_kg));
		
		if(kg != 0)
			si_kg_edit.setText(""+kg);
		
		Button login = (Button)v.findViewById(R.id.Button_login);
		login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String kgText = si_kg_edit.getText().toString();
				if(kgText != null){

					
					if(!kgText.equals("") && kgText.length() > 0)
					{
						// As with pounds, any integer including 0 is accepted, and the label
						// switches to the "kgs" form that validate treats as entered.
						kgs_weight = Integer.parseInt(si_kg_edit.getText().toString());
						
						weightButton.setText(""+kgs_weight + " kgs");
						
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(si_kg_edit.getWindowToken(), 0);
						dialog.dismiss();
					}
					else
					{
						showPrompt("Please enter weight");
					}
				}
			}
		});
		
		Button cancel_login = (Button)v.findViewById(R.id.Button_cancel_login);
		cancel_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(si_kg_edit.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

}
