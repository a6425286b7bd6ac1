package com.syvovio.laorenji.login;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one item's name and delete views. Both fields stay null until assigned.
 */
class NameViewHolder {
    TextView nameView;
    ImageView deleteView;
}
