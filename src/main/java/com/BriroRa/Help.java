/*
 * Shows a full-screen help screen with fixed text about the app's sections and a back button that
 * closes it. onCreate sets up the layout, creates the AddManager and fills the text views.
 * onResume and onPause record the screen's state in a static field of AddManager, and onResume
 * finishes the screen when either UpdateDialog flag is set, then calls init on the manager.
 */
package com.BriroRa;

import android.app.Activity;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class Help extends Activity
{
	AddManager addManager;
	Button back;

	@Override
	protected void onResume()
	{
		super.onResume();
		// activityState is static, so this value is shared with any other code reading AddManager.
		AddManager.activityState="Resumed";
		if(UpdateDialog.exitApp||UpdateDialog.installUpdate)
		finish();
		// addManager is assigned in onCreate, which Android runs before onResume.
		addManager.init(7);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		AddManager.activityState="Paused";
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.help1);

	((Button) findViewById(R.id.Button_back1)).setOnClickListener(new Button.OnClickListener() {

	public void onClick(View v) {
	finish();
	}
	});
    //verifying ads
	addManager=new AddManager(Help.this);
    //Display the details	
    display();

	}

/**
 * ~f:display
 * t:display infomation
 * */
	public void display()
	{
	    // These lookups only find views once setContentView(R.layout.help1) has run in onCreate.
	    TextView tv1=(TextView)findViewById(R.id.TextView01_help);
		TextView tv2=(TextView)findViewById(R.id.TextView02_help);
		TextView tv3=(TextView)findViewById(R.id.TextView03_help);
		TextView tv4=(TextView)findViewById(R.id.TextView04_help);
		TextView tv5=(TextView)findViewById(R.id.TextView05_help);
		TextView tv6=(TextView)findViewById(R.id.TextView06_help);
		TextView tv7=(TextView)findViewById(R.id.TextView07_help);
		TextView tv8=(TextView)findViewById(R.id.TextView08_help);
		TextView tv15=(TextView)findViewById(R.id.TextView15_help);
		TextView tv16=(TextView)findViewById(R.id.TextView16_help);

		tv1.setText("Log Entries: ");
		tv2.setText("Record your daily water consumptions (Water you drink).\n");
		tv3.setText("History: ");
		tv4.setText("Track your Water Consumption log entries.  \n");
		tv5.setText("Graph:");
		tv6.setText("View the graphical representation of your Water Consumption. \n");
		tv7.setText("Advantages of drinking water:");
		tv8.setText("Know the good effects of drinking more water.\n ");
		tv15.setText("My Details:");
		tv16.setText(" Allows you to Edit your personal details.\n ");


	}

}
