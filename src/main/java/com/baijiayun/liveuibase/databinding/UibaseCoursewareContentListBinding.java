/*
 * Binds the views of the uibase_courseware_content_list layout to typed public fields, so callers
 * can reach each view without doing their own lookups. A caller either uses one of the two inflate
 * methods, which build the layout and pass the new root to bind, or passes an existing root
 * straight to bind. bind looks up the 26 child ids in a fixed order and stops at the first one it
 * cannot find, throwing an exception that names that id. It builds the object only when every id
 * is found, and each field is set once in the private constructor, so a binding always reflects
 * the tree it was bound from.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.common.DirRecordTextView;
import com.baijiayun.liveuibase.widgets.common.StateTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public final class UibaseCoursewareContentListBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. bind casts the given view to
   * ConstraintLayout, so the layout's top element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is non-null by construction, because bind returns a binding only after
   * every lookup has succeeded. Callers can use these fields without null checks.
   */
  @NonNull
  public final StateTextView windowCourseWareClassFilesTab;

  @NonNull
  public final StateTextView windowCourseWareCloudFilesTab;

  @NonNull
  public final RelativeLayout windowCourseWareDocOperateContainer;

  @NonNull
  public final RelativeLayout windowCourseWareEmptyFileContainer;

  @NonNull
  public final TextView windowCourseWareEmptyFileDes;

  @NonNull
  public final CheckBox windowCourseWareEnableStudentUploadCheckBox;

  @NonNull
  public final TextView windowCourseWareEnableStudentUploadTv;

  /**
   * No adapter or layout manager is set on this RecyclerView here, so whoever uses the binding
   * must attach them before any items can show.
   */
  @NonNull
  public final RecyclerView windowCourseWareFileListRl;

  @NonNull
  public final ClassicsFooter windowCourseWareFileRefreshFooter;

  @NonNull
  public final SmartRefreshLayout windowCourseWareFileRefreshLayout;

  @NonNull
  public final StateTextView windowCourseWareHomeworkTab;

  @NonNull
  public final AppCompatImageView windowCourseWareLoading;

  @NonNull
  public final DirRecordTextView windowCourseWareRecordDirMore;

  @NonNull
  public final TextView windowCourseWareRecordDirRoot;

  @NonNull
  public final AppCompatImageView windowCourseWareRefresh;

  /**
   * Declared as a plain View, so a widget of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View windowCourseWareSearchBase;

  @NonNull
  public final AppCompatImageView windowCourseWareSearchClear;

  @NonNull
  public final RelativeLayout windowCourseWareSearchContainer;

  @NonNull
  public final AppCompatImageView windowCourseWareSearchIcon;

  @NonNull
  public final EditText windowCourseWareSearcher;

  @NonNull
  public final RelativeLayout windowCourseWareTabContainer;

  @NonNull
  public final TextView windowCourseWareTabHint;

  @NonNull
  public final AppCompatImageView windowCourseWareTabHintIcon;

  @NonNull
  public final LinearLayout windowCourseWareUpload;

  @NonNull
  public final LinearLayout windowCourseWareUploadImage;

  @NonNull
  public final TextView windowCourseWareUploadName;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found. The
   * parameters follow the same order as the lookups in bind.
   */
  private UibaseCoursewareContentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull StateTextView windowCourseWareClassFilesTab,
      @NonNull StateTextView windowCourseWareCloudFilesTab,
      @NonNull RelativeLayout windowCourseWareDocOperateContainer,
      @NonNull RelativeLayout windowCourseWareEmptyFileContainer,
      @NonNull TextView windowCourseWareEmptyFileDes,
      @NonNull CheckBox windowCourseWareEnableStudentUploadCheckBox,
      @NonNull TextView windowCourseWareEnableStudentUploadTv,
      @NonNull RecyclerView windowCourseWareFileListRl,
      @NonNull ClassicsFooter windowCourseWareFileRefreshFooter,
      @NonNull SmartRefreshLayout windowCourseWareFileRefreshLayout,
      @NonNull StateTextView windowCourseWareHomeworkTab,
      @NonNull AppCompatImageView windowCourseWareLoading,
      @NonNull DirRecordTextView windowCourseWareRecordDirMore,
      @NonNull TextView windowCourseWareRecordDirRoot,
      @NonNull AppCompatImageView windowCourseWareRefresh, @NonNull View windowCourseWareSearchBase,
      @NonNull AppCompatImageView windowCourseWareSearchClear,
      @NonNull RelativeLayout windowCourseWareSearchContainer,
      @NonNull AppCompatImageView windowCourseWareSearchIcon,
      @NonNull EditText windowCourseWareSearcher,
      @NonNull RelativeLayout windowCourseWareTabContainer, @NonNull TextView windowCourseWareTabHint,
      @NonNull AppCompatImageView windowCourseWareTabHintIcon,
      @NonNull LinearLayout windowCourseWareUpload,
      @NonNull LinearLayout windowCourseWareUploadImage,
      @NonNull TextView windowCourseWareUploadName) {
    this.rootView = rootView;
    this.windowCourseWareClassFilesTab = windowCourseWareClassFilesTab;
    this.windowCourseWareCloudFilesTab = windowCourseWareCloudFilesTab;
    this.windowCourseWareDocOperateContainer = windowCourseWareDocOperateContainer;
    this.windowCourseWareEmptyFileContainer = windowCourseWareEmptyFileContainer;
    this.windowCourseWareEmptyFileDes = windowCourseWareEmptyFileDes;
    this.windowCourseWareEnableStudentUploadCheckBox = windowCourseWareEnableStudentUploadCheckBox;
    this.windowCourseWareEnableStudentUploadTv = windowCourseWareEnableStudentUploadTv;
    this.windowCourseWareFileListRl = windowCourseWareFileListRl;
    this.windowCourseWareFileRefreshFooter = windowCourseWareFileRefreshFooter;
    this.windowCourseWareFileRefreshLayout = windowCourseWareFileRefreshLayout;
    this.windowCourseWareHomeworkTab = windowCourseWareHomeworkTab;
    this.windowCourseWareLoading = windowCourseWareLoading;
    this.windowCourseWareRecordDirMore = windowCourseWareRecordDirMore;
    this.windowCourseWareRecordDirRoot = windowCourseWareRecordDirRoot;
    this.windowCourseWareRefresh = windowCourseWareRefresh;
    this.windowCourseWareSearchBase = windowCourseWareSearchBase;
    this.windowCourseWareSearchClear = windowCourseWareSearchClear;
    this.windowCourseWareSearchContainer = windowCourseWareSearchContainer;
    this.windowCourseWareSearchIcon = windowCourseWareSearchIcon;
    this.windowCourseWareSearcher = windowCourseWareSearcher;
    this.windowCourseWareTabContainer = windowCourseWareTabContainer;
    this.windowCourseWareTabHint = windowCourseWareTabHint;
    this.windowCourseWareTabHintIcon = windowCourseWareTabHintIcon;
    this.windowCourseWareUpload = windowCourseWareUpload;
    this.windowCourseWareUploadImage = windowCourseWareUploadImage;
    this.windowCourseWareUploadName = windowCourseWareUploadName;
  }

  /**
   * Returns the same view that was passed to bind, which is the view inflate created when that
   * path was used. This class attaches it to a parent only when inflate is asked to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached for the caller to add.
   */
  @NonNull
  public static UibaseCoursewareContentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly for addView.
   */
  @NonNull
  public static UibaseCoursewareContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater generate layout params suited to that container. Passing
    // false stops the inflater from attaching the view, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.uibase_courseware_content_list, parent, false);
    // addView uses the layout params made by the inflate call above. For example, with a
    // FrameLayout parent the root joins it as that parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the ids, because findViewById searches the root and
   * its descendants. The root itself must still be a ConstraintLayout.
   */
  @NonNull
  public static UibaseCoursewareContentListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup a single exit. Each break skips the constructor
    // call and lands on the exception code, with id still holding the view that was not found.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // earliest one. For example, if both this tab and the upload name view are missing, only
      // window_course_ware_class_files_tab is reported.
      id = R.id.window_course_ware_class_files_tab;
      // The generic findViewById result is cast to the local's declared type, so a view with this
      // id but of another class throws ClassCastException before reaching the null check.
      StateTextView windowCourseWareClassFilesTab = rootView.findViewById(id);
      if (windowCourseWareClassFilesTab == null) {
        break missingId;
      }

      id = R.id.window_course_ware_cloud_files_tab;
      StateTextView windowCourseWareCloudFilesTab = rootView.findViewById(id);
      if (windowCourseWareCloudFilesTab == null) {
        break missingId;
      }

      id = R.id.window_course_ware_doc_operate_container;
      RelativeLayout windowCourseWareDocOperateContainer = rootView.findViewById(id);
      if (windowCourseWareDocOperateContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_empty_file_container;
      RelativeLayout windowCourseWareEmptyFileContainer = rootView.findViewById(id);
      if (windowCourseWareEmptyFileContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_empty_file_des;
      TextView windowCourseWareEmptyFileDes = rootView.findViewById(id);
      if (windowCourseWareEmptyFileDes == null) {
        break missingId;
      }

      id = R.id.window_course_ware_enable_student_upload_check_box;
      CheckBox windowCourseWareEnableStudentUploadCheckBox = rootView.findViewById(id);
      if (windowCourseWareEnableStudentUploadCheckBox == null) {
        break missingId;
      }

      id = R.id.window_course_ware_enable_student_upload_tv;
      TextView windowCourseWareEnableStudentUploadTv = rootView.findViewById(id);
      if (windowCourseWareEnableStudentUploadTv == null) {
        break missingId;
      }

      id = R.id.window_course_ware_file_list_rl;
      RecyclerView windowCourseWareFileListRl = rootView.findViewById(id);
      if (windowCourseWareFileListRl == null) {
        break missingId;
      }

      id = R.id.window_course_ware_file_refresh_footer;
      ClassicsFooter windowCourseWareFileRefreshFooter = rootView.findViewById(id);
      if (windowCourseWareFileRefreshFooter == null) {
        break missingId;
      }

      id = R.id.window_course_ware_file_refresh_layout;
      SmartRefreshLayout windowCourseWareFileRefreshLayout = rootView.findViewById(id);
      if (windowCourseWareFileRefreshLayout == null) {
        break missingId;
      }

      id = R.id.window_course_ware_homework_tab;
      StateTextView windowCourseWareHomeworkTab = rootView.findViewById(id);
      if (windowCourseWareHomeworkTab == null) {
        break missingId;
      }

      id = R.id.window_course_ware_loading;
      AppCompatImageView windowCourseWareLoading = rootView.findViewById(id);
      if (windowCourseWareLoading == null) {
        break missingId;
      }

      id = R.id.window_course_ware_record_dir_more;
      DirRecordTextView windowCourseWareRecordDirMore = rootView.findViewById(id);
      if (windowCourseWareRecordDirMore == null) {
        break missingId;
      }

      id = R.id.window_course_ware_record_dir_root;
      TextView windowCourseWareRecordDirRoot = rootView.findViewById(id);
      if (windowCourseWareRecordDirRoot == null) {
        break missingId;
      }

      id = R.id.window_course_ware_refresh;
      AppCompatImageView windowCourseWareRefresh = rootView.findViewById(id);
      if (windowCourseWareRefresh == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_base;
      View windowCourseWareSearchBase = rootView.findViewById(id);
      if (windowCourseWareSearchBase == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_clear;
      AppCompatImageView windowCourseWareSearchClear = rootView.findViewById(id);
      if (windowCourseWareSearchClear == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_container;
      RelativeLayout windowCourseWareSearchContainer = rootView.findViewById(id);
      if (windowCourseWareSearchContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_icon;
      AppCompatImageView windowCourseWareSearchIcon = rootView.findViewById(id);
      if (windowCourseWareSearchIcon == null) {
        break missingId;
      }

      id = R.id.window_course_ware_searcher;
      EditText windowCourseWareSearcher = rootView.findViewById(id);
      if (windowCourseWareSearcher == null) {
        break missingId;
      }

      id = R.id.window_course_ware_tab_container;
      RelativeLayout windowCourseWareTabContainer = rootView.findViewById(id);
      if (windowCourseWareTabContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_tab_hint;
      TextView windowCourseWareTabHint = rootView.findViewById(id);
      if (windowCourseWareTabHint == null) {
        break missingId;
      }

      id = R.id.window_course_ware_tab_hint_icon;
      AppCompatImageView windowCourseWareTabHintIcon = rootView.findViewById(id);
      if (windowCourseWareTabHintIcon == null) {
        break missingId;
      }

      id = R.id.window_course_ware_upload;
      LinearLayout windowCourseWareUpload = rootView.findViewById(id);
      if (windowCourseWareUpload == null) {
        break missingId;
      }

      id = R.id.window_course_ware_upload_image;
      LinearLayout windowCourseWareUploadImage = rootView.findViewById(id);
      if (windowCourseWareUploadImage == null) {
        break missingId;
      }

      id = R.id.window_course_ware_upload_name;
      TextView windowCourseWareUploadName = rootView.findViewById(id);
      if (windowCourseWareUploadName == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeed. The cast means a root that is not a
      // ConstraintLayout throws ClassCastException even though every child was found.
      return new UibaseCoursewareContentListBinding((ConstraintLayout) rootView,
          windowCourseWareClassFilesTab, windowCourseWareCloudFilesTab,
          windowCourseWareDocOperateContainer, windowCourseWareEmptyFileContainer,
          windowCourseWareEmptyFileDes, windowCourseWareEnableStudentUploadCheckBox,
          windowCourseWareEnableStudentUploadTv, windowCourseWareFileListRl,
          windowCourseWareFileRefreshFooter, windowCourseWareFileRefreshLayout,
          windowCourseWareHomeworkTab, windowCourseWareLoading, windowCourseWareRecordDirMore,
          windowCourseWareRecordDirRoot, windowCourseWareRefresh, windowCourseWareSearchBase,
          windowCourseWareSearchClear, windowCourseWareSearchContainer, windowCourseWareSearchIcon,
          windowCourseWareSearcher, windowCourseWareTabContainer, windowCourseWareTabHint,
          windowCourseWareTabHintIcon, windowCourseWareUpload, windowCourseWareUploadImage,
          windowCourseWareUploadName);
    }
    // Turns the numeric id from the failed lookup into its full resource name, in
    // package:type/entry form, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is used for any missing view, so a mismatch between this class and
    // the layout fails at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
