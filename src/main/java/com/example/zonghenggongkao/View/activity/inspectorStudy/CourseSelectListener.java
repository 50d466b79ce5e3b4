/*
 * Handles a choice in the first (course) spinner. It stores the chosen course's category and id on
 * the activity, then rebuilds the second spinner. Category 9 gets supervisorTypeNames with
 * ComboboxItemSelectListener. Any other category gets faceSupervisorTypeNames with
 * ComboboxItemSelectListenerAlt. Both listeners receive this object and reach the activity through
 * callback.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.example.zonghenggongkao.Bean.inspectorBean.InspectorComboboxList;
import com.example.zonghenggongkao.R;

import java.util.List;

class CourseSelectListener implements AdapterView.OnItemSelectedListener {
    final CourseComboboxCallback callback;
    /**
     * Raw list of InspectorComboboxList.CoursesBean, cast on each read.
     */
    final List coursesBeanList;
    final List supervisorTypesBeanList;

    CourseSelectListener(final CourseComboboxCallback callback,List coursesBeanList,List supervisorTypesBeanList){
        this.callback=callback;
        this.coursesBeanList=coursesBeanList;
        this.supervisorTypesBeanList = supervisorTypesBeanList;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // The spinner position indexes this list directly. For example, picking the third name
        // reads coursesBeanList.get(2).
        callback.activity.studyType = ((InspectorComboboxList.CoursesBean) coursesBeanList.get(position)).getCategory();
        callback.activity.courseId = ((InspectorComboboxList.CoursesBean) coursesBeanList.get(position)).getCourseId();
        // Every selection replaces the second spinner's adapter and listener. Switching from a
        // category-9 course to any other course therefore swaps both the names shown and the
        // handler.
        if (callback.activity.studyType == 9) {
            callback.activity.spinnerTwoAdapter = new ArrayAdapter<String>(callback.activity.context, R.layout.inspector_spinner_item, callback.activity.supervisorTypeNames);
            callback.activity.spinnerTwoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            callback.activity.spinnerTwo.setAdapter(callback.activity.spinnerTwoAdapter);
            callback.activity.spinnerTwo.setOnItemSelectedListener(new ComboboxItemSelectListener(this));
        } else {
            callback.activity.spinnerTwoAdapter = new ArrayAdapter<String>(callback.activity.context, R.layout.inspector_spinner_item, callback.activity.faceSupervisorTypeNames);
            callback.activity.spinnerTwoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            callback.activity.spinnerTwo.setAdapter(callback.activity.spinnerTwoAdapter);
            ComboboxItemSelectListenerAlt listener = new ComboboxItemSelectListenerAlt(this);
            callback.activity.spinnerTwo.setOnItemSelectedListener(listener);
        }
    }

    /**
     * Deliberately empty: with nothing selected, the previous studyType, courseId and second
     * spinner stay in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
