/*
 * Holds one device's query key and a begin and finish time. When asked for its value, it fetches
 * that device's position history for the current user from DeviceApi. Each getValue call makes a
 * new request, since nothing is cached.
 */
package com.syvovio.laorenji.activity;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

//网络查询轨迹加载类
class TrackDataLoader implements ResultSupplier {
		final FootFindActivity activity;
		private final String queryKey;
		private final String beginTime;
		private final String finishTime;

		TrackDataLoader(FootFindActivity activity, String queryKey,
				String beginTime, String finishTime) {
			this.activity = activity;
			this.queryKey = queryKey;
			this.beginTime = beginTime;
			this.finishTime = finishTime;
		}

		@Override
		public Object getValue() {

			return DeviceApi.getDeviceHistoryPositions(
					AppGlobals.currentUser,
					true,
					queryKey,
					beginTime,
					finishTime, "0");
		}

	}
