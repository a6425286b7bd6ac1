package com.syvovio.laorenji.views;

import android.view.View;

/**
 * Opens the radius popup directly under the drop-down view.
 */
class DropDownClickListener implements View.OnClickListener{
    
    final DropDownView slideOwner;

    DropDownClickListener(DropDownView slideOwner){
        this.slideOwner = slideOwner;
    }
    
    @Override
    public void onClick(View v) {
        // Ignored while the owner is set untouchable.
        if(slideOwner.touchable)
        slideOwner.popup.showAsDropDown(slideOwner, 0, 0);
    }

}
