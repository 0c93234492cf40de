/*
 * Shows a month calendar in a dialog 80% of the screen wide, with today circled, and keeps the
 * picked date as a formatted string. onCreate adjusts screen density and then calls init, which
 * builds the view and sets currentDate to today. That way getCurrentDate has a value before any
 * pick. Each pick overwrites currentDate and, if a listener is set, passes the same string to
 * OnSelectListener. The month title is produced by the same date formatter.
 */
package com.solvador.teachers.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.solvador.teachers.R;
import com.solvador.teachers.utils.DataUtils;
import com.solvador.teachers.utils.ScreenHelper.RudenessScreenHelper;
import com.solvador.teachers.utils.UIUtils;

import java.util.Calendar;

public class CalendarDialog extends Dialog implements OnDateSelectedListener {
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private OnSelectListener onSelectListener;
    private String title;
    /**
     * Null until init runs, then today's date, then the latest pick, all formatted by
     * DataUtils.getTime.
     */
    private String currentDate;
    private String confirmButtonText;
    private String cacelButtonText;

    /**
     * Leaves title and button texts null.
     */
    public CalendarDialog(@NonNull Context context) {
        super(context, R.style.CalendarDialog);
        this.context = context;
    }

    //完整版
    public CalendarDialog(Context context, String title, String confirmButtonText, String cacelButtonText) {
        super(context, R.style.CalendarDialog);
        this.context = context;
        this.title = title;
        this.confirmButtonText = confirmButtonText;
        this.cacelButtonText = cacelButtonText;
    }

    public String getCurrentDate() {
        return currentDate;

    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Density is reset before init inflates the layout, so the views are sized under the
        // adjusted value.
        RudenessScreenHelper.resetDensity(getContext(), 750);
        init();
    }

    /**
     * Calling this again would re-inflate and replace the content and reset currentDate to today.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_dialog, null);
        setContentView(view);


        //获取控件
        MaterialCalendarView modesMCV = (MaterialCalendarView) view.findViewById(R.id.modes_mcv);

        //设置箭头颜色
        modesMCV.setArrowColor(UIUtils.getColor(R.color.colorPrimary));

        //设置标题格式
        modesMCV.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                // Uses the same formatter as the stored date, so the title and the returned value
                // share one format.
                return DataUtils.getTime(day.getDate());
            }
        });

        //标记今天
        modesMCV.addDecorator(new TodayDecorator());

        //记录当前日期
        Calendar calendar = Calendar.getInstance();
        // If the user never picks a day, getCurrentDate returns today.
        setCurrentDate(DataUtils.getTime(calendar.getTime()));

        // This listener, not the dialog's own onDateSelected, is the one the calendar calls; it
        // both stores the pick and notifies.
        modesMCV.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                setCurrentDate(DataUtils.getTime(date.getDate()));//记录选中的日期
                if (onSelectListener != null) {
                    onSelectListener.onSelectClick(DataUtils.getTime(date.getDate()));
                }
            }
        });
        //设置window属性
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Example: on a screen 1080 pixels wide the dialog becomes 864 pixels wide; the height is
        // left as the window already had it.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度的80%
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {

        void doCancel();

        void doConfirm();

    }

    /**
     * 选择改变时调取
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Stores the pick without notifying onSelectListener, unlike the listener attached in
        // init.
        setCurrentDate(DataUtils.getTime(date.getDate()));

    }

    /**
     * Circles the day that was current when init ran, using a drawable loaded once and shared by
     * the decorated cell.
     */
    private class TodayDecorator implements DayViewDecorator {

        private final CalendarDay today;
        private final Drawable backgroundDrawable;

        public TodayDecorator() {
            // Captured at construction, so a dialog left open past midnight keeps circling the
            // earlier day.
            today = CalendarDay.today();
            backgroundDrawable = UIUtils.getDrawable(R.drawable.today_circle_background);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Matches on the calendar day, so exactly one cell in the shown range gets the
            // background.
            return today.equals(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(backgroundDrawable);
        }
    }

    /**
     * 选中监听接口
     */
    public interface OnSelectListener {
        /**
         * Receives the same formatted string that is stored in currentDate.
         */
        void onSelectClick(String data);
    }

    /**
     * Takes effect for picks made after the call; a null listener stops notifications but not the
     * storing of the date.
     */
    public void setOnSelectListener(
            OnSelectListener listener) {
        this.onSelectListener = listener;
    }


}
