/*
 * Stores water entries and a personal detail record in a private SQLite database through one
 * shared handle. The constructor opens or creates the database, then creates each of the two
 * tables only when a query on it fails. openDB and dbExists close and replace that handle, and
 * close releases it, so any read or write after close needs one of those two first. Reads copy
 * cursor columns into the inner Row and Detail holders by position, so the projection order in
 * each query must match the getter indexes.
 */
package com.BriroRa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBHandler {

	private static final String DATABASE_NAME = "WaterDatabase";
	private static final String DATABASE_TABLE = "WaterTable";
	private static final String DATABASE_TABLE2 = "MyDetailTable";
	private static final int DATABASE_VERSION = 1;
	/**
	 * The date column has a declared type of date, but values arrive as strings, and fetchAllRows
	 * sorts on them as stored.
	 */
	private static final String CREATE_TABLE = 
		"create table WaterTable(_id integer primary key autoincrement, "
		+ "date date not null,"
		+ "water text not null, "
		+ "notes text"
		+ ");";
	
	private static final String CREATE_TABLE2 = 
		"create table MyDetailTable(_id integer primary key autoincrement, "
		+ "name text not null,"
		+ "age integer not null,"
		+ "gender text not null,"
		+ "height integer not null,"
		+ "inch integer not null,"
		+ "weight integer not null,"
		+ "bloodgroup text,"
		+ "unit text  "
		+ ");";
	
	/**
	 * SQLite column names ignore case, so "_Id" addresses the _id column that the table creates.
	 */
	String _Id_key = "_Id";
	String date_key = "date";
	String water_key="water";
	String notes_key = "notes";
	
	
	String _Id_key_detail="_id";
	String name_key="name";
	String age_key="age";
	String gender_key="gender";
	String height_key="height";
	String weight_key="weight";
	String inch_key="inch";
	String bggroup_key="bloodgroup";
	String unit_key="unit";
	
	Context ctx;
	private SQLiteDatabase db = null;

	public DBHandler(Context context) 
	{
		this.ctx = context;
		try 
		{
			db  = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			// Creation is guarded by tableExists, so reopening an existing database keeps its
			// rows; any failure here is only printed, and db may then be null.
			if(!tableExists(DATABASE_TABLE))
			{
				db.execSQL(CREATE_TABLE);
			}
			if(!tableExists(DATABASE_TABLE2))
			{
				db.execSQL(CREATE_TABLE2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the held handle before reopening it, so no connection is left open; callers use this
	 * to recover after close.
	 */
	public void openDB()
	{
		if (db != null) db.close();
		db  =  ctx.openOrCreateDatabase(DATABASE_NAME,Context.MODE_PRIVATE, null);
	}
	
	/**
	 * Treats a query that throws as a missing table and any cursor as an existing one, even with
	 * zero rows.
	 */
	public boolean tableExists(String tableName)
	{
		Cursor cursor = null;
		boolean tableExists = false;
		try 
		{
			cursor = db.query(tableName, null, null, null, null, null, null);
			if (cursor == null) 
			{
				tableExists = false;
			} 
			else 
			{
				tableExists = true;
				cursor.close();
			}
		} 
		catch (Exception e) 
		{
			if (cursor != null) 
			{
				cursor.close();
			}
			tableExists = false;
		}
		return tableExists;
	}	
	
	/**
	 * Returns the name from the first detail row, or "User" when the table is empty.
	 */
	public String getUserName()
	{
		String name="User";
		Cursor c = db.query(DATABASE_TABLE2, new String[] {
				name_key}, null, null, null, null, null);
		if (c.moveToNext())
		{
			name =  c.getString(0);
		}
		c.close();
		return name;
	}
	
	/**
	 * Reopens the database and replaces the held handle, which is closed first. openOrCreateDatabase
	 * creates a missing file, so this returns true whenever opening succeeds, even for a brand-new
	 * database.
	 */
	public boolean dbExists()
	{
		boolean dbstatus=false;
	
		try {
			if (db != null) db.close();
			db  = ctx.openOrCreateDatabase(DATABASE_NAME,Context.MODE_PRIVATE, null);
			if (db == null)
			{
				System.out.println("Database not exists");
				return dbstatus;
			}
			System.out.println("Database already exists");
			dbstatus=true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return dbstatus;
	}
	
	public void close() 
	{
		// Every later query or insert fails on the closed handle until openDB or dbExists replaces
		// it.
		db.close();
	}
	//---insert a row into the database---
	public long createRow(String date, String water, String notes) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(date_key, date);
		initialValues.put(water_key, water);
		initialValues.put(notes_key, notes);
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}
	
	//---deletes a particular row---
	public void deleteRow(long rowId) {
		db.delete(DATABASE_TABLE, _Id_key + "=" + rowId, null);
	}
	public void deleteAllRow() {
		db.execSQL("delete from " + DATABASE_TABLE);
	}
	
	public class Row{
		public long _Id;
		public String date;
		public String water;
		public String notes;
	}
	
	public List<Row> fetchAllRows() 
	{
		ArrayList<Row> ret = new ArrayList<Row>();
		try {
			Cursor c = 
				db.query(DATABASE_TABLE, new String[] {
						_Id_key, date_key, water_key, notes_key}, 
						null, 
						null, 
						null, 
						null, 
						date_key);
			// The loop steps by count instead of testing moveToNext, so the column reads match the
			// rows returned in date order; only SQLException is caught, and other failures
			// propagate.
			int numRows = c.getCount();
			c.moveToFirst();
			for (int i = 0; i < numRows; ++i) 
			{
				Row row = new Row();
				row._Id = c.getLong(0);
				row.date = c.getString(1);
				row.water = c.getString(2);
				row.notes = c.getString(3);
				ret.add(row);
				c.moveToNext();
			}
			c.close();
		} 
		catch (SQLException e) {Log.e("Exception on query", e.toString());}
		return ret;
	}
	
	//---retrieves a particular row---
	public Row fetchRow(long rowId) 
	{
		Row row=new Row();
		Cursor c = 
			db.query(DATABASE_TABLE, new String[] { 
					_Id_key,date_key, water_key, notes_key}, 
					_Id_key + "=" + rowId,
					null, null, null,null); 
		System.out.println("data sucessfully fatched from table");
		// A missing row gives _Id -1 and water "0", so callers can test the id and still parse the
		// amount.
		if (c.getCount()>0)
		{
			c.moveToFirst();
			row._Id = c.getLong(0);
			row.date = c.getString(1);
			row.water = c.getString(2);
			row.notes = c.getString(3);
		}
		else
		{
			row._Id=-1;
			row.date=null;
			row.water="0";
			row.notes=null;
		}
		c.close();
		return row;
	}
	
	//---updates a row---
	public void updateRow(long rowId, String date, String water, String notes) 
	{
		ContentValues args = new ContentValues();
		args.put(date_key, date);
		args.put(water_key, water);
		args.put(notes_key, notes);
		db.update(DATABASE_TABLE, args, 
				_Id_key + "=" + rowId, null);
	}
	
	public long insertDetail( String name,	
							int age,
							String gender,
							int height,
							int inch,	
							int weight,
							String bloodgroup,
							String unit	) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(name_key, name);
		initialValues.put(age_key, age);
		initialValues.put(gender_key, gender);
		initialValues.put(height_key, height);
		initialValues.put(inch_key, inch);
		initialValues.put(weight_key, weight);
		initialValues.put(bggroup_key, bloodgroup);
		initialValues.put(unit_key, unit);
		System.out.println("name = " + initialValues.get(name_key));
		System.out.println("age = " + initialValues.get(age_key));
		System.out.println("gender = " + initialValues.get(gender_key));
		System.out.println("height = " + initialValues.get(height_key));
		System.out.println("inch = " + initialValues.get(inch_key));
		System.out.println("weigth = " + initialValues.get(weight_key));
		return db.insert(DATABASE_TABLE2, null, initialValues);
	}
	public boolean detailInserted() {
		Cursor c = 
			db.query(DATABASE_TABLE2, new String[] { 
					_Id_key_detail,name_key, age_key, gender_key, height_key,inch_key, weight_key, bggroup_key, unit_key}, 
			null, null, null, null,null);	
		// True once at least one detail row exists, whichever row it is.
		boolean inserted = c != null && c.getCount() > 0;
		c.close();
		return inserted;
	}
	public void deleteDetail(long rowId) {
		db.delete(DATABASE_TABLE2, _Id_key_detail + "=" + rowId, null);
	}
	
	public class Detail{
		public long _Id;
		public String name;
		public int age;
		public String gender;
		public int height,inch,weight;
		/**
		 * The bloodGroup field is an int parsed from the text bloodgroup column, while unit is
		 * kept as text.
		 */
		String unit;
		public int bloodGroup;
	}
	
	public List<Detail> fetchAllDetails() 
	{
		ArrayList<Detail> ret = new ArrayList<Detail>();
		try {
			Cursor c = 
				db.query(DATABASE_TABLE2, new String[] {
						_Id_key_detail,name_key, age_key,gender_key,height_key,inch_key,weight_key}, 
						null, 
						null, 
						null, 
						null, 
						null);
			int numRows = c.getCount();
			c.moveToFirst();
			for (int i = 0; i < numRows; ++i) 
			{
				Detail info = new Detail();
				info._Id = c.getLong(0);
				info.name = c.getString(1);
				info.age = c.getInt(2);
				info.gender = c.getString(3);
				info.height=c.getInt(4);
				info.inch = c.getInt(5);
				info.weight = c.getInt(6);
				ret.add(info);
				c.moveToNext();
			}
			c.close();
		} 
		catch (SQLException e) {Log.e("Exception on query", e.toString());}
		return ret;
	}
	
	public Detail fetchSingleDetail(long rowId) 
	{
		Detail info = new Detail();
		Cursor c = 
			db.query(DATABASE_TABLE2, new String[] { 
					_Id_key_detail,name_key, age_key, gender_key, height_key,inch_key, weight_key,bggroup_key,unit_key}, 
					_Id_key_detail + "=" + rowId,
					null, null, null,null); 
		if (c.getCount() > 0)
		{
			c.moveToFirst();
			info._Id = c.getLong(0);
			info.name = c.getString(1);
			info.age = c.getInt(2);
			info.gender = c.getString(3);
			info.height=c.getInt(4);
			info.inch = c.getInt(5);
			info.weight = c.getInt(6);
			// Integer.parseInt throws NumberFormatException on a null or non-numeric blood group,
			// and that exception leaves this method before the cursor is closed.
			info.bloodGroup=Integer.parseInt(c.getString(7));
			info.unit = c.getString(8);
		}
		else
		{
			// When no row matches, inch, bloodGroup and unit also keep their defaults of 0, 0 and
			// null from the new Detail.
			info._Id=0;
			info.name=null;
			info.age=0;
			info.gender=null;
			info.height=0;	
			info.weight=0;
		}
		c.close();
		return info;
	}
	
	//---updates a infodetail---
	public long updateDetail(long rowId, String name, int age,String gender,int height,int inch,int weight,String bloodgrp,String unit) 
	{
		ContentValues args = new ContentValues();
		// Writing rowId back into _id leaves the key unchanged, because the where clause selects
		// that same id.
		args.put(_Id_key_detail, rowId);
		args.put(name_key, name);
		args.put(age_key, age);
		args.put(gender_key, gender);
		args.put(height_key, height);
		args.put(inch_key, inch);
		args.put(weight_key, weight);
		args.put(bggroup_key, bloodgrp);
		args.put(unit_key, unit);
		// SQLiteDatabase.update returns the count of rows changed, not a row id: 1 when rowId
		// exists and 0 when it does not.
		long id = db.update(DATABASE_TABLE2, args, _Id_key_detail + "=" + rowId, null);		
		return id;
	}
	
	
}
