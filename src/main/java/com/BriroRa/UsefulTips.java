/*
 * Shows a full-screen, title-less page of diabetes self-care tips kept in a fixed string field,
 * with the same four footer buttons as Symptoms. onCreate sets the layout, wires the buttons,
 * creates the AddManager from the application context and then fills two text views. onResume and
 * onPause record the lifecycle state in the static AddManager field. onResume also closes the
 * screen if either UpdateDialog flag is set, and reinitialises the AddManager with 12.
 */
package com.BriroRa;

import android.app.Activity;
import android.content.Intent;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class UsefulTips extends Activity {
	
	/**
	 * Built in onCreate from the application context, whereas Symptoms passes the activity itself.
	 * onResume relies on it already being set.
	 */
	AddManager addManager;

	@Override
	protected void onResume() {
		super.onResume();
		AddManager.activityState = "Resumed";
		// Either static flag closes the screen on resume. The init call below still runs because
		// finish() does not return from the method.
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
			finish();

		addManager.init(12);
	}
	
	public void handleFooterButtons()
	{
		// One variable is reused for all four buttons; each listener is bound before the next
		// reassignment.
		Button btn = (Button) findViewById(R.id.new_entry);
		btn.setOnClickListener(new OnClickListener() 	
		{ @Override 
			public void onClick(View v) 	{
				Intent i1 = new Intent(getApplicationContext(), LogData.class);

			// Identifies this screen to LogData under the key "From", with the value exactly as
			// written here.
			i1.putExtra("From", "UsefultTips");

			// finish() right after startActivity keeps this screen off the back stack, so Back
			// from the opened screen skips it. The same holds for the other buttons.
			startActivity(i1);  finish(); } });
		
		btn=(Button) findViewById(R.id.history);
		btn.setOnClickListener
		(new OnClickListener() 	
		{ @Override 
		public void onClick(View v) {
		Intent i1 = new Intent(getApplicationContext(), History.class); 
		startActivity(i1); finish();
		} } );
		
		btn=(Button) findViewById(R.id.graph);
		btn.setOnClickListener
		(new OnClickListener() 	
		{ @Override 
		public void onClick(View v) {
		Intent i1 = new Intent(getApplicationContext(), MyGraph.class); 
		startActivity(i1); finish();
		} } );
		
		btn=(Button) findViewById(R.id.my_details);
		btn.setOnClickListener
		(new OnClickListener() 	
		{ @Override 
		public void onClick(View v) {
		Intent i2 = new Intent(getApplicationContext(), MyDetails1.class); 
		startActivity(i2); finish();
		} } );
	}
	
	@Override
	protected void onPause() {
		// Since the field is static and shared, pausing here and then resuming another activity
		// leaves it at "Resumed", because this onPause runs first.
		super.onPause();
		//Variable to hold activity status.

		AddManager.activityState = "Paused";
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.usefultips);
		// Must follow setContentView, because the button lookups search the inflated usefultips
		// layout.
		handleFooterButtons();
			
		//To create an object for add manager.

		addManager = new AddManager(getApplicationContext());
		
		//Method to display useful tips.

		display();
		
		
    }

	public void display(){
		
	    // A fixed heading goes in one view and the tips body in another.
	    TextView tv1 = (TextView) findViewById(R.id.TextView_usefultips);
	    
	    tv1.setText("USEFUL TIPS \n ");
	    TextView tv2 = (TextView) findViewById(R.id.TextView01_useful);
	    // usefulTips is set when the instance is constructed, before onCreate, so it is never
	    // null here.
	    tv2.setText(usefulTips);
	}
	/**
	 * Twelve numbered tips, each separated by the embedded "\n \n" sequences. Tip 1's sub-points a
	 * to d each start on their own line.
	 */
	String usefulTips = ("Many people avoid the long-term problems of diabetes by taking good care of themselves. " +
			"Work with your health care team to reach your ABC goals (A1C, Blood Pressure, Cholesterol): " +
			"Use this self-care plan. \n \n "+
			
			"1. Use your diabetes meal plan. If you do not have one, ask your health care team about one. \n "+
			"a-> Make healthy food choices such as fruits and vegetables, fish, lean meats, chicken or turkey without the skin, dry peas or beans, whole grains, " +
			"and low-fat or skim milk & cheese. \n b->  Keep fish and lean meat and poultry portion to about 3 ounces (or the size of a deck of cards). Bake, broil, or grill it. \n " +
			"c-> Eat foods that have less fat and salt. \n d-> Eat foods with more fiber such as whole grains cereals, breads, crackers, rice, or pasta."+
			" \n \n 2. Get 30 to 60 minutes of physical activity on most days of the week. Brisk walking is a great way to move more. \n \n "+
			"3. Stay at a healthy weight by using your meal plan and moving more. \n \n 4. Ask for help if you feel down. " +
			"A mental health counselor, support group, member of the clergy, friend, or family member who will listen to your concerns " +
			"may help you feel better. \n \n "+
		"5. Learn to cope with stress. Stress can raise your blood glucose (blood sugar). While it is hard to remove stress from your life, you can learn to handle it. " +
		"\n \n 6. Stop smoking. \n \n 7. Take medicines even when you feel good. Ask your doctor if you need aspirin to prevent a heart attack or stroke. " +
		"Tell your doctor if you cannot afford your medicines or if you have any side effects. " +
		"\n \n 8. Check your feet every day for cuts, blisters, red spots, and swelling. Call your health care team right away about any sores that do not go away. " +
		"\n \n 9. Brush your teeth and floss every day to avoid problems with your mouth, teeth, or gums. " +
		"\n \n 10. Check your blood glucose (blood sugar). You may want to test it one or more times a day. " +
		"Use this application to keep a record of your blood glucose numbers. Be sure to take this record to your doctor visits. " +
		"\n \n 11. Check your blood pressure if your doctor advises. \n \n 12. Report any changes in your eyesight to your doctor. \n \n ");

}
