/*
 * Opens the owner's radius popup right below it when tapped, unless setTouchable(false) has turned
 * this off.
 */
package com.syvovio.laorenji.views;

import android.view.View;

class DropDownClickListener implements View.OnClickListener{
    
    final DropDownView owner;

    DropDownClickListener(DropDownView owner){
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        if(owner.touchable)
        owner.popup.showAsDropDown(owner, 0, 0);
    }

}
