/*
 * Reads columns from cursors, and saves, counts, updates and deletes message and voice-record rows
 * through one DatabaseHelper built from the given context. The count methods depend on the helper
 * returning null instead of an empty cursor and treat that null as zero. Save methods build
 * ContentValues keyed by the tables' column names. Voice records are also given ChoiceFlag false
 * and the current local time.
 */
package com.syvovio.laorenji.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.syvovio.laorenji.application.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataManager//数据库管理器
{
		 public DatabaseHelper dbHelper;

		 public DataManager(Context context)
		 {
			 dbHelper = new DatabaseHelper(context);
		 }
		 
		 /**
		  * A null cursor gives null; otherwise the caller must already have moved the cursor onto
		  * a row.
		  */
		 public String getId(Cursor cursor)
		 {
				if(cursor==null)
				{
					return null;
				}
				else
				{
					return cursor.getString(cursor.getColumnIndex("Id"));
				}
		 }
		 
		 /**
		  * A null cursor, or a cursor without a Message column, gives an empty string rather than
		  * null.
		  */
		 public String getMessage(Cursor cursor)//从cursor读取消息内容String
		 {
				if(cursor==null)
				{
					return "";
				}
				else
				{
					int columnIndex=cursor.getColumnIndex("Message");
					if(columnIndex==-1)
					{
						return "";
					}
					return cursor.getString(columnIndex);
				}	
		 }
		 
		 public String getTime(Cursor cursor)//从cursor读取时间String
		 {
				if(cursor==null)
				{
					return "";
				}
				else
				{
					int columnIndex=cursor.getColumnIndex("Time");
					if(columnIndex==-1)
					{
						return "";
					}
					return cursor.getString(columnIndex);
				}	
		 }
		 
		 /**
		  * Deletes one id at a time; each delete must also match the user and device.
		  */
		 public void deleteMessages(String login_name,String device_id,String[] ids)
	        {
				for(String id:ids)
					dbHelper.deleteMessage(login_name,device_id,id);
	    	
	        }
		 
		 public int countMessages(String login_name,String device_id)//统计对应用户和设备的消息数
		 {
				// A null result means no rows, so the method returns 0; otherwise the row count is
				// taken and the cursor closed.
				Cursor cursor=dbHelper.queryMessages(login_name,device_id);
				Log.e("", "");
				if(cursor!=null)
				{
					cursor.moveToFirst();
					int count=0;
					if(cursor!=null)
					{
						count= cursor.getCount();//记录行数
					}
					cursor.close();
					return count;
				}
				return 0;
			}
		 
		 /**
		  * The Id comes from the caller and is not checked for duplicates, since the table has no
		  * key.
		  */
		 public void saveMessage(String id,String login_name,String message,String date,String device_id)//储存信息
		 {
				ContentValues values = new ContentValues();	
				values.put("Id", id);
				values.put("UserName", login_name);
				values.put("DeviceId", device_id);
				values.put("Message", message);
				values.put("Time", date);
				dbHelper.insertMessage(values);
		 }
		 
		 //voice，录音及播放选择
		 
		 public Cursor queryVoiceRecords(String device_id,String login_name)//由device_id和login_name至对应的语音记录
		 {
				return dbHelper.queryVoiceRecord(device_id, login_name);
		 }
		 
		 public int countVoiceRecords(String device_id,String login_name)//统计对应设备和登录名的语音记录数
		 {
				// Same null-means-zero counting as countMessages.
				Cursor cursor=dbHelper.queryVoiceRecord(device_id,login_name);
				if(cursor!=null)
				{
					cursor.moveToFirst();
					int count=0;
					if(cursor!=null)
					{
						count= cursor.getCount();//记录行数
					}
					cursor.close();
					return count;
				}
				return 0;
			}
		 
		 /**
		  * Deletes by Id alone, so rows with that Id are removed for every device and user.
		  */
		 public void deleteVoiceRecords(String[] ids)
	        {
				for(String id:ids)
					dbHelper.deleteVoiceRecord(id);
	    	
	        }
		 
		 /**
		  * BackId is left unset.
		  */
		 public void saveVoiceRecord(String id,String device_id,String login_name,String message)//储存语音记录
		 {
				ContentValues values = new ContentValues();	
				values.put("Id", id);
				values.put("DeviceId", device_id);
				values.put("LoginName", login_name);
				values.put("Message", message);
				values.put("ChoiceFlag", "false");
				Calendar currentTime= Calendar.getInstance();
		        // The pattern has four spaces between the date and time parts, so stored times
		        // follow that exact spacing.
		        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
		        currentTime.setTimeInMillis(new Date().getTime());
		        String time = formatter.format(currentTime.getTime());
				values.put("Time", time);
				dbHelper.insertVoiceRecord(values);
		 }
		 
		 public void updateVoiceRecord(String id,ContentValues values)//更新语音选择记录
		 {
				dbHelper.updateVoiceRecordById(id, values);
		 }
		 
		 /**
		  * Resets every record of this device whose LoginName equals AppGlobals.currentUser.
		  */
		 public void clearChoiceFlag(String device_id)//将当前用户对应记录的ChoiceFlag置为false
		 {
				ContentValues values = new ContentValues();	
				values.put("ChoiceFlag", "false");	
				dbHelper.updateVoiceRecord(device_id,AppGlobals.currentUser,values);
		 }
}
