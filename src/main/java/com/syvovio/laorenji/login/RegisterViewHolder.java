package com.syvovio.laorenji.login;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one item's title and icon views. Both fields stay null until assigned.
 */
class RegisterViewHolder {
    TextView titleView;
    ImageView iconView;
}
