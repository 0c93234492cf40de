/*
 * Fills seventeen view fields of a ReleaseAllContactActivity from the source hierarchy and wires
 * five clickable rows so that a tap on any of them calls the activity's onViewClicked with the
 * tapped view. Each clickable row is looked up once untyped, cast into its field and also kept in
 * a private field of this class, so unbind can take its listener off again. unbind first nulls the
 * activity's fields, then removes the five listeners, then clears target. Calling it twice throws.
 */
package com.solvador.teachers.module.pagernotice.releasenotice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.TopView;

public class ReleaseAllContactActivity_ViewBinding<T extends ReleaseAllContactActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this row's click listener. The constructor sets it together
   * with the matching LinearLayout field, and the four fields below follow the same pattern.
   */
  private View view2131689871;

  private View view2131689873;

  private View view2131689875;

  private View view2131689878;

  private View view2131689880;

  /**
   * target is final because each anonymous listener below captures it to call onViewClicked.
   */
  @UiThread
  public ReleaseAllContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTopview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopview'", TopView.class);
    target.mTvStuGrade = Utils.findRequiredViewAsType(source, R.id.tv_stu_grade, "field 'mTvStuGrade'", TextView.class);
    // One local is reused for all five clickable rows; its value is copied into a field before the
    // next lookup overwrites it.
    View view;
    // The lookup is split from the cast because the untyped view is needed for the listener, and
    // the message names both the field and the method so a missing id reports what depended on it.
    view = Utils.findRequiredView(source, R.id.ll_stu_grade, "field 'mLlStuGrade' and method 'onViewClicked'");
    target.mLlStuGrade = Utils.castView(view, R.id.ll_stu_grade, "field 'mLlStuGrade'", LinearLayout.class);
    view2131689871 = view;
    // The debouncing listener drops a repeat click that comes in quick succession. All five rows
    // share onViewClicked, so the activity tells them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStuClassType = Utils.findRequiredViewAsType(source, R.id.tv_stu_class_type, "field 'mTvStuClassType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_stu_class_type, "field 'mLlStuClassType' and method 'onViewClicked'");
    target.mLlStuClassType = Utils.castView(view, R.id.ll_stu_class_type, "field 'mLlStuClassType'", LinearLayout.class);
    view2131689873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStuClass = Utils.findRequiredViewAsType(source, R.id.tv_stu_class, "field 'mTvStuClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_stu_class, "field 'mLlStuClass' and method 'onViewClicked'");
    target.mLlStuClass = Utils.castView(view, R.id.ll_stu_class, "field 'mLlStuClass'", LinearLayout.class);
    view2131689875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container views with no click handling take a plain typed lookup, as do the list and
    // empty-state views further down.
    target.mLlStu = Utils.findRequiredViewAsType(source, R.id.ll_stu, "field 'mLlStu'", LinearLayout.class);
    target.mTvGradeTea = Utils.findRequiredViewAsType(source, R.id.tv_grade_tea, "field 'mTvGradeTea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tea_grade, "field 'mLlTeaGrade' and method 'onViewClicked'");
    target.mLlTeaGrade = Utils.castView(view, R.id.ll_tea_grade, "field 'mLlTeaGrade'", LinearLayout.class);
    view2131689878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTeaSubject = Utils.findRequiredViewAsType(source, R.id.tv_tea_subject, "field 'mTvTeaSubject'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tea_subject, "field 'mLlTeaSubject' and method 'onViewClicked'");
    target.mLlTeaSubject = Utils.castView(view, R.id.ll_tea_subject, "field 'mLlTeaSubject'", LinearLayout.class);
    view2131689880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTea = Utils.findRequiredViewAsType(source, R.id.ll_tea, "field 'mLlTea'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.ivNoDataBg = Utils.findRequiredViewAsType(source, R.id.iv_no_data_bg, "field 'ivNoDataBg'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, where target and the row fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopview = null;
    target.mTvStuGrade = null;
    target.mLlStuGrade = null;
    target.mTvStuClassType = null;
    target.mLlStuClassType = null;
    target.mTvStuClass = null;
    target.mLlStuClass = null;
    target.mLlStu = null;
    target.mTvGradeTea = null;
    target.mLlTeaGrade = null;
    target.mTvTeaSubject = null;
    target.mLlTeaSubject = null;
    target.mLlTea = null;
    target.mRecycler = null;
    target.ivNoDataBg = null;
    target.tvContent = null;
    target.llNoData = null;

    // Each listener holds the activity through target, so leaving it on a view would keep the
    // activity reachable as long as that view is. These five fields are all set whenever the
    // constructor returned normally, so none is null here on the first call.
    view2131689871.setOnClickListener(null);
    view2131689871 = null;
    view2131689873.setOnClickListener(null);
    view2131689873 = null;
    view2131689875.setOnClickListener(null);
    view2131689875 = null;
    view2131689878.setOnClickListener(null);
    view2131689878 = null;
    view2131689880.setOnClickListener(null);
    view2131689880 = null;

    // Cleared last so that a further unbind call fails at the check above instead of dereferencing
    // the nulled row fields.
    this.target = null;
  }
}
