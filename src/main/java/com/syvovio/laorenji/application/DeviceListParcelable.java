/*
 * Wraps a raw List so it can cross a Parcel. writeToParcel writes the items with writeList, and
 * the Parcel constructor reads them back in the same order into a new ArrayList.
 */
package com.syvovio.laorenji.application;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DeviceListParcelable implements Parcelable {
	List items;
	public DeviceListParcelable(Parcel source) {
		items = new ArrayList();
		source.readList(items, null);
	}
	
	/**
	 * Stores the given reference itself, so later changes to the caller's list show up here.
	 */
	public DeviceListParcelable(List list) {
		items = list;
	}
	public List getItems() {
        return items;
    }
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(items);
	}
	public static final Creator CREATOR = new DeviceListCreator();

	
}
