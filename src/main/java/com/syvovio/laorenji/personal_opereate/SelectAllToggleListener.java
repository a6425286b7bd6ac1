package com.syvovio.laorenji.personal_opereate;

/**
 * Keeps the select-all flag and button label in step with single checkbox clicks. isChecked is the
 * clicked box's new state.
 */
class SelectAllToggleListener implements SelectionListener {

    final PetVoiceRecordActivity activity;

    SelectAllToggleListener(PetVoiceRecordActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onCheckChanged(boolean isChecked) {
        if(activity.adapter.selectAll.booleanValue())
        {
            if(!isChecked)
            {
                activity.adapter.selectAll = Boolean.valueOf(false);
                activity.selectAllButton.setText("全选");
            }
        } else
        if(isChecked && activity.isAllSelected())
        {
            activity.adapter.selectAll = Boolean.valueOf(true);
            activity.selectAllButton.setText("全不选");
        }
    }
}
