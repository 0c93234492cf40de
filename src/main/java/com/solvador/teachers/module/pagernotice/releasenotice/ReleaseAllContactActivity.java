/*
 * Lets a user pick notice recipients from a school's full contact list, narrow it with cascading
 * drop-down filters, and return the ticked contacts to the caller. The launching intent's
 * objectType decides the mode: teachers filtered by grade and subject, or contacts filtered by
 * grade, class type and class. On start the presenter loads the filter tree. onSuccess fills the
 * menus, preselects the first entry at each level and calls getContacts, which requests the
 * contact list over HTTP and refills the allContacts list behind the adapter. One picker dialog
 * serves every menu, and pvOptionsTag records which menu it shows, so a confirmed choice updates
 * the right selected code before the list is reloaded.
 */
package com.solvador.teachers.module.pagernotice.releasenotice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.release.ContactsResqInfo;
import com.solvador.teachers.bean.release.KeyValue;
import com.solvador.teachers.bean.release.NotifyAssembleTypeInfoListBean;
import com.solvador.teachers.bean.release.NotifySubjectInfoListBean;
import com.solvador.teachers.bean.release.ReleaseAllContactInfo;
import com.solvador.teachers.bean.release.StuOrTeaContactsResqInfo;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.pagernotice.releasenotice.adapter.ReleaseAllContactAdapter;
import com.solvador.teachers.mvp.contacts.ContactsPresent;
import com.solvador.teachers.mvp.contacts.ContactsView;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.TopView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 所有选择联系人
 */
