/*
 * Shows one full-screen image ad that is requested, parsed and downloaded while a cancellable
 * progress dialog is up. onCreate builds the request and click-report addresses from Config
 * values, the screen size and the Android ID, then starts the Load task. Load fetches the XML
 * through NetHandler in the background and copies the first entry that FullAdsParser collected
 * into this activity's fields. onPostExecute then downloads the image, marks the data as received,
 * closes the dialog and reveals the exit button. A tap on the click layout then opens the decoded
 * link and reports the click to the server.
 */
package android.engine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.BriroRa.R;

import java.io.ByteArrayOutputStream;

public class FullAds extends Activity {

	public static int TEMP_FULL_ADS_COUNT = 0;
	/**
	 * FULL_ADS_COUNT and FULL_ADS_TIMES are overwritten with the Counter and Times values of each
	 * loaded ad; being static, the new values outlive this screen and are seen by every instance.
	 */
	public static int FULL_ADS_COUNT = 3;
	public static int FULL_ADS_TIMES = 5;
	public static int TEMP_FULL_ADS_TIMES = 0;

	ImageView FULL_ADS_LAYOUT;
	
	Button FULL_ADS_EXIT;
	LinearLayout FULL_ADS_CLICK_LAYOUT;
	public Bitmap FULL_ADS_BITMAP;

	/**
	 * Set only at the end of onPostExecute; until then taps on the click layout do nothing.
	 */
	public boolean data_recived = false;

	public String FULL_ADS_SRC = null;
	public String FULL_ADS_LINK = null;
	public String FULL_ADS_ID = null;

	public String SEND_URL_TO_SERVER = "";

	/**
	 * onCreate replaces this before Load reads it, so the fixed query values here are never sent
	 * by the shown code.
	 */
	String URL = "http://ads.example/Android/FullAd/AdsFullReq.aspx?Duc=YOUR_DUC&PID=YOUR_PID&W=480&H=800&IMEI=000000000000000&AndroidID=0000000000000000";
	
	String xml;
	
	ProgressDialog progressDialog;
	
	FullAdsParser fullAdsParser;
	
	/**
	 * Lets the dialog's cancel listener tell a user's cancel (still false) from the cancel that
	 * onPostExecute issues after loading (already true).
	 */
	private boolean adLoaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		adLoaded=false;
		setContentView(R.layout.engine_full_adds);

		FULL_ADS_CLICK_LAYOUT = (LinearLayout) findViewById(R.id.click_layout);
		
