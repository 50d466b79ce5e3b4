/*
 * Reacts to a spinner selection by taking the supervisor type at the chosen position from the
 * CourseSelectListener's list, storing its id on the activity reached through the callback, and
 * reloading the study list.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy;

import android.view.View;
import android.widget.AdapterView;

import com.example.zonghenggongkao.Bean.inspectorBean.InspectorComboboxList;

class ComboboxItemSelectListener implements AdapterView.OnItemSelectedListener {
    final CourseSelectListener selectListener;

    ComboboxItemSelectListener(final CourseSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes supervisorTypesBeanList directly, so that list must hold the
        // spinner's entries in the same order; the id must be set before loadStudyData, which
        // reads it into the url.
        this.selectListener.callback.activity.supervisorTypeId =
                ((InspectorComboboxList.SupervisorTypesBean) this.selectListener.supervisorTypesBeanList.get(position)).getId();
        this.selectListener.callback.activity.loadStudyData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