public class ReleaseAllContactActivity extends SimpleActivity implements ContactsView{
    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.ll_stu)
    LinearLayout mLlStu;
    @BindView(R.id.tv_stu_grade)
    TextView mTvStuGrade;
    @BindView(R.id.ll_stu_grade)
    LinearLayout mLlStuGrade;
    @BindView(R.id.tv_stu_class_type)
    TextView mTvStuClassType;
    @BindView(R.id.ll_stu_class_type)
    LinearLayout mLlStuClassType;
    @BindView(R.id.tv_stu_class)
    TextView mTvStuClass;
    @BindView(R.id.ll_stu_class)
    LinearLayout mLlStuClass;
    @BindView(R.id.tv_grade_tea)
    TextView mTvGradeTea;
    @BindView(R.id.ll_tea_grade)
    LinearLayout mLlTeaGrade;
    @BindView(R.id.tv_tea_subject)
    TextView mTvTeaSubject;
    @BindView(R.id.ll_tea_subject)
    LinearLayout mLlTeaSubject;
    @BindView(R.id.ll_tea)
    LinearLayout mLlTea;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Renders allContacts and holds the row selection. In initView it also receives the current
     * targetType and the receivers chosen before this screen opened.
     */
    ReleaseAllContactAdapter mAdapter;
    private List<ContactsResqInfo.NotifyGradeInfosBean> teacherLevel2 = new ArrayList<>();//教师从两级查起
    @BindView(R.id.iv_no_data_bg)
    ImageView ivNoDataBg;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    List<ReleaseAllContactInfo> mInfos = new ArrayList<>();
    private SpData spData;
    /**
     * Server base URL, school id and relation id are read once from SpData in initView. All three
     * must be non-blank, or the filter data is never requested and the empty state is shown.
     */
    private String serverUrl ;
    private String schoolId ;
    private String relationId ;
    private ContactsPresent contactsPresent;
    /**
     * The adapter's backing list. Responses replace its contents in place and then notify the
     * adapter, so this list object must not be reassigned.
     */
    private List<StuOrTeaContactsResqInfo.NotifyReceiverInfosBean> allContacts = new ArrayList<>();
    /**
     * Filter tree for targetType 2: grades, each holding class types, each holding classes. Its
     * order matches menuGradeList, which setOptionsSelectData relies on when it looks up a grade
     * by picker index.
     */
    private List<ContactsResqInfo.NotifyGradeInfosBean> parentsLevel3 = new ArrayList<>();//家长从三级查起
    /**
     * 1 selects the teacher filters and query, and 2 selects the grade, class type and class
     * filters. It stays 0 for any other objectType, and then nothing is loaded.
     */
    private Integer targetType = 0;
    private Integer objectType = 0;
    /**
     * Which menu the shared picker was last loaded with: 1 grade, 2 class type, 3 class, 4 teacher
     * grade, 5 subject. While it is 0, a confirmed choice changes no filter.
     */
    private int pvOptionsTag = 0;
    /**
     * Each menu is a pair of lists filled in the same loop. The plain list holds display names for
     * the picker, and the matching Temp list holds "code;name" at the same index, so a picked
     * index recovers its code by taking the Temp entry's text before the first ';'. Example: a
     * grade named G1 with code 01 is stored as "G1" and "01;G1".
     */
    private List<String> menuGradeList = new ArrayList<>();
    private List<String> menuGradeTempList = new ArrayList<>();
    private List<String> menuClassTypeList = new ArrayList<>();
    private List<String> menuClassTypeTempList = new ArrayList<>();
    private List<String> menuClassList = new ArrayList<>();
    private List<String> menuClassTempList = new ArrayList<>();
    private List<String> menuTeaGradeList = new ArrayList<>();
    private List<String> menuTeaGradeTempList = new ArrayList<>();
    private List<String> menuSubjectList = new ArrayList<>();
    private List<String> menuSubjectTempList = new ArrayList<>();
    /**
     * The picker layout's cancel view. onViewClicked reuses its text as the heading of the student
     * menus.
     */
    private TextView tvCancel;
    private String gradeCodeSelect;//年级选中的code，用于对比是否已选中
    /**
     * Codes of the current class type, class, teacher grade and subject. Together with
     * gradeCodeSelect these are the query values getContacts sends, and an empty string marks a
     * level that had no entries.
     */
    private String typeCodeSelect;
    private String assembleCodeSelect;
    private String teaGradeCodeSelect;
    private String subjectCodeSelect;
    /**
     * Picker indexes of the current grade and class type, used to walk parentsLevel3 when a new
     * class type is picked. Both start at 0 to match the first-entry defaults.
     */
    private int selectGradeOptions = 0;
    private int selectClassTypeOptions = 0;
    private boolean isFirstEnter = true; //是否第一次进入
    /**
     * A single picker dialog shared by all five menus. It is built before any data arrives and
     * loaded with a different list on each menu tap.
     */
    private OptionsPickerView pvOptions;
    /**
     * Receivers chosen before this screen opened, read from the intent. selectKeyValue is handed
     * to the adapter as its old selection.
     */
    private ArrayList<String> selectKeyList = new ArrayList<>();
    private ArrayList<KeyValue> selectKeyValue = new ArrayList<>();
        @Override
        protected int getLayoutId() {
            return R.layout.activity_release_all_contact;
        }

        @Override
        protected void initView() {
            // The empty-state panel starts hidden and is only shown by showNoData.
            llNoData.setVisibility(View.GONE);
            spData = SpData.getInstance();
            serverUrl = spData.getServerUrl();
            schoolId = spData.getSchoolId();
            relationId = spData.getRelationId();
            // The caller must use these exact extra keys, "objectType", "selseKey" and
            // "selseKeyValue", spellings included.
            objectType = getIntent().getIntExtra("objectType",0);
            selectKeyList = getIntent().getStringArrayListExtra("selseKey");
            selectKeyValue = (ArrayList<KeyValue>) getIntent().getSerializableExtra("selseKeyValue");
            // The mapping is crossed: objectType 1 gives the class-based mode (targetType 2) and
            // objectType 2 gives the teacher mode (targetType 1).
            if (objectType == 1) {
                targetType = 2;
            } else if (objectType == 2) {
                targetType = 1;
            }
            // initTop needs targetType already set to choose which filter bar to show. The picker
            // must exist before filterGradeList pushes grade names into it.
            initTop();
            initCustomOptionGrade();
            mAdapter = new ReleaseAllContactAdapter(allContacts);
            mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            mRecycler.setHasFixedSize(true);
            mAdapter.openLoadAnimation(819);
            mRecycler.setAdapter(mAdapter);
            mAdapter.settargetType(targetType);
            mAdapter.setOldSelectData(selectKeyValue);

            contactsPresent = new ContactsPresent(this);
            // The grade tree is requested only when all three stored settings are present and the
            // mode is known. The presenter answers through onSuccess, onFailure or the other
            // ContactsView callbacks.
            if (StringUtils.isNotBlank(serverUrl) && StringUtils.isNotBlank(schoolId) && StringUtils.isNotBlank(relationId) && targetType != 0) {
                contactsPresent.getNotifyGradeInfos(serverUrl, schoolId, relationId,targetType);//获取年级数据
            } else {
                showNoData();
            }
        }


    /**
     * Shows only the filter bar that matches targetType; with targetType 0 neither visibility is
     * changed. The right-hand title text serves as the confirm button wired in initListener.
     */
    private void initTop() {
            if (targetType == 1) {
                mLlStu.setVisibility(View.GONE);
                mLlTea.setVisibility(View.VISIBLE);
            } else if (targetType == 2) {
                mLlStu.setVisibility(View.VISIBLE);
                mLlTea.setVisibility(View.GONE);
            }
            mTopview.setTitleBg(R.color.white);
            mTopview.setTitleRightVisble(true);
            mTopview.setTitleRightTvVisble(true);
            mTopview.setTitleRightTvColor(UIUtils.getColor(R.color.common_blue_text_color));
            mTopview.setTitleCenterTv("所有联系人");
            mTopview.setTitleRightTv("确定");
        }

        @Override
        protected void initListener() {
            mTopview.setOnClickLeft(new TopView.OnClickLeft() {
                @Override
                public void onClickLeft() {
                    finish();
                }
            });
            mTopview.setOnClickRight(new TopView.OnClickRight() {
                @Override
                public void onClickRight() {
                    // Confirm returns whatever the adapter reports as selected, under the extra
                    // "selectData" with RESULT_OK. The list is cast to Serializable so it can
                    // travel in the Bundle.
                    List<StuOrTeaContactsResqInfo.NotifyReceiverInfosBean> selectData = mAdapter.getSelectData();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectData", (Serializable) selectData);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // A tap passes the row index to the adapter, which keeps the selection that
            // getSelectData later reads. setOptionsSelectData and each successful reload clear
            // that selection.
            mRecycler.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mAdapter.setSelectPosition(position);

                }
            });
        }

        /**
         * Opens the shared picker for the tapped filter. Each case first records the menu in
         * pvOptionsTag and loads that menu's names, because setOptionsSelectData interprets the
         * chosen index by the tag. An empty menu, such as a grade with no class types, makes the
         * tap do nothing.
         */
        @OnClick({(R.id.ll_stu_grade), (R.id.ll_stu_class_type), (R.id.ll_stu_class),
                (R.id.ll_tea_grade), (R.id.ll_tea_subject)})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.ll_stu_grade:
                    if (pvOptions != null && menuGradeList.size() > 0) { //空列表无可选
                        pvOptionsTag = 1;
                        // Only the student menus set a heading; the teacher menus leave whatever
                        // text the cancel view last had.
                        tvCancel.setText("年级选择");
                        pvOptions.setPicker(menuGradeList);
                        pvOptions.show();
                    }
                    break;
                case R.id.ll_stu_class_type:
                    if (pvOptions != null && menuClassTypeList.size() > 0) {
                        pvOptionsTag = 2;
                        tvCancel.setText("类型选择");
                        pvOptions.setPicker(menuClassTypeList);
                        pvOptions.show();
                    }
                    break;
                case R.id.ll_stu_class:
                    if (pvOptions != null && menuClassList.size() > 0) {
                        pvOptionsTag = 3;
                        tvCancel.setText("班级选择");
                        pvOptions.setPicker(menuClassList);
                        pvOptions.show();
                    }
                    break;
                case R.id.ll_tea_grade:
                    if (pvOptions != null && menuTeaGradeList.size() > 0) {
                        pvOptionsTag = 4;
                        pvOptions.setPicker(menuTeaGradeList);
                        pvOptions.show();
                    }
                    break;
                case R.id.ll_tea_subject:
                    if (pvOptions != null && menuSubjectList.size() > 0) {
                        pvOptionsTag = 5;
                        pvOptions.setPicker(menuSubjectList);
                        pvOptions.show();
                    }
                    break;

                default:
                    break;
            }
        }

    private void initCustomOptionGrade() {
        // Confirming a row applies it to the filter named by pvOptionsTag, closes the picker,
        // shows the loading indicator and reloads contacts with the updated codes. Only the first
        // wheel matters, because every menu is loaded as a single list.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                setOptionsSelectData(options1);
                pvOptions.dismiss();
                showLoging();
                getContacts();
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The sure view calls returnData, which passes the highlighted index to the select
                // listener above. The cancel view only dismisses, leaving all filters and the list
                // as they were.
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure);
                tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                // The title is blanked; headings go through tvCancel instead.
                tvTitle.setText("");
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.returnData();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.dismiss();

                    }
                });

            }
        }).setLineSpacingMultiplier(2.0f)
                .setDividerColor(UIUtils.getColor(R.color.common_line_color))
                .setTextColorCenter(UIUtils.getColor(R.color.common_blue_text_color))
                .setTextColorOut(UIUtils.getColor(R.color.common_grey_text_color))
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        // Starts out empty; filterGradeList reloads the picker once grades arrive.
        pvOptions.setPicker(menuGradeList);
    }

    /**
     * Applies a confirmed picker index to the menu named by pvOptionsTag. Choosing a grade or
     * class type rebuilds the levels below it, each defaulting to its first entry, but only if the
     * code actually changed, so re-picking the current entry keeps the lower choices. Picking a
     * class or subject updates only its own code. Every branch ends by clearing the adapter's row
     * selection, because the list is about to be reloaded.
     */
    private void setOptionsSelectData(int options) {
            if (pvOptionsTag == 1) {
                this.selectGradeOptions = options;
                String menuGradeOption = menuGradeList.get(options);
                String menuGradeTempOption = menuGradeTempList.get(options);
                // Example: the Temp entry "03;G3" gives the code "03". Comparing codes rather than
                // indexes detects a real change.
                String gradeCodeSplit = menuGradeTempOption.split(";")[0];
                if (!gradeCodeSelect.equals(gradeCodeSplit)) {
                    // Finds the grade in the tree by code, not by index, and rebuilds the
                    // class-type menu from the match. That cascades into the class menu and resets
                    // typeCodeSelect and assembleCodeSelect to that grade's first entries.
                    for (int i = 0; i < parentsLevel3.size(); i++) {
                        ContactsResqInfo.NotifyGradeInfosBean ngib = parentsLevel3.get(i);
                        if (gradeCodeSplit.equals(ngib.getGradeCode())) {
                            filterClassTypeList(ngib.getNotifyAssembleTypeInfoList());
                        }
                    }
                    gradeCodeSelect = gradeCodeSplit;
                }
                mTvStuGrade.setText(menuGradeOption);
            } else if (pvOptionsTag == 2) {
                this.selectClassTypeOptions = options;
                String menuClassTypeOptions = menuClassTypeList.get(options);
                String menuClassTypeTempOptions = menuClassTypeTempList.get(options);
                String typeCodeSplit = menuClassTypeTempOptions.split(";")[0];
                if (!typeCodeSelect.equals(typeCodeSplit)) {
                    // Here the tree is read by index. selectGradeOptions and the new class-type
                    // index line up because the menus were filled in the same order as
                    // parentsLevel3 and its nested lists. Example: grade index 1 and type index 2
                    // read the classes of the third type of the second grade.
                    ContactsResqInfo.NotifyGradeInfosBean notifyGradeInfosBean = parentsLevel3.get(selectGradeOptions);
                    List<NotifyAssembleTypeInfoListBean> natiList = notifyGradeInfosBean.getNotifyAssembleTypeInfoList();
                    NotifyAssembleTypeInfoListBean notifyAssembleTypeInfoListBean = natiList.get(selectClassTypeOptions);
                    List<NotifyAssembleTypeInfoListBean.NotifyAssembleInfoListBean> notifyAssembleInfoList = notifyAssembleTypeInfoListBean.getNotifyAssembleInfoList();
                    filterClassList(notifyAssembleInfoList);
                }
                typeCodeSelect = typeCodeSplit;
                mTvStuClassType.setText(menuClassTypeOptions);
            } else if (pvOptionsTag == 3) {
                String menuClassOptions = menuClassList.get(options);
                String menuClassTempOptions = menuClassTempList.get(options);
                String assembleCodeSplit = menuClassTempOptions.split(";")[0];
                // A class has no level below it, so only its code and label change.
                assembleCodeSelect = assembleCodeSplit;
                mTvStuClass.setText(menuClassOptions);
            } else if (pvOptionsTag == 4) {
                String menuTeaGradeOption = menuTeaGradeList.get(options);
                String menuTeaGradeTempOption = menuTeaGradeTempList.get(options);
                String teaGradeCodeSplit = menuTeaGradeTempOption.split(";")[0];
                // Teacher mode mirrors the grade branch above. It rebuilds the subject menu from
                // the matching grade in teacherLevel2, which again defaults to the synthetic
                // all-subjects entry.
                if (!teaGradeCodeSelect.equals(teaGradeCodeSplit)) {
                    for (int i = 0; i < teacherLevel2.size(); i++) {
                        ContactsResqInfo.NotifyGradeInfosBean ngib = teacherLevel2.get(i);
                        if (teaGradeCodeSplit.equals(ngib.getGradeCode())) {
                            filterTeaSubjectList(ngib.getNotifySubjectInfoList());
                        }
                    }
                    teaGradeCodeSelect = teaGradeCodeSplit;
                }
                mTvGradeTea.setText(menuTeaGradeOption);
            } else if (pvOptionsTag == 5) {
                String menuSubjectOption = menuSubjectList.get(options);
                String menuSubjectTempOption = menuSubjectTempList.get(options);
                String subjectCodeSplit = menuSubjectTempOption.split(";")[0];
                subjectCodeSelect = subjectCodeSplit;
                mTvTeaSubject.setText(menuSubjectOption);
            }
            mAdapter.clearSelectPosition();
        }

        /*********************************接口回调*************************************/

        @Override
        public void showProgress() {
            // The presenter's progress hook maps onto the activity's loading indicator. The
            // indicator is dismissed through disLoding when each response is handled.
            showLoging();
        }

        @Override
        public void hideProgress() {

        }

        @Override
        public void onFailure() {
            // A failed grade request dismisses the loader and shows the timeout message. The
            // filter menus stay empty, so tapping them does nothing.
            disLoding();
            showToast(R.string.http_over_time);
        }

        @Override
        public void onSuccess(List<ContactsResqInfo.NotifyGradeInfosBean> data, int flag) {
            // Stores the tree for the active mode and builds its menus with first-entry defaults.
            // It then loads contacts for those defaults at once, so the list fills without any
            // user choice.
            if (this.targetType == 1) {
                teacherLevel2.clear();
                teacherLevel2.addAll(data);
                filterTeacherList(teacherLevel2);
            } else if (this.targetType == 2) {
                this.parentsLevel3.clear();
                parentsLevel3.addAll(data);
                filterGradeList(parentsLevel3);
            }
            getContacts();
        }

        @Override
        public void onWarn(String msg) {
            showToast(msg);
        }

        @Override
        public void showNoData() {
            // Shows a toast and the empty-state panel with its image and message. initView calls
            // it when settings or the mode are missing, and as a ContactsView method the presenter
            // can call it as well.
            showToast("暂无数据");
            llNoData.setVisibility(View.VISIBLE);
            ivNoDataBg.setBackgroundResource(R.mipmap.no_contacts);
            tvContent.setText("抱歉，没有搜索到您想要的结果");
        }

    /**
     * Builds the teacher grade menu and applies the first grade as the default, which also builds
     * that grade's subject menu. The list must hold at least one grade, because its first entry is
     * read before the loop.
     */
    private void filterTeacherList(List<ContactsResqInfo.NotifyGradeInfosBean> dataList) {
        menuTeaGradeList.clear();
        menuTeaGradeTempList.clear();
        setTeaTopGrade(dataList.get(0));
        for (int i = 0; i < dataList.size(); i++) {
            ContactsResqInfo.NotifyGradeInfosBean ngib = dataList.get(i);
            String gradeName = ngib.getGradeName();
            String gradeCode = ngib.getGradeCode();
            menuTeaGradeList.add(gradeName);
            menuTeaGradeTempList.add(gradeCode+";"+gradeName);
        }
    }

    /**
     * Makes a grade the current teacher grade: records its code, refills the subject menu from it,
     * and shows its name or a placeholder when the name is blank.
     */
    private void setTeaTopGrade(ContactsResqInfo.NotifyGradeInfosBean notifyGradeInfosBean) {
        teaGradeCodeSelect = notifyGradeInfosBean.getGradeCode();
        filterTeaSubjectList(notifyGradeInfosBean.getNotifySubjectInfoList());
        if (StringUtils.isNotBlank(notifyGradeInfosBean.getGradeName())) {
            mTvGradeTea.setText(notifyGradeInfosBean.getGradeName());
        } else {
            mTvGradeTea.setText("暂无年级");
        }
    }
    /**
     * Copies the subjects into a new list so that inserting the all-subjects entry leaves the
     * grade's own list untouched. When at least one subject exists, a synthetic entry whose code
     * and name are both "全部" goes first and becomes the default, and getContacts then drops the
     * subjectCode parameter. With no subjects the code is cleared and the label blanked. Example:
     * subjects [Math, Art] give the menu [全部, Math, Art] with subjectCodeSelect "全部".
     */
    private void filterTeaSubjectList(List<NotifySubjectInfoListBean> subjectList) {
        List<NotifySubjectInfoListBean> dataList = new ArrayList<>();
        if (subjectList != null) {
            dataList.addAll(subjectList);
        }
        menuSubjectList.clear();
        menuSubjectTempList.clear();
        if (dataList != null && dataList.size() > 0) {
            NotifySubjectInfoListBean bean = new NotifySubjectInfoListBean();
            bean.setSubjectCode("全部");
            bean.setSubjectName("全部");
            dataList.add(0,bean);
            setTeaTopSubject(dataList.get(0));
            for (int i = 0; i < dataList.size(); i++) {
                NotifySubjectInfoListBean nsil = dataList.get(i);
                String subjectName = nsil.getSubjectName();
                String subjectCode = nsil.getSubjectCode();
                menuSubjectList.add(subjectName);
                menuSubjectTempList.add(subjectCode+";"+subjectName);
            }
        } else {
            subjectCodeSelect = "";
            mTvTeaSubject.setText("");
        }
    }

    /**
     * Records a subject as current and shows its name, or a placeholder when the name is blank.
     */
    private void setTeaTopSubject(NotifySubjectInfoListBean notifySubjectInfoListBean) {
        subjectCodeSelect = notifySubjectInfoListBean.getSubjectCode();
        if (StringUtils.isNotBlank(notifySubjectInfoListBean.getSubjectName())) {
            mTvTeaSubject.setText(notifySubjectInfoListBean.getSubjectName());
        } else {
            mTvTeaSubject.setText("暂无科目");
        }
    }


    /**
     * 年级成功
     * @param dataList
     */
    private void filterGradeList(List<ContactsResqInfo.NotifyGradeInfosBean> dataList) {
            // Needs at least one grade. The first entry is read unconditionally and becomes the
            // default, cascading down to class type and class before the menu lists are filled.
            menuGradeList.clear();
            menuGradeTempList.clear();
            setTopGrade(dataList.get(0));
            for (int i = 0; i < dataList.size(); i++) {
                ContactsResqInfo.NotifyGradeInfosBean ngib = dataList.get(i);
                String gradeCode = ngib.getGradeCode();
                String gradeName = ngib.getGradeName();
                menuGradeList.add(gradeName);
                menuGradeTempList.add(gradeCode + ";" + gradeName);
            }
            // Reloads the picker so it holds the new grade names before the user first taps the
            // grade filter.
            if (pvOptions != null) {
                pvOptions.setPicker(menuGradeList);
            }
        }

    /**
     * Rebuilds the class-type menu. A non-empty list defaults to its first type, which in turn
     * rebuilds the class menu. An empty or null list clears typeCodeSelect and shows a
     * placeholder.
     */
    private void filterClassTypeList(List<NotifyAssembleTypeInfoListBean> dataList) {
        menuClassTypeList.clear();
        menuClassTypeTempList.clear();
        if (dataList != null && dataList.size() > 0) {
            setTopGlassType(dataList.get(0));
            for (int i = 0; i < dataList.size(); i++) {
                NotifyAssembleTypeInfoListBean natilb = dataList.get(i);
                String typeName = natilb.getTypeName();
                String typeCode = natilb.getTypeCode();
                menuClassTypeList.add(typeName);
                menuClassTypeTempList.add(typeCode+";"+typeName);
            }
        } else {
           typeCodeSelect = "";
           mTvStuClassType.setText("暂无类型");
        }
    }

    /**
     * 设置班级
     * @param dataList
     */
    private void filterClassList(List<NotifyAssembleTypeInfoListBean.NotifyAssembleInfoListBean> dataList) {
        // Rebuilds the class menu with the first class as the default. An empty or null list
        // clears assembleCodeSelect, so the query sends an empty class code.
        menuClassList.clear();
        menuClassTempList.clear();
        if (dataList != null && dataList.size() > 0) {
            setTopClass(dataList.get(0));
            for (int i = 0; i < dataList.size(); i++) {
                NotifyAssembleTypeInfoListBean.NotifyAssembleInfoListBean nailb = dataList.get(i);
                String assembleName = nailb.getAssembleName();
                String assembleCode = nailb.getAssembleCode();
                menuClassList.add(assembleName);
                menuClassTempList.add(assembleCode+";"+assembleName);
            }
        } else {
            assembleCodeSelect = "";
            mTvStuClass.setText("暂无班级");
        }
    }

    /**
     * Default-grade step of the cascade: records the code, rebuilds the class types (and through
     * them the classes), then labels the grade.
     */
    private void setTopGrade(ContactsResqInfo.NotifyGradeInfosBean notifyGradeInfosBean) {
        gradeCodeSelect = notifyGradeInfosBean.getGradeCode();
        filterClassTypeList(notifyGradeInfosBean.getNotifyAssembleTypeInfoList());
        if (StringUtils.isNotBlank(notifyGradeInfosBean.getGradeName())) {
            mTvStuGrade.setText(notifyGradeInfosBean.getGradeName());
        } else {
            mTvStuGrade.setText("暂无年级");
        }
    }

    /**
     * Middle step of the cascade: records the type code and rebuilds the class menu from this type
     * before labelling it.
     */
    private void setTopGlassType(NotifyAssembleTypeInfoListBean natilb) {
        this.typeCodeSelect = natilb.getTypeCode();
        filterClassList(natilb.getNotifyAssembleInfoList());
        if (StringUtils.isNotBlank(natilb.getTypeName())) {
            mTvStuClassType.setText(natilb.getTypeName());
        } else {
            mTvStuClassType.setText("暂无类型");
        }
    }
    /**
     * Last step of the cascade: records only the class code and label.
     */
    private void setTopClass(NotifyAssembleTypeInfoListBean.NotifyAssembleInfoListBean notifyAssembleInfoBean) {
        this.assembleCodeSelect = notifyAssembleInfoBean.getAssembleCode();
        if (StringUtils.isNotBlank(notifyAssembleInfoBean.getAssembleName())) {
            mTvStuClass.setText(notifyAssembleInfoBean.getAssembleName());
        } else {
            mTvStuClass.setText("暂无班级");
        }
    }




    /**
     * Requests the contacts that match the current selected codes from the shared notify/people
     * endpoint; ContactsStringCallback handles the answer. Teacher mode sends school and grade,
     * plus subject unless the all-subjects entry is chosen. The other mode always sends school,
     * grade, class type and class, which can be empty strings when a level had no entries. With
     * targetType 0 no request is made.
     */
    private void getContacts() {
            if (targetType == 1) {//老师
                HashMap<String, String> mParamMap = new HashMap<String, String>();
                if ("全部".equals(subjectCodeSelect)) {
                    mParamMap.put("schoolId", schoolId);
                    mParamMap.put("gradeCode", teaGradeCodeSelect);
                } else {
                    mParamMap.put("schoolId", schoolId);
                    mParamMap.put("gradeCode", teaGradeCodeSelect);
                    mParamMap.put("subjectCode", subjectCodeSelect);
                }
                OkHttpUtils.get().url(serverUrl + "/isccloudconfig/v1/notify/people").params(mParamMap).build().execute(new ContactsStringCallback());
            } else if (targetType == 2) {
                OkHttpUtils.get().url(serverUrl + "/isccloudconfig/v1/notify/people")
                        .addParams("schoolId", schoolId)
                        .addParams("gradeCode", gradeCodeSelect)
                        .addParams("assembleType", typeCodeSelect)
                        .addParams("assembleCode", assembleCodeSelect)
                        .build().execute(new ContactsStringCallback());
            }
    }

    /**
     * Handles the contacts response for getContacts; both of its paths dismiss the loading
     * indicator.
     */
    private class ContactsStringCallback extends StringCallback {

            @Override
            public void onError(Call call, Exception e, int i) {
                disLoding();
                showToast(R.string.http_over_time);
            }

            @Override
            public void onResponse(String response, int i) {
                Gson gson = new Gson();
                // The body is parsed with Gson. A resultCode of 0 means success; any other value
                // shows the server's resultDesc and keeps the current list.
                StuOrTeaContactsResqInfo stuOrTeaContactsResqInfo = gson.fromJson(response, StuOrTeaContactsResqInfo.class);
                if (stuOrTeaContactsResqInfo.getResultCode() == 0) {
                    disLoding();
                    List<StuOrTeaContactsResqInfo.NotifyReceiverInfosBean> notifyReceiverInfos = stuOrTeaContactsResqInfo.getNotifyReceiverInfos();
                    // Refills the adapter's backing list in place and clears the old row
                    // selection, since positions no longer refer to the same contacts, then
                    // redraws.
                    allContacts.clear();
                    allContacts.addAll(notifyReceiverInfos);
                    mAdapter.clearSelectPosition();
                    mAdapter.notifyDataSetChanged();
                } else {
                    disLoding();
                    showToast(stuOrTeaContactsResqInfo.getResultDesc());
                }
            }
        }
}