		// Because the dialog is cancelable, the back key during loading reaches the listener
		// below, while outside touches are ignored.
		progressDialog = ProgressDialog.show(this, "", "Please wait...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		
		// Cancelling before the ad has loaded closes the screen
		progressDialog.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				System.out.println("117 cancelll"+adLoaded);
				
				// Only a cancel before loading ends closes the activity; the later programmatic
				// cancel leaves it open.
				if (adLoaded==false) {
					System.out.println("117 cancelll");
					adLoaded=false;					
					finish();
				}
			}
		});
		Config c = new Config(getApplicationContext());
		String DUC = c.getDUC();
		String PID = c.getPID();
		

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int hieght = display.getHeight();

		
		
		String IMEI = c.getIMEI();
		String andriodID = Settings.Secure.getString(FullAds.this
				.getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		System.out.println("ID Android Id "+andriodID);
		
			// Built after the display query, so W and H carry the real screen size, for example
			// W=720&H=1280 on a 720 by 1280 display.
			URL ="http://ads.example/Android/FullAd/AdsFullReq.aspx?Duc="
				 				+ DUC + "&PID=" + PID + "&W=" + width
				 				+ "&H=" + hieght+ "&IMEI="+IMEI+"&AndroidID="+andriodID;

		 // The click handler appends FULL_ADS_LINK to this in its raw form, while the browser gets
		 // the decoded form.
		 SEND_URL_TO_SERVER = "http://ads.example/Android/FullAd/AdsFullClick.aspx?Duc="
					+ DUC + "&PID=" + PID + "&Target=";
		
		FULL_ADS_EXIT = (Button) findViewById(R.id.full_ads_exit);
		// Hidden until onPostExecute shows it, so while loading, the only way out is cancelling
		// the dialog.
		FULL_ADS_EXIT.setVisibility(View.GONE);
		FULL_ADS_EXIT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The click listener below is attached afterwards; a tap before loading ends is still
		// ignored through data_recived.
		new Load().execute("");

		FULL_ADS_CLICK_LAYOUT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (data_recived) {
					Uri uri = Uri.parse(FullAds
							.decode(FULL_ADS_LINK));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);

					// Report the click to the ad server
					NetHandler nHandler = new NetHandler(getApplicationContext());
					nHandler.getDataFrmUrl(SEND_URL_TO_SERVER + FULL_ADS_LINK);
					
					System.out.println("SEND_URL_TO_SERVER = "+ SEND_URL_TO_SERVER);

				}

			}
		});

	}
	
	// Decodes a URL-encoded string ('+' as space, %XX as a byte)
	 public static String decode (final String s)
	    {
	        final ByteArrayOutputStream out = new ByteArrayOutputStream( s.length() );
	        for ( int i=0; i<s.length(); i++ )
	        {
	            int c = s.charAt( i );
	            if ( c == '+' )
	            {
	                out.write( ' ' );
	            }
	            else if ( c == '%' )
	            {
	                // Two hex digits form one byte, for example "%41" gives 4*16+1 = 65; a '%'
	                // with fewer than two chars after it makes charAt throw.
	                final int c1 = Character.digit( s.charAt(++i), 16 );
	                final int c2 = Character.digit( s.charAt(++i), 16 );
	                out.write( c1 * 16 + c2 );
	            }
	            else out.write( c );
	        }
	        // ByteArrayOutputStream.write keeps only the low 8 bits of each char, and toString
	        // decodes the bytes with the platform default charset.
	        return out.toString();
	    }

	/**
	 * Network fetch and parsing run in doInBackground; onPostExecute then runs on the UI thread
	 * and fills the views.
	 */
	class Load extends AsyncTask<String, Integer, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			NetHandler nHandler = new NetHandler (getApplicationContext());
			xml =nHandler.getDataFrmUrl(URL);
			
			try {
				
				if(xml!=null)
				{
					FullAdsParser parser=new FullAdsParser();
					parser.parse(xml);
					fullAdsParser=new FullAdsParser();		
					
					// Only entry 0 is used; an empty list throws here and the catch below closes
					// the activity.
					FULL_ADS_SRC=FullAdsParser.full_ads_details_data.get(0).SRC_TAG_DATA;
					FULL_ADS_LINK=FullAdsParser.full_ads_details_data.get(0).LINK_TAG_DATA;
					FULL_ADS_ID=FullAdsParser.full_ads_details_data.get(0).ID_TAG_DATA;
					// A Counter or Times text that is not an integer throws NumberFormatException,
					// which also ends in finish().
					FULL_ADS_COUNT=Integer.parseInt(FullAdsParser.full_ads_details_data.get(0).COUNTER_TAG_DATA);
					FULL_ADS_TIMES=Integer.parseInt(FullAdsParser.full_ads_details_data.get(0).TIMES_TAG_DATA);
					FULL_ADS_LAYOUT = (ImageView) findViewById(R.id.full_ads_background);			
					FULL_ADS_EXIT = (Button) findViewById(R.id.full_ads_exit);
				}else {
					// onPostExecute still runs after this; with FULL_ADS_SRC still null, decode
					// throws there and the catch finishes again.
					finish();
					
			}
			}catch (Exception e) {
				finish();
			}
			
			
			return null;
		}
		
		
		 @Override
		 protected void onPostExecute(Integer result) {
			 try{
				 // The bitmap is fetched only once per activity instance; the image request is
				 // made from onPostExecute, on the UI thread.
				 if (FULL_ADS_BITMAP == null) {
						FULL_ADS_BITMAP = new NetHandler(
								getApplicationContext())
								.getImageFromUrl(FullAds.decode(
										FULL_ADS_SRC));
						System.out.println("Src = "
								+ FullAds.decode(FULL_ADS_SRC));
					}
					if (FULL_ADS_BITMAP != null) {
						FULL_ADS_LAYOUT.setImageBitmap(FULL_ADS_BITMAP);
						FULL_ADS_LAYOUT.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
							}
						});
						
					}
					data_recived = true;
					adLoaded=true;
					// adLoaded must already be true here, because cancel() calls the listener set
					// in onCreate, which would otherwise finish the activity.
					progressDialog.cancel();
					FULL_ADS_EXIT.setVisibility(View.VISIBLE);
			 }catch (Exception e) {
				 finish();
			}

			super.onPostExecute(result);
		 }
		 
		 
		 @Override
		 protected void onPreExecute() {
		 super.onPreExecute();
		 }
	

	}

}
