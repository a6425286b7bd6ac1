/*
 * Handles the server reply to a track request on the playback screen. Every reply first scrolls
 * the date strip and schedules its scroll check. A missing reply or status "0" clears the map and
 * hides the playback controls, with a failure toast or the server's message. Status "1" with
 * points parses and draws them, then shows the controls.
 */
package com.syvovio.laorenji.activity;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class TraceCallback implements ResultConsumer {

    final FootFindActivity activity;

    TraceCallback(FootFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void acceptValue(Object value) {
        Object resultStatus = null;

        // Scrolls the date strip 800 pixels right and schedules its check; this happens before the
        // reply is inspected, so it also runs on failure.
        activity.dateView.scrollView.scrollBy(800, 0);
        activity.dateView.scheduleScrollCheck();
        SoapObject reply = null;
        // A null reply leaves both reply and resultStatus null, so the first branch below handles
        // it.
        if (value == null) {
            reply = null;
        } else {
            resultStatus = ((SoapObject) value).getProperty("ReturnStatus");
            reply = (SoapObject) value;
        }

        if (reply == null) {
            Toast.makeText(activity, "获取轨迹失败!",
                    Toast.LENGTH_SHORT).show();
            activity.mapView.getOverlays().clear();
            activity.mapView.refresh();
            activity.hideControls();
        } else if (resultStatus.toString().equals("1")) {
            SoapObject returnTraceInfoNode = (SoapObject) ((SoapObject) value)
                    .getProperty("ReturnObject");

            // A status "1" reply without a ReturnObject changes nothing on screen.
            if (returnTraceInfoNode != null) {

                // Only a positive getPropertyCount() draws the route. Parsing must come first, because drawing,
                // distance and time texts use the parsed points.
                if (returnTraceInfoNode.getPropertyCount() > 0) {
                    activity.parsePoints(returnTraceInfoNode);
                    activity.drawRoute();
                    activity.computeTotalDistance();
                    activity.updateTimeTexts();
                    activity.showControls();
                } else {
                    activity.mapView.getOverlays().clear();
                    activity.mapView.refresh();
                    activity.hideControls();
                    Toast.makeText(activity, "该段时间历史轨迹为空!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultStatus.toString().equals("0")) {
            // The server's ReturnMessage is shown only when present; the map is cleared either
            // way.
            Object message = ((SoapObject) value).getProperty("ReturnMessage");
            if (message != null) {
                Toast.makeText(activity, message.toString(),
                        Toast.LENGTH_SHORT).show();
            }
            activity.mapView.getOverlays().clear();
            activity.mapView.refresh();
            activity.hideControls();
        }
    }

}
