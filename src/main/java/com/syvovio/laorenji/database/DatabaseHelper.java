/*
 * Opens the SQLite file laorenji.db at version 1 and creates four tables in which every column is
 * text, with no key. Because of this, Id values may repeat, and updates or deletes by Id affect
 * every matching row. Every query, insert, update and delete method calls getWritableDatabase and
 * stores the handle in the public database field, which close() closes. Query methods return null
 * instead of an empty cursor, and callers must close any cursor they get back.
 */
package com.syvovio.laorenji.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper
{
		private static final int VERSION = 1;
		public SQLiteDatabase database;
		
		public DatabaseHelper(Context context)
        {
        	 super(context, "laorenji.db", null, VERSION);
        }
		
		 /**
		  * Runs only when the database file is first created.
		  */
		 @Override
		 public void onCreate(SQLiteDatabase db)
		 {
			  db.execSQL("CREATE TABLE PgyMessage("
      						+ "Id text,"
      						+ "DeviceId text,"
      						+ "UserName text,"
      						+ "Message text,"
      						+ "IsFlag text,"
      						+ "Time text"
      						+ ")");
			  db.execSQL("CREATE TABLE UserPhotoPath ("
      						+ "UserName text,"
      						+ "DeviceId text,"
      						+ "DeviceIMEI text,"
      						+ "NickName text,"
      						+ "TelNumber text,"
      						+ "PhotoPath text,"
      						+ "CreateTime text"
      						+ ")");
			  db.execSQL("CREATE TABLE PetVoiceRecord(" 
      						+ "Id text,"
      						+ "DeviceId text,"
      						+ "LoginName text,"
      						+ "Message text,"
      						+ "ChoiceFlag text,"
      						+ "BackId text,"
      						+ "Time text"
      						+ ")");
			  db.execSQL("CREATE TABLE AlarmInformation("
								+ "Id text,"
								+ "DeviceId text,"
								+ "UserName text,"
								+ "Message text,"
								+ "Time text"
								+ ")");
		 }
		 @Override
		 public void onOpen(SQLiteDatabase db)
		 {
		    super.onOpen(db);
		 }
		 /**
		  * Has no body, so raising VERSION leaves existing tables as they are.
		  */
		 @Override

		 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 }
		 
		 /**
		  * Closes only the handle last stored in database, without calling the superclass close.
		  */
		 @Override
		 public void close()
		 {
		       if (database != null)
		       {
		             database.close();
		       }
		 }
		 
		 /**
		  * Matches on DeviceIMEI. An empty result is closed and null returned, so callers must
		  * test for null and close a non-null cursor.
		  */
		 public Cursor queryPhoto(String imei)//获取对应imei的图片记录Cursor，无记录时返回null
		 {
				database=this.getWritableDatabase(); 				
		        Cursor cursor=database.query("UserPhotoPath",null,"DeviceIMEI=?",new String[]{imei},null,null,null);				
		        if(cursor!=null&&cursor.getCount()>0)	
		        	return cursor;
		        else
		        {
		        	cursor.close();
		        	return null;
		        }
	     }
	        
	        /**
	         * Updates every row with that IMEI.
	         */
	        public void updatePhoto(String imei,ContentValues values)
	        {
	        	database= getWritableDatabase();
	        	database.update("UserPhotoPath", values, "DeviceIMEI=?", new String[]{imei});
	        	
	        }
	        
	        /**
	         * Returns the new row id, or -1 when SQLite reports a failure.
	         */
	        public long insertPhoto(ContentValues values)
	        {
	        			// 获取SQLiteDatabase实例
	        			database= getWritableDatabase();
	        			// 插入新的值到数据表，返回行id值
	        			return database.insert("UserPhotoPath", null, values);
	        }
	        
	        /**
	         * Same null-for-empty rule, applied to the whole table.
	         */
	        public Cursor queryAllVoiceRecords()//获取全部语音记录的Cursor，无记录时返回null
	        {
					database=this.getWritableDatabase(); 

			        Cursor cursor=database.query("PetVoiceRecord",null,null,null,null,null,null);
								
			        if(cursor!=null&&cursor.getCount()>0)	
			        	return cursor;
			        else
			        {
			        	cursor.close();
			        	return null;
			        }
		     }
	        
	        /**
	         * Both DeviceId and LoginName must match.
	         */
	        public Cursor queryVoiceRecord(String device_id,String login_name)//获取对应设备和登录名的语音记录Cursor，无记录时返回null
	        {
					database=this.getWritableDatabase(); 

			        Cursor cursor=database.query("PetVoiceRecord",null,"DeviceId=? AND LoginName =?",new String[]{device_id,login_name},null,null,null);
								
			        if(cursor!=null&&cursor.getCount()>0)	
			        	return cursor;
			        else
			        {
			        	cursor.close();
			        	return null;
			        }
		     }
		        
		        /**
		         * Affects every row for that device and login name, which clearChoiceFlag relies
		         * on.
		         */
		        public void updateVoiceRecord(String device_id,String login_name,ContentValues values)
		        {
		        	database= getWritableDatabase();
		        	database.update("PetVoiceRecord", values, "DeviceId=? AND LoginName=?", new String[]{device_id,login_name});       	
		        }
		        
		        /**
		         * Id is not unique, so all rows sharing it are updated.
		         */
		        public void updateVoiceRecordById(String id,ContentValues values)
		        {
		        	database= getWritableDatabase();
		        	database.update("PetVoiceRecord", values, "Id=?", new String[]{id});
		        }
		        
		        public long insertVoiceRecord(ContentValues values)
		        {
		        			// 获取SQLiteDatabase实例
		        			database= getWritableDatabase();
		        			// 插入新的值到数据表，返回行id值
		        			return database.insert("PetVoiceRecord", null, values);
		        }
		        
		        /**
		         * Matches on Id alone, across all devices and users.
		         */
		        public void deleteVoiceRecord(String id)
		        {
		        			// 获取SQLiteDatabase实例
		        	database= getWritableDatabase();
		        	database.delete("PetVoiceRecord", "Id=?", new String[]{id});    					
		        }
		        
		        
		        /**
		         * The filter takes the login name first and the device second, matching the
		         * argument order.
		         */
		        public Cursor queryMessages(String login_name,String device_id)//获取对应用户和设备的消息Cursor，无记录时返回null
				{
		        			database=this.getWritableDatabase();  
		        			
		        			Log.e("", "");
					        Cursor cursor=database.query("PgyMessage",null,"UserName=? AND DeviceId=?",new String[]{login_name,device_id},null,null,null);
				    				
					        			
					        Log.e("", "");
					        			
					        if(cursor!=null&&cursor.getCount()>0)	
					        	return cursor;
					        else
					        {
					        	cursor.close();
					        	return null;
					        }
			     }
			        
			        /**
			         * Returns the new row id, or -1 when SQLite reports a failure.
			         */
			        public long insertMessage(ContentValues values)
			        {
			        			// 获取SQLiteDatabase实例
			        	 			database= getWritableDatabase();
			        			// 插入新的值到数据表，返回行id值
			        			return database.insert("PgyMessage", null, values);
			        }
			        
			        /**
			         * Id, UserName and DeviceId must all match.
			         */
			        public void deleteMessage(String login_name,String device_id,String id)
			        {
			        			// 获取SQLiteDatabase实例
			        	database= getWritableDatabase();
			        	// The bind array is reordered to follow the placeholders: id, then user,
			        	// then device.
			        	database.delete("PgyMessage", "Id=? AND UserName=? AND DeviceId=?", new String[]{id,login_name,device_id});    					
			        }
	        	
	        
}
