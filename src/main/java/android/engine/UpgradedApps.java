package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BriroRa.R;

import java.util.Vector;

/**
 * Shows upgraded apps as an expandable list. Each group is one app, and its single child holds the
 * full details and a buy button.
 */
public class UpgradedApps extends Activity
{
	ExpandableListView upgradedAppsList;
	Button cancel;
	LayoutInflater layoutInflater;
	EngineIO engineIO;
	NetHandler netHandler;
	Resources resources;
	Bitmap defaultIcon;
	static Bitmap[] icon;
	Vector<String> appName = new Vector<String>();
	Vector<String> appIcon = new Vector<String>();
	Vector<String> SmallDesc = new Vector<String>();
	Vector<String> longDesc = new Vector<String>();
	Vector<String> screenShot1 = new Vector<String>();
	Vector<String> screenShot2 = new Vector<String>();

	/**
	 * Every message redraws the list, keeping its expanded groups, so the group rows pick up icons
	 * downloaded so far. The message contents are ignored.
	 */
	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The handler is created as a field while the activity is constructed on the main
			// thread, so this runs on the UI thread even when the download thread sends to it.
			((BaseExpandableListAdapter) upgradedAppsList.getExpandableListAdapter()).notifyDataSetChanged();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.engine_upgraded_apps);

		layoutInflater = getLayoutInflater();
		engineIO = new EngineIO(this);
		netHandler = new NetHandler(this);
		resources = getResources();
		defaultIcon = BitmapFactory.decodeResource(resources, R.drawable.engine_android_icon);
		// There is one slot per upgraded app. Every slot starts as the default icon, so a group
		// row always has a bitmap while downloads are still running.
		icon = new Bitmap[engineIO.getUpgradedAppCount()];

		for (int i = 0; i < icon.length; i++)
		{
			icon[i] = defaultIcon;
		}

		// Downloads start before the first adapter is set. That adapter shows the defaults, and
		// each later message redraws it with whatever icons have arrived.
		initIcons();

		upgradedAppsList = (ExpandableListView) findViewById(R.id.ExpandableListView_upgraded_apps);
		upgradedAppsList.setAdapter(new MyExpandableListAdapter(this));
		cancel = (Button) findViewById(R.id.Button_cancel_upgraded_app);
		// AppState only picks the cancel label: "Entry" gives Back and "Exit" gives Exit. Any
		// other value keeps the layout's label, and the button finishes the activity in every
		// case.
		Bundle bundle = getIntent().getExtras();
		String check = bundle.getString("AppState");
		if (check.equals("Entry"))
		{
			cancel.setText("Back");
		}
		else if (check.equals("Exit"))
		{
			cancel.setText("Exit");
		}
		cancel.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	/**
	 * Fetches each app icon on a background thread in index order. A null bitmap keeps the default
	 * icon. One message is sent per app whether or not its download worked, so the list is redrawn
	 * once per app. The downloads stop once the screen is destroyed.
	 */
	public void initIcons()
	{
		new Thread()
		{
			public void run()
			{
				super.run();

				for (int i = 0; i < engineIO.getUpgradedAppCount() && !isDestroyed(); i++)
				{
					Bitmap bmp = netHandler.getImageFromUrl(engineIO.getAppIcon().get(i));

					if (bmp != null)
					{
						icon[i] = bmp;
					}
					System.out.println("gettinng " + i + " icon");
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		engineIO.close();
	}

	/**
	 * The group count is the size of the app-name list. Row content is read from engineIO by
	 * position, and the groups entries stay null.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter
	{
		private String[] groups;
		Context context;
		
		public MyExpandableListAdapter(Context context)
		{
			this.context = context;
			groups = new String[engineIO.getAppName().size()];
		}

		public Object getChild(int groupPosition, int childPosition)
		{
			return null;
		}

		public long getChildId(int groupPosition, int childPosition)
		{
			return childPosition;
		}

		public int getChildrenCount(int groupPosition)
		{
			// Every app has exactly one details child.
			return 1;
		}

		public TextView getGenericView()
		{
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 64);
			TextView textView = new TextView(UpgradedApps.this);
			textView.setTextSize(20f);
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			textView.setPadding(36, 0, 0, 0);
			return textView;
		}

		/**
		 * A fresh details view is inflated on each call, and convertView is not reused. groupPos
		 * is a final copy so the click listener can read it.
		 */
		public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			final int groupPos = groupPosition;
			View v = layoutInflater.inflate(R.layout.engine_upgraded_file2, null);
			Button buyButton = (Button) v.findViewById(R.id.Button_buy_upgraded_app);
			WebView iconWebView = (WebView) v.findViewById(R.id.webview_icon);
			WebView screenShot1WebView = (WebView) v.findViewById(R.id.webview_ss1);
			WebView screenShot2WebView = (WebView) v.findViewById(R.id.webview_ss2);
			TextView appNameTextView = (TextView)v.findViewById(R.id.TextView_upgraded_app_name);
			TextView smallDescTextView = (TextView)v.findViewById(R.id.TextView_upgraded_app_sdesc);
			TextView longDescTextView = (TextView)v.findViewById(R.id.TextView_upgraded_app_ldesc);
			
			buyButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					// Opens this app's buy link with a plain VIEW intent, so any app registered
					// for that URI can handle it.
					Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(engineIO.getUpgradedAppBuyLinks().get(groupPos)));
					startActivity(viewIntent);
				}
			});
			
			// The WebView fetches the icon itself from an img tag sized 50x50. The URL is placed
			// between single quotes exactly as stored.
			String data = "<html><body><img src='" + engineIO.getAppIcon().get(groupPos) + "'" + " width=50 height=50>" + 
											  "</body></html>";
			iconWebView.loadData(data, "text/html", "utf-8");
			iconWebView.setWebViewClient(new HelloWebViewClient());
			
			// Both screenshots are drawn at 150x200.
			data = "<html><body><img src='" + engineIO.getScreenShot1().get(groupPos) + "'" + " width=150 height=200>" + "</body></html>";
			screenShot1WebView.loadData(data,"text/html","utf-8");
			screenShot1WebView.setWebViewClient(new HelloWebViewClient());
									
			data = "<html><body><img src='" + engineIO.getScreenShot2().get(groupPos) + "'" + " width=150 height=200>" + "</body></html>";
			screenShot2WebView.loadData(data,"text/html","utf-8");
			screenShot2WebView.setWebViewClient(new HelloWebViewClient());
			
			appNameTextView.setText(engineIO.getAppName().get(groupPos));
			smallDescTextView.setText(engineIO.getSmallDesc().get(groupPos));
			longDescTextView.setText(engineIO.getLongDesc().get(groupPos));
			
			return v;
		}

		public Object getGroup(int groupPosition)
		{
			return groups[groupPosition];
		}

		public int getGroupCount()
		{
			return groups.length;
		}

		public long getGroupId(int groupPosition)
		{
			return groupPosition;
		}

		/**
		 * Builds the group row in code. The icon sits at the left with the name to its right and
		 * the short description below the name. The price sits at the top right with the star
		 * image below it.
		 */
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			View v = convertView;

			try
			{
				RelativeLayout layout = new RelativeLayout(context);
				v = layout;

				layout.setPadding(0, 5, 0, 5);

				RelativeLayout.LayoutParams inlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT); // make it full screen width and height

				RelativeLayout.LayoutParams iconlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				iconlayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT); // align this to the parent's left

				ImageView imageView = new ImageView(context);
				// Ids 1 to 5 only need to be unique inside this RelativeLayout, because the
				// RIGHT_OF and BELOW rules look them up.
				imageView.setId(1); // Assign an id
				imageView.setPadding(5, 0, 0, 0);
				// Reads the shared icon array, so the row shows whichever downloads had finished
				// when the list was last redrawn.
				imageView.setImageBitmap(icon[groupPosition]);
				layout.addView(imageView, iconlayout); // add it to the layout with the LayoutParams assigned

				RelativeLayout.LayoutParams text1layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				text1layout.addRule(RelativeLayout.RIGHT_OF, imageView.getId()); // align this to the right of imageView

				TextView textView = new TextView(context);
				textView.setText(engineIO.getAppName().get(groupPosition));
				textView.setTextColor(Color.BLACK);
				textView.setTextSize(20f);
				textView.setPadding(5, 0, 0, 0);
				textView.setTypeface(Typeface.SERIF);
				textView.setId(2); // Assign an id

				RelativeLayout.LayoutParams text2Layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The short description goes right of the icon and below the name. text1layout
				// sets only RIGHT_OF, so the name stays at the top.
				text2Layout.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
				text2Layout.addRule(RelativeLayout.BELOW, textView.getId());

				layout.addView(textView, text1layout); // add it to the layout with the LayoutParams assigned

				TextView altTextView = new TextView(context);
				String data = engineIO.getSmallDesc().get(groupPosition);
				// The description is cut to 18 characters, and "..." is always appended. A
				// 25-character text shows its first 18 plus "...", and a 10-character text shows
				// all 10 plus "...".
				if (data.length() > 18)
				{
					data = data.substring(0, 18);
				}
				altTextView.setText(data + "...");
				altTextView.setPadding(5, 0, 0, 0);
				altTextView.setId(3); // Assign an id
				altTextView.setTextColor(Color.BLACK);

				layout.addView(altTextView, text2Layout); // add it to the layout with the LayoutParams assigned

				RelativeLayout.LayoutParams text3layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				text3layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); // align this to the parent's right

				TextView priceTextView = new TextView(context);
				// A price whose first character is '0' shows as "Free", for example "0" or "0.00".
				// Any other price string, an empty one too, is shown unchanged.
				if (engineIO.getPrice().get(groupPosition) != null && engineIO.getPrice().get(groupPosition).startsWith("0"))
				{
					priceTextView.setText("Free");
				}
				else
				{
					priceTextView.setText(engineIO.getPrice().get(groupPosition));
				}
				priceTextView.setPadding(0, 5, 5, 0);
				priceTextView.setTextColor(Color.BLACK);
				priceTextView.setId(4); // Assign an id

				layout.addView(priceTextView, text3layout); // add it to the layout with the LayoutParams assigned

				RelativeLayout.LayoutParams starlayout = new RelativeLayout.LayoutParams(50, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The star image is 50 px wide, right aligned, and sits below the price.
				starlayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); // align this to the parent's right

				starlayout.addRule(RelativeLayout.BELOW, priceTextView.getId());

				ImageView starimageView = new ImageView(context);
				starimageView.setId(5); // Assign an id
				starimageView.setPadding(0, 0, 5, 0);

				// Ratings 0 to 5 map to the star drawables. Any other integer leaves the image
				// empty, and a non-numeric rating throws into the catch below before the image is
				// added.
				if (Integer.parseInt(engineIO.getRating().get(groupPosition)) == 1)
				{
					starimageView.setImageResource(R.drawable.engine_star1);
				}
				else if (Integer.parseInt(engineIO.getRating().get(groupPosition)) == 2)
				{
					starimageView.setImageResource(R.drawable.engine_star2);
				}
				else if (Integer.parseInt(engineIO.getRating().get(groupPosition)) == 3)
				{
					starimageView.setImageResource(R.drawable.engine_star3);
				}
				else if (Integer.parseInt(engineIO.getRating().get(groupPosition)) == 4)
				{
					starimageView.setImageResource(R.drawable.engine_star4);
				}
				else if (Integer.parseInt(engineIO.getRating().get(groupPosition)) == 5)
				{
					starimageView.setImageResource(R.drawable.engine_star5);
				}
				else if (Integer.parseInt(engineIO.getRating().get(groupPosition)) == 0)
				{
					starimageView.setImageResource(R.drawable.engine_star0);
				}
				layout.addView(starimageView, starlayout); // add it to the layout with the LayoutParams assigned
			}
			catch (Exception e)
			{
				// Any exception while building the row returns the layout as built so far, or the
				// recycled convertView when none was made.
				e.printStackTrace();
			}

			return v;
		}

		public boolean hasStableIds()
		{
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			return true;
		}
	}
}
