package com.BriroRa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Plots one point per stored row on a grid with 11 horizontal lines labelled 2 to 22, and scrolls
 * sideways once there are more than 10 rows.
 */
public class Graph_view1 extends View {
	/**
	 *Data
	 * */
	Context context;
	String[] year;
	String lastYear;
	int iStartingX=40,
	sys[]=new int[0],
	dia[]=new int[0],
	axisValue;
	int iStartingY;
	int maxXPoints = 9,sx=0;
	float  h,w;
	int minYLines = 10;
	/**
	 * sx is the horizontal scroll offset. Fixed parts are drawn at hSpace+sx so they stay in place
	 * on screen while the content scrolls.
	 */
	float hSpace,vSpace,space = 0.0f,water[]=new float[0];
	String date[]=new String[0],dateTemp[];
	DBHandler dbh;
	private GestureDetector mGestureDetector;

	Paint water_Paint,Line_Paint,Systolic_Paint,Text_Paint, ok_paint,low_paint,Dotted_Line, lPaint, mPaint;

	public  Graph_view1(Context context,AttributeSet attr)
	{
		super(context,attr);

		dbh = new DBHandler(context);


		initialize();
		//initializing the paint for various use

		// Paint for water intake values (dots, lines and legend)
		water_Paint= new Paint();
		water_Paint.setColor(Color.MAGENTA);

		//Paint for axes and graph text
		Line_Paint=new Paint();
		Line_Paint.setARGB(255, 0, 0, 0);
		Line_Paint.setTextSize(15);

		Systolic_Paint= new Paint();
		Systolic_Paint.setColor(Color.MAGENTA);

		// Paint for axis labels and dates
		Text_Paint=new Paint();
		Text_Paint.setColor(Color.BLACK);

		// Paints for the "Ok" and "Low" threshold lines
		ok_paint= new Paint();
		ok_paint.setColor(Color.GREEN);
		low_paint= new Paint();
		low_paint.setColor(Color.RED);

		lPaint=new Paint();
		lPaint.setColor(Color.RED);

		mPaint=new Paint();

		mGestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onScroll(MotionEvent m1, MotionEvent m2,
							float xS, float yS)
							{
						// horizontal scrolling only when there are more entries than fit
						if(minYLines>10)
						{
							sx=getScrollX();
							sx+=xS;
							System.out.println(""+sx+""+xS);

							// The offset is clamped at 0 on the left, and on the right where the last
							// point is one step from the edge.
							sx=Math.min(sx,(int)(hSpace+(water.length+1)*space-getWidth()));
							if(sx<0)sx=0;
							scrollTo(sx,getScrollY());
							invalidate();
						}

								return true;
							}

					// Returning true on down is what lets the detector receive the following move
					// events and report scrolls.
					public boolean onDown(MotionEvent e) {
						return true;
					}
				}
				);
	}
	/**
	 * ~f:initialize()
	 * t:initialize the data
	 * */

	public void initialize()
	{
		System.out.println("initialize called");
		DBHandler.Row tempRow;
		List<DBHandler.Row> data=dbh.fetchAllRows();
		int i;
		// With no rows the arrays keep their empty initial values.
		if(data.size()>0)
		{
			water=new float[data.size()];

			date=new String[data.size()];

			year=new String[data.size()];
			dateTemp=new String[data.size()];

			System.out.println("No of date="+data.size());
			for(i=0;i<data.size();i++)
			{

				// A row that fails to parse leaves water[i] at 0 and date[i] null.
				try{
					tempRow=data.get(i);
					water[i]=Float.parseFloat(tempRow.water);
					System.out.println("water="+water[i]);
					/**
					 *DB Date Format :(2009-04-02 14:28:58) */
					dateTemp[i]=tempRow.date;
					System.out.println("dateTemp["+i+"] = "+dateTemp[i]);
					splitDate(dateTemp[i],i);
				}
				catch(Exception e)
				{
				}
			}
		}

	}
	/**
	 * ~f:splitDate()
	 * t:split the date into
	 * y:2009
	 * M:4
	 * d:02*/
	public void splitDate(String dateDB, int pos)
	{
		System.out.println("datedb is " + dateDB);
		String[] dateParts=dateDB.split("-");

		// the year is shown only when it changes
		if(dateParts[0].equals(lastYear))
			year[pos] = "0";
		else
			year[pos] = dateParts[0];
		lastYear=dateParts[0];
		System.out.println("last year is " + year[pos]);
		System.out.println("last year is" + lastYear);
		// Pads the month to two digits, e.g. "2009-4-02 14:28:58" gives date "04/02".
		if(dateParts[1].length()==1)
			dateParts[1]="0"+dateParts[1];
		if(dateParts[0].length()==1)
			dateParts[0]="0"+dateParts[0];
		date[pos] = dateParts[1] + "/" + removeTime(dateParts[2]);
		System.out.println("date[" + pos + "] = " + date[pos]);
	}

	//removing the time part after the first space in the given "date"
	public String removeTime(String dt)
	{
		// Keeps the text before the first space, e.g. "02 14:28:58" gives "02".
		StringBuilder sb =new StringBuilder();
		char[] ch=dt.toCharArray();
		for(int i=0;i<ch.length;i++)
		{
			if(ch[i]==' ')
				return sb.toString();
			sb.append(ch[i]);
		}
		return sb.toString();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try
		{
			drawGraph(canvas);
			System.out.println("error in above graph");

			drawWaterEntries(canvas);
		}catch(Exception e)
		{
			// drawGraph paints the canvas white first, so any partly drawn points are covered and
			// only the grid remains.
			System.out.println("error in graph");
			drawGraph(canvas);
			System.out.println("error in graph");

		}
	}
	/**
	 * ~f:drawWaterEntries()
	 * t:draw the day wise water intake value on canvas at the day wise Vertical line
	 * */
	public void drawWaterEntries(Canvas canvas)
	{
		float m = 0;
		int i=0;
		float k;
		if(water.length==1)
		{

			if(!year[i].equals("0"))
			canvas.drawText(year[i],hSpace+2,getHeight()-vSpace-1.0f,Line_Paint);
			//drawing date
			m=(water[i]/2)*space;

			canvas.drawText(""+date[i],(hSpace+(1*space))-20.0f,h-vSpace+15.0f,Text_Paint);
			//drawing dots
			canvas.drawRect((hSpace+(1*space))-3, (h-vSpace-m)+3, hSpace+(1*space)+3,(h-vSpace-m)-3, water_Paint);

		}
		else{
			// Each pass draws the segment from point i to point i+1 and the dot at i. After the
			// loop i is the last index and m is its height.
			for(i=0; i<water.length-1;i++){
				float a = water[i];
				float b = water[i+1];
				// heights of the current and the next point
				k=(a*(space))/2;
				m=(b*(space))/2;

				// points scrolled behind the y axis are drawn in white
				float xTemp=hSpace+((i+1)*space);
				if(xTemp<=hSpace+sx)
				{
					water_Paint.setColor(Color.WHITE);
					Text_Paint.setColor(Color.WHITE);
				}
				//drawing long line
				canvas.drawLine(hSpace+((i+1)*space) , (float) (h-vSpace-k),
						hSpace+((i+2)*space),(float) (h-vSpace-m), water_Paint);

				canvas.drawRect((hSpace+(((i+1)*(space))))-3, (h-vSpace-k)+3, hSpace+(((i+1)*(space)))+3,(h-vSpace-k)-3, water_Paint);

				System.out.println("dats is " + date);
				System.out.println("is is " + i);
				System.out.println("length is " + date.length);
				if(date!=null)
					if(i<date.length)
					{
						System.out.println("abc");
						if(!year[i].equals("0"))
						canvas.drawText(year[i],hSpace+((i+1)*space)-15,getHeight()-vSpace-1.0f,Line_Paint);

						// Even and odd dates sit on two rows, 15 and 30 pixels below the axis, so
						// neighbouring labels do not overlap.
						if(i%2==0)
							//drawing date
							canvas.drawText(""+date[i],(hSpace+((i+1)*space))-20,h-vSpace+15.0f,Text_Paint);
						else
						{						//drawing date
							canvas.drawText(""+date[i],(hSpace+((i+1)*space))-20,h-vSpace+30,Text_Paint);
						}

						// Restores the colours that were set to white for a point behind the axis.
						water_Paint.setColor(Color.MAGENTA);
						Text_Paint.setColor(Color.BLACK);
					}
			}
			float xTemp=hSpace+((i+1)*space);
			if(xTemp<=hSpace+sx)
			{
				water_Paint.setColor(Color.WHITE);
				Text_Paint.setColor(Color.WHITE);
			}
			//drawing the last dot
			canvas.drawRect((hSpace+(((i+1)*(space)))-3), (h-vSpace-m)+3, hSpace+(((i+1)*(space)))+3,(h-vSpace-m)-3, water_Paint);
			if(!year[i].equals("0"))
				canvas.drawText(year[i],hSpace+((i+1)*space)-15,getHeight()-vSpace-1.0f,Line_Paint);
			if(i%2==0)
				//drawing date
				canvas.drawText(""+date[i],(hSpace+((i+1)*space))-20,h-vSpace+15.0f,Text_Paint);
			else
			{						//drawing date
				canvas.drawText(""+date[i],(hSpace+((i+1)*space))-20,h-vSpace+30,Text_Paint);
			}
			water_Paint.setColor(Color.MAGENTA);
			Text_Paint.setColor(Color.BLACK);
		}
	}
	/**
	 * ~f: drawGraph()
	 * t:prepares the graph structure in the view area.
	 * */
	public void drawGraph(Canvas canvas)
	{
		axisValue=2; // starting value
		h = canvas.getHeight();
		w=canvas.getWidth();
		vSpace=h/10;
		hSpace=w/10;
		canvas.drawColor(Color.WHITE);
		// 11 steps fill the height between the margins, e.g. h=600 gives vSpace=60 and
		// space=480/11≈43.6.
		space=((h-vSpace*2)/11);

		Paint paint = new Paint();
		DashPathEffect dashPath = new DashPathEffect(new float[]{10,2},1);
		paint.setPathEffect(dashPath);
		paint.setStrokeWidth(0);
		paint.setColor(Color.GRAY);

		//drawing the axes
		canvas.drawLine(hSpace+sx,getHeight()-vSpace,getWidth()+sx,getHeight()-vSpace, Line_Paint);
		canvas.drawLine(hSpace+sx,getHeight()-vSpace,hSpace+sx,vSpace, Line_Paint);

		canvas.drawText("Lt",(hSpace+sx)-10,vSpace-10.0f,Line_Paint);

		canvas.drawText("Water Intake",(hSpace+sx)+20.0f,vSpace-10.0f,water_Paint);
		canvas.drawLine((hSpace+sx)+20.0f,vSpace-5.0f,hSpace+sx+60, vSpace-5.0f, water_Paint);

		canvas.drawText("1 Lt = 33.81 fl oz",(hSpace+sx)+90.0f,vSpace-10.0f,Line_Paint);

		//drawing the horizontal lines
		for(int i=1;i<=11;i++)
		{
			if(i==1)
			{
				canvas.drawLine(hSpace+sx , getHeight()-vSpace-(i*space),
						getWidth()+sx,getHeight()-vSpace-(i*space), low_paint);
				// The "Low" line is at i=1, value 2. The "Ok" line at i=2.5 is value 5.
				canvas.drawText("Low",getWidth()-vSpace+sx,getHeight()-vSpace-(i*space)-5.0f,low_paint);

			}
			else	if(i==10){
				System.out.println("error in graph"+i);
				canvas.drawLine(hSpace+sx , getHeight()-vSpace-(i*space),
						getWidth()+sx,getHeight()-vSpace-(i*space), paint);
			}
			else if(i==2)
			{

				canvas.drawLine((hSpace+sx) , getHeight()-vSpace-(i*space),
						getWidth()+sx,getHeight()-vSpace-(i*space), paint);
				canvas.drawLine(hSpace+sx , getHeight()-vSpace-(i*space)-(space/2),
						getWidth()+sx,getHeight()-vSpace-(i*space)-(space/2), ok_paint);
				canvas.drawText("Ok",getWidth()-vSpace+sx,getHeight()-vSpace-(i*space)-(space/2)-5.0f,ok_paint);
			}
			else{
				canvas.drawLine((hSpace+sx) , getHeight()-vSpace-(i*space),
						getWidth()+sx,getHeight()-vSpace-(i*space), paint);

			}

			canvas.drawText(""+axisValue, (hSpace-(20))+sx,getHeight()-vSpace-(i*space)+5,Text_Paint);
			axisValue=axisValue+2;

		}
		//drawing the vertical lines, which scroll with the points; those behind the y axis are left out
		minYLines=water.length>minYLines?water.length:minYLines;

		for(int i=1;i<=minYLines;i++)
		{
			if(i*space>sx)
			canvas.drawLine((hSpace+(i*space)) , getHeight()-vSpace,
					(hSpace+(i*space)),vSpace, paint);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
}
