/*
 * Fetches the option lists for the study screen's two drop-downs and binds the first one.
 * onSuccess parses the reply and copies course names and two sets of supervisor-type names into
 * lists owned by InspectorStudyActivity. It then points the first spinner at the course names. It
 * attaches a CourseSelectListener that holds the parsed course beans, so a later course choice can
 * fill the second spinner. It also stops the activity's pull-to-refresh indicator if it is still
 * showing.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy;

import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.inspectorBean.InspectorComboboxList;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.List;

class CourseComboboxCallback extends NetRequest {
    final InspectorStudyActivity activity;

    /**
     * stype is handed to NetRequest unchanged; elsewhere in this package the value passed is
     * "get".
     */
    CourseComboboxCallback(final InspectorStudyActivity activity, String stype){
        super(stype);
        this.activity=activity;
    }

    @Override
    protected void onSuccess(String html) {
        // A null reply leaves the activity's lists and spinners exactly as they were.
        if (html==null){
            return;
        }
        InspectorComboboxList list = JSON.parseObject(html, InspectorComboboxList.class);
        List<InspectorComboboxList.CoursesBean> coursesBeanList = list.getCourses();
        // Each name list is cleared only when the reply contains that list, so a missing field
        // keeps the previous names instead of emptying the drop-down.
        if (coursesBeanList!=null) {
            activity.courseNames.clear();
            for (int i = 0; i < coursesBeanList.size(); i++) {
                activity.courseNames.add(coursesBeanList.get(i).getName());
            }
        }
        List<InspectorComboboxList.SupervisorTypesBean> supervisorTypesBeanList = list.getSupervisorTypes();
        if (supervisorTypesBeanList!=null) {
            activity.supervisorTypeNames.clear();
            for (int i = 0; i < supervisorTypesBeanList.size(); i++) {
                activity.supervisorTypeNames.add(supervisorTypesBeanList.get(i).getName());
            }
        }
        List<InspectorComboboxList.SupervisorTypesFaceBean> supervisorTypesFaceBeanList = list.getSupervisorTypesFace();
        if (supervisorTypesFaceBeanList!=null) {
            activity.faceSupervisorTypeNames.clear();
            for (int i = 0; i < supervisorTypesFaceBeanList.size(); i++) {
                activity.faceSupervisorTypeNames.add(supervisorTypesFaceBeanList.get(i).getName());
            }
        }
        // A fresh adapter is built on every success over the same courseNames list, so the spinner
        // reflects the names just added.
        activity.spinnerOneAdapter = new ArrayAdapter<String>(activity.context, R.layout.inspector_spinner_item, activity.courseNames);
        activity.spinnerOneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.spinnerOne.setAdapter(activity.spinnerOneAdapter);
        // The listener looks up beans by spinner position, which lines up with courseNames because
        // both were filled from coursesBeanList in the same order.
        activity.spinnerOne.setOnItemSelectedListener(new CourseSelectListener(this,coursesBeanList,supervisorTypesBeanList));
        if (activity.swipeRefreshView.isRefreshing()) {
            activity.swipeRefreshView.setRefreshing(false);
        }
    }

    @Override
    public String getUrl() {
        return ApiUrls.COMBOBOX_URL;
    }

    @Override
    protected String getBody() {
        return null;
    }
}
