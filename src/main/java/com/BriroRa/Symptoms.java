/*
 * Shows a full-screen, title-less page of fixed text about drinking water, plus a ten-item list,
 * with four footer buttons. Each button opens another screen and closes this one. onCreate sets up
 * the window, wires the buttons, creates the AddManager and fills the text views, in that order.
 * onResume and onPause record the lifecycle state in a static AddManager field, and onResume
 * reinitialises the AddManager every time the screen comes back to the foreground. On resume the
 * screen also closes itself if either of UpdateDialog's static exit or install flags is set.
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

public class Symptoms extends Activity {
 
TextView tv1, tv2, tv3, tv4, tv5, tv6;
/**
 * Created in onCreate and used in onResume. The Android lifecycle always runs onCreate before the
 * first onResume, so it is set by the time onResume uses it.
 */
AddManager addManager;
	
@Override
protected void onPause() {
	// activityState is static, so it holds whatever the most recent pause or resume wrote. When
	// moving from here to another screen, this onPause runs before the next activity's onResume,
	// so the value settles at "Resumed".
	super.onPause();
	//Variable to hold activity status.

	AddManager.activityState = "Paused";
}	

public void handleFooterButtons()
{
	// btn is reused for all four buttons. Each listener is attached before the variable is
	// reassigned, so reassigning it does not affect the buttons already wired.
	Button btn = (Button) findViewById(R.id.new_entry);
	btn.setOnClickListener(new OnClickListener() 	
	{ @Override 
		public void onClick(View v) 	{
			Intent i1 = new Intent(getApplicationContext(), LogData.class);

		// Tags the LogData launch with this screen's identifier under the key "From".
		i1.putExtra("From", "Symptoms");

		// Calling finish() after startActivity removes this screen from the back stack, so Back
		// from the new screen does not return here. The other three buttons do the same.
		startActivity(i1);  finish(); } });
	
	btn=(Button) findViewById(R.id.history);
	btn.setOnClickListener
	(new OnClickListener() 	
	{
		@Override 
	public void onClick(View v) {
	Intent i1 = new Intent(getApplicationContext(), History.class); 
	startActivity(i1); finish();
	} } );
	
	btn=(Button) findViewById(R.id.graph);
	btn.setOnClickListener
	(new OnClickListener() 	
	{
		@Override 
	public void onClick(View v) {
	Intent i1 = new Intent(getApplicationContext(), MyGraph.class); 
	startActivity(i1); finish();
	} } );
	
	btn=(Button) findViewById(R.id.my_details);
	btn.setOnClickListener
	(new OnClickListener() 	
	{
		@Override 
	public void onClick(View v) {
	Intent i2 = new Intent(getApplicationContext(), MyDetails1.class); 
	startActivity(i2); finish();
	} } );
	
}

