/*
 * Shows the signed-in teacher's account details and leads to binding or unbinding. initView copies
 * the stored values from mSpData into fields, works out a gender label, and then fills the labels
 * in one of two ways depending on bindFlag. The view fields it writes to are assigned by
 * MyAccountActivity_ViewBinding. The same bindFlag later decides which screen the confirm button
 * opens, so the button text and its destination both follow one stored value.
 */
package com.solvador.teachers.module.acconut;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.SuperTextViewDrawable;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

/**
 * 我的账户
 */
public class MyAccountActivity extends SimpleActivity {


  @BindView(R.id.top_view)
  TopView topView;
  @BindView(R.id.stv_head)
  ShapeTextView stvHead;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_gender)
  TextView tvGender;
  @BindView(R.id.tv_job_num)
  TextView tvJobNum;
  @BindView(R.id.tv_phone_num)
  TextView tvPhoneNum;
  @BindView(R.id.tv_school)
  TextView tvSchool;
  @BindView(R.id.tv_grade)
  TextView tvGrade;
  @BindView(R.id.tv_subject)
  TextView tvSubject;
  @BindView(R.id.stv_confirm)
  SuperTextViewDrawable stvConfirm;
  @BindView(R.id.rl_head)
  RelativeLayout rlHead;
  @BindView(R.id.rl_name)
  RelativeLayout rlName;
  @BindView(R.id.rl_gender)
  RelativeLayout rlGender;
  @BindView(R.id.rl_job_num)
  RelativeLayout rlJobNum;
  @BindView(R.id.rl_phone_num)
  RelativeLayout rlPhoneNum;
  @BindView(R.id.rl_school)
  RelativeLayout rlSchool;
  @BindView(R.id.rl_grade)
  RelativeLayout rlGrade;
  @BindView(R.id.rl_subject)
  RelativeLayout rlSubject;

  /**
   * Display label for gender. The default "unknown" text is overwritten in initView from the
   * stored gender code.
   */
  private String genderStr = "未知";
  private Boolean bindFlag;
  private String teacherName;
  private String phoneNum;
  private String relationId;
  private String schoolName;
  private String authGrade;
  private String teachingSubject;
  /**
   * Stored gender code: 1 maps to the male label, 2 to the female label, and any other value to
   * unknown.
   */
  private int gender;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_my_account;
  }

  @Override
  protected void initView() {
    bindFlag = mSpData.getBinddingFlag();
    teacherName = mSpData.getTeacherName();
    phoneNum = mSpData.getLoginName();
    relationId = mSpData.getRelationId();
    schoolName = mSpData.getSchoolName();
    authGrade = mSpData.getAuthGrade();
    teachingSubject = mSpData.getTeachingSubject();
    gender = mSpData.getGender();
    topView.setTitleCenterTv(UIUtils.getString(R.string.my_account));
    topView.setTitleRightIvVisble(false);

    // The school, grade and subject rows are hidden for every user, although their text views are
    // still filled below.
    rlSchool.setVisibility(View.GONE);
    rlGrade.setVisibility(View.GONE);
    rlSubject.setVisibility(View.GONE);

    if (gender == 1) {
      genderStr = "男";
    } else if (gender == 2) {
      genderStr = "女";
    } else {
      genderStr = "未知";
    }

    topView.setOnClickLeft(new TopView.OnClickLeft() {
      @Override
      public void onClickLeft() {
        finish();
        // Uses no enter animation and a fade-out for the closing screen when the top bar's left
        // control is tapped.
        overridePendingTransition(0, android.R.anim.fade_out);
      }
    });

    if (bindFlag) {
      stvConfirm.setText("解绑");
      if (StringUtils.isNotBlank(teacherName)) {
        // The head badge shows at most the last two characters of the name. For example, "ABCD"
        // has length 4, so substring(2, 4) gives "CD". Names of one or two characters are shown
        // whole.
        if (teacherName.length() > 2){
          String subName =  teacherName.substring(teacherName.length()-2,teacherName.length());
          stvHead.setText(subName);
        }else {
          stvHead.setText(teacherName);
        }
        tvName.setText(teacherName);
      } else {
        // A blank name shows "--" in the badge but leaves the name label empty.
        stvHead.setText("--");
        tvName.setText("");
      }

      tvGender.setText(genderStr);
      // Each remaining value falls back to "--" when StringUtils.isNotBlank rejects it, so blank
      // data shows a placeholder rather than nothing.
      if (StringUtils.isNotBlank(relationId)) {
        tvJobNum.setText(relationId);
      } else {
        tvJobNum.setText("--");
      }
      if (StringUtils.isNotBlank(phoneNum)) {
        tvPhoneNum.setText(phoneNum);
      } else {
        tvPhoneNum.setText("--");
      }
      if (StringUtils.isNotBlank(schoolName)) {
        tvSchool.setText(schoolName);
      } else {
        tvSchool.setText("--");
      }
      if (StringUtils.isNotBlank(authGrade)) {
        tvGrade.setText(authGrade);
      } else {
        tvGrade.setText("--");
      }
      if (StringUtils.isNotBlank(teachingSubject)) {
        tvSubject.setText(teachingSubject);
      } else {
        tvSubject.setText("--");
      }

    } else {
      // When the account is not bound, only the phone number is shown. The other labels are
      // emptied, and the badge shows the avatar placeholder text.
      stvConfirm.setText("绑定");
      stvHead.setText("头像");
      tvName.setText("");
      tvGender.setText("");
      tvJobNum.setText("");
      if (StringUtils.isNotBlank(phoneNum)) {
        tvPhoneNum.setText(phoneNum);
      } else {
        tvPhoneNum.setText("--");
      }
      tvSchool.setText("");
      tvGrade.setText("");
      tvSubject.setText("");
    }

  }

  @Override
  protected void initListener() {

  }


  @OnClick({R.id.stv_confirm})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.stv_confirm:
        // Reads the same bindFlag loaded in initView, so the destination matches the button text
        // set there.
        if (bindFlag) {
          startActivity(UnBindActivity.class);
        } else {
          startActivity(BindActivity.class);
        }

        break;
      default:
        break;
    }
  }
}
