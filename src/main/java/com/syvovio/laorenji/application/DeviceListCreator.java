/*
 * Parcelable.Creator for DeviceListParcelable. createFromParcel logs the parcel and then rebuilds
 * the list from it. newArray allocates an array of the requested size with every slot null.
 */
package com.syvovio.laorenji.application;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class DeviceListCreator implements Parcelable.Creator {
	   /**
	    * Return object new DeviceListParcelable populated from source.
	    */
		@Override
		public Object createFromParcel( Parcel source ) {
		   return parseParcel( source );
		}

		public DeviceListParcelable parseParcel( Parcel source ) {
		   Log.i("appdebug","source"+source);
		   return new DeviceListParcelable( source );
		}

		/**
		 * Return array new DeviceListParcelable[size].
		 */
		@Override
		public Object [] newArray( int size ) {
		      return createArray( size );
		}

		public DeviceListParcelable [] createArray( int size ) {
		      return new DeviceListParcelable[ size ];
		}
	}