@Override
protected void onResume() {
	super.onResume();
	AddManager.activityState = "Resumed";
	// Either static flag closes the screen as soon as it resumes. finish() does not end this
	// method, so the init call below still runs on this pass.
	if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
		finish();

	// Runs on every resume with the argument 5; UsefulTips passes 12.
	addManager.init(5);
}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android throws if a window
		// feature is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.symptoms1);
		
		// The footer wiring needs the layout set just above, since findViewById returns null
		// before the content view exists.
		handleFooterButtons();
		//To prepare add manager ready.

		addManager = new AddManager(this);
		display();
		
	
    }
    	
    /**
     * Looks up each text view in the symptoms1 layout and gives it fixed text. The long paragraph
     * block goes in TextView02_sym, a heading in TextView01ss, and the ten numbered reasons in
     * TextView02ss through TextView11ss, one per view. All lookups are locals, so a missing id in
     * the layout makes the matching setText throw.
     */
    public void display(){
    	
   TextView tv2=(TextView)findViewById(R.id.TextView02_sym);
    	
   TextView tv7=(TextView)findViewById(R.id.TextView01ss);
   
   TextView tv8=(TextView)findViewById(R.id.TextView02ss);
   TextView tv9=(TextView)findViewById(R.id.TextView03ss);
   TextView tv10=(TextView)findViewById(R.id.TextView04ss);
   TextView tv11=(TextView)findViewById(R.id.TextView05ss);
   TextView tv12=(TextView)findViewById(R.id.TextView06ss);
   TextView tv13=(TextView)findViewById(R.id.TextView07ss);
   TextView tv14=(TextView)findViewById(R.id.TextView08ss);
   TextView tv15=(TextView)findViewById(R.id.TextView09ss);
   TextView tv16=(TextView)findViewById(R.id.TextView10ss);
   TextView tv17=(TextView)findViewById(R.id.TextView11ss);
   
   
    									
   	// The paragraph is built as one concatenation. Only a few pieces end with a newline and tab,
   	// so most section titles run straight on from the sentence before them.
   	tv2.setText("Drinking Water Revs up the Metabolism." +
   	 "German researches reported that after test subjects drank two cups of water, their " +
   	"metabolism soared by 30% and stayed elevated for 30-40 minutes.\n \t" +
   	"Drinking 10-12 glasses of water a day can help you lose weight. Now how is that for a benefit ?" +
   	"What that means in weight loss terms is that drinking water increases the calories you burn while exercising. " +
   	"After your exercise session is completed and you drink more water your body continues to burn calories. Who knew?\n \t" +
   	"The better news is for couch potatoes. The metabolism is still affected in a positive way by drinking water, even if you don't work out." +
   	"Drinking Water is the Ultimate Anti-Aging Ingredient." 
   	+"Water is the ultimate anti-aging product. Water plumps up the skin and smoothes out some facial wrinkles. " +
   	"Water is the only true moisturizer. The common sense reason to drink water is that our bodies are made up " +
   	"of mostly this substance." +
   	
    "Water is Fuel to the Body. " +
   	"We lose a certain amount of water each day through urination, respiration and perspiration. We must replace this fluid to remain healthy. " +
   	"The body is estimated to be made up of from 60-70 percent water. So to keep our bodies running smoothly, we have to replace the water on" +
    " a daily basis .Water regulates the temperature of the body." +
   	" If you are prone to chills or hot flashes, try drinking more water. You can't get your body in balance without giving it all the" +
    " liquid nutrients that it requires. Since our blood is over 50% water, we need the blood flowing smoothly to take nutrients to our organs." +
    " Every organ in the body needs water to operate properly." +
   "Water is Brain Food." +
   	"" + "If you are having a fuzzy day, and the brain does not seem to be working properly, " +
   	"drink a glass of water. The brain depends on the water flowing through your body to work efficiently. " +
   	"The whole truth is drinking sufficient amounts of water to keep your body running smoothly is the best gift " +
   	"that you can give yourself .Think of drinking water to replace lost fluids as being as important as putting gas in " +
   	"your automobile. Each day that you drive your car, you use gas. At some point all of the gas is depleted. " +
   	"In order for the car to run, you have to stop at the gas station." +
   	"The same principal holds true with replenishing the water that your body loses on a daily basis. " +
   	"Unfortunately, you can not wait until the body has used up its total supply. You must replace the fluids in your body " +
   	"on a daily basis. If you stop drinking water or you do not drink enough, your body may be found on the side of the road." +
    " The sign might read" +
   	 	" OUT OF WATER.");
   
   // The heading ends with a newline so that a blank line sits under it in its own view.
   tv7.setText("10 Reasons why you have to drink more water: \n ");
   
   tv8.setText("1) Get Healthy Skin.");
   tv9.setText("2) Flush Toxins.");
   tv10.setText("3) Reduce Your Risk Of Heart Attack.");
   tv11.setText("4) Cushion And Lube Your Joints And Muscles.");
   tv12.setText("5) Get Energized And Be Alert. ");
   tv13.setText("6) Stay Regular.");
   tv14.setText("7) Reduce Your Risk Of Disease And Infection.");
   tv15.setText("8) Regulate Your Body Temperature.");
   tv16.setText("9) Burn More Fat And Build More Muscle.");
   tv17.setText("10) Get Well.");
}
    
}
