/*
 * A two-panel contact picker: the lower flow lists history contacts read from stored JSON, and the
 * upper flow lists the current selection. Each panel keeps a KeyValue list that is paired
 * index-for-index with a list of its keys. Each change to the selection updates both upper lists,
 * appends or rebuilds upper chips and toggles the empty hint. Tapping a lower chip selects or
 * deselects it, tapping an upper chip removes it and unchecks its lower match, and the select-all
 * button adds or removes every history key at once. setBottomData has to load the history before
 * setFlData can check matching lower chips, and setFlData writes the merged, capped history back
 * to storage.
 */
package com.solvador.teachers.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.release.KeyValue;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.view.shapetextview.RippleAdjuster;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 *  联系人选择器
 */

public class RelevanceFlow extends LinearLayout {
    @BindView(R.id.tv_none_top)
    TextView mTvNoneTop;
    @BindView(R.id.fl_top)
    FlowStyleLayout mFlTop;
    @BindView(R.id.tv_all_select)
    ShapeTextView mTvAllSelect;
    @BindView(R.id.tv_none_bottom)
    TextView mTvNoneBottom;
    @BindView(R.id.fl_bottom)
    FlowStyleLayout mFlBottom;
    @BindView(R.id.tv_all_contact)
    ShapeTextView mTvAllContact;
    private Unbinder mUnbinder;
    /**
     * History contacts shown in the lower flow; bottomIdList holds their keys at the same indexes,
     * so one chip position indexes both lists.
     */
    List<KeyValue> bottomData = new ArrayList<>();
    List<String> bottomIdList = new ArrayList<>();
    /**
     * Running history that setFlData merges new keys into, newest first, before saving; it starts
     * as a copy of the loaded history.
     */
    List<KeyValue> bottomHistoryDat = new ArrayList<>();//添加进历史数据
    List<String> bottomHistoryIdList = new ArrayList<>();
    /**
     * Current selection, paired with topIdList by index; the upper chips are drawn in this order.
     */
    List<KeyValue> topData = new ArrayList<>();
    List<String> topIdList = new ArrayList<>();
    /**
     * Called when the all-contacts button is tapped; while it is null the tap does nothing.
     */
    public OnClickContact mOnClickContact;
    private Gson gson = new Gson();

    public interface OnClickContact {
        void onClickContact();
    }

    public RelevanceFlow(Context context) {
        super(context);
    }


    /**
     * Inflates the layout into this view and binds the annotated fields, so they are already set
     * when onFinishInflate uses them.
     */
    public RelevanceFlow(Context context,
                         @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_relevance_flow, this, true);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onFinishInflate() {
        // Chip behaviour and listeners are set only once XML inflation of this view has finished.
        super.onFinishInflate();
        initView();
        initLenter();

    }

    private void initView() {
        // Upper chips are removed by a tap; lower chips instead report a checked state through
        // OnClickItemState.
        mFlTop.setClickDel(true);
        mFlBottom.setClickDel(false);
        // The empty hint starts visible because there is no selection yet.
        mTvNoneTop.setVisibility(View.VISIBLE);
        mTvAllSelect.setAdjuster(new RippleAdjuster(getResources().getColor(R.color.colorPrimaryLight)));
        mTvAllContact.setAdjuster(new RippleAdjuster(getResources().getColor(R.color.colorPrimaryLight)));
    }

    private void initLenter() {

        mFlTop.setOnClickItem(new FlowStyleLayout.OnClickItem() {
            @Override
            public void onClickItem(int position) {
                // Example: with topIdList [a, b, c], tapping position 1 takes key b, unchecks b's
                // lower chip if there is one, and rebuilds the upper flow from [a, c].
                String key = topIdList.get(position);
                if (bottomIdList.contains(key)) {
                    mFlBottom.setSelectPosition(bottomIdList.indexOf(key),false);
                }
                // Both paired lists drop the same index, so keys and values stay aligned.
                topData.remove(position);
                topIdList.remove(position);
                // The upper flow is rebuilt from scratch because every chip after the removed one
                // moves down by one position.
                mFlTop.removeAllViews();
                for (int i = 0; i < topData.size(); i++) {
                    addTextView(topData.get(i).getValue(), mFlTop, true);
                }
                if (topData.size() > 0) {
                    mTvNoneTop.setVisibility(View.GONE);
                } else {
                    mTvNoneTop.setVisibility(View.VISIBLE);
                }
            }
        });

        mFlBottom.setOnClickItemState(new FlowStyleLayout.OnClickItemState() {
            @Override
            public void onClickItemState(int position, Boolean stateFlag) {
                // The lower position indexes both bottomIdList and bottomData.
                String key = bottomIdList.get(position);
                KeyValue keyValue = bottomData.get(position);
                if (stateFlag) {//点击选择
                    // The contains check keeps a key from being added twice, e.g. when setFlData
                    // or select-all already added it.
                    if (!topIdList.contains(key)) {
                        topIdList.add(key);
                        topData.add(keyValue);
                        addTextView(keyValue.getValue(), mFlTop, true);
                    }

                } else {//取消选择
                    if (topIdList.contains(key)) {
                        // The index is read before the key leaves topIdList; swapping these two
                        // lines would make indexOf return -1 and the remove fail.
                        topData.remove(topIdList.indexOf(key));
                        // key is a String, so this removes by value rather than by index.
                        topIdList.remove(key);
                        mFlTop.removeAllViews();
                        for (int i = 0; i < topData.size(); i++) {
                            addTextView(topData.get(i).getValue(), mFlTop, true);
                        }
                    }
                }
                if (topData.size() > 0) {
                    mTvNoneTop.setVisibility(View.GONE);
                } else {
                    mTvNoneTop.setVisibility(View.VISIBLE);
                }
            }
        });

        mTvAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no history the button only shows a toast and its label stays as it was.
                if (bottomData == null || bottomData.size() <= 0) {
                    ToastView toastview = new ToastView(getContext(),"暂无历史联系人");
                    toastview.setGravity(Gravity.CENTER, 0, 0);
                    toastview.show();
                    return;
                }
                // The label records the mode: the first label selects every lower chip and
                // switches to the second, which undoes the selection and switches back.
                if (mTvAllSelect.getText().equals("全选")) {
                    mTvAllSelect.setText("撤销");
                    mFlBottom.setAllSelect();
                    // Only keys not already selected are appended, so earlier picks keep their
                    // place and no chip is doubled.
                    for (int i = 0; i < bottomIdList.size(); i++) {
                        if (!topIdList.contains(bottomIdList.get(i))) {
                            topIdList.add(bottomIdList.get(i));
                            topData.add(bottomData.get(i));
                            addTextView(bottomData.get(i).getValue(), mFlTop, true);
                        }
                    }
                } else {
                    mTvAllSelect.setText("全选");
                    mFlBottom.setClearSelect();
                    // Undo removes only history keys; anything selected through setFlData that is
                    // not in the history stays selected.
                    for (int i = 0; i < bottomIdList.size(); i++) {
                        if (topIdList.contains(bottomIdList.get(i))) {
                            topData.remove(topIdList.indexOf(bottomIdList.get(i)));
                            topIdList.remove(bottomIdList.get(i));
                        }
                    }
                    // Rebuilt after all removals, since the remaining chips' positions have
                    // changed.
                    mFlTop.removeAllViews();
                    for (int i = 0; i < topData.size(); i++) {
                        addTextView(topData.get(i).getValue(), mFlTop, true);
                    }
                }
                if (topData.size() > 0) {
                    mTvNoneTop.setVisibility(View.GONE);
                } else {
                    mTvNoneTop.setVisibility(View.VISIBLE);
                }
            }
        });
        mTvAllContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickContact != null) {
                    mOnClickContact.onClickContact();
                }
            }
        });
    }


    /**
     * objectType 2 reads the stored ...T list and any other value the ...S list; setFlData needs
     * the same objectType so the merged history goes back to the same list.
     */
    public void setBottomData(int objectType) {
        String hisInfo;
        if (objectType == 2) {
            hisInfo = SpData.getInstance().getHistoryContracListT();
        } else {
            hisInfo = SpData.getInstance().getHistoryContracListS();
        }
        // fromJson may yield null, which both the check below and the select-all handler guard
        // against.
        bottomData = gson.fromJson(hisInfo, new TypeToken<List<KeyValue>>() {
        }.getType());
        if (bottomData != null && bottomData.size() > 0) {
            // The running history starts from the loaded entries so setFlData can prepend to it.
            bottomHistoryDat.addAll(bottomData);
            mTvNoneBottom.setVisibility(View.GONE);
            for (int i = 0; i < bottomData.size(); i++) {
                KeyValue keyValue = bottomData.get(i);
                bottomIdList.add(keyValue.getKey());
                addTextView(keyValue.getValue(), mFlBottom, false);
            }
            // Keys of the running history, which setFlData uses to skip entries already saved.
            bottomHistoryIdList.addAll(bottomIdList);
        } else {
            mTvNoneBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the whole selection with data, skipping duplicate keys, checks the matching lower
     * chips and merges unseen keys into the saved history.
     */
    public void setFlData(List<KeyValue> data, int objectType) {
        topIdList.clear();
        topData.clear();
        mFlTop.removeAllViews();
        // Clearing all lower checks first means only the keys in data end up checked.
        mFlBottom.setClearSelect();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                KeyValue keyValue = data.get(i);
                if (!topIdList.contains(keyValue.getKey())) {
                    topIdList.add(keyValue.getKey());
                    topData.add(keyValue);
                    addTextView(keyValue.getValue(), mFlTop, true);
                }
                if (bottomIdList.contains(keyValue.getKey())) {
                    mFlBottom.setSelectPosition(bottomIdList.indexOf(keyValue.getKey()),true);
                }
                if (!bottomHistoryIdList.contains(keyValue.getKey())) {
                    // New keys go to the front, so the saved history is newest first; with history
                    // [x, y] and data [a, b] it becomes [b, a, x, y].
                    bottomHistoryIdList.add(0, keyValue.getKey());
                    bottomHistoryDat.add(0, keyValue);
                }
            }
        }
        if (topData.size() > 0) {
            mTvNoneTop.setVisibility(View.GONE);
        } else {
            mTvNoneTop.setVisibility(View.VISIBLE);
        }
        // Only the first 20 entries are kept; with 22 entries the last two are dropped.
        if (bottomHistoryDat.size() > 20) {
            bottomHistoryDat = bottomHistoryDat.subList(0, 20);
        }
        if (objectType == 2) {
            SpData.getInstance().setHistoryContracListT(gson.toJson(bottomHistoryDat));
        } else {
            SpData.getInstance().setHistoryContracListS(gson.toJson(bottomHistoryDat));
        }
    }

    /**
     * Returns the live selection list itself, so the caller sees later changes, and any change the
     * caller makes to it is not reflected in topIdList or the chips.
     */
    public List<KeyValue> getSelectData() {
        return topData;
    }


    /**
     * Inflates one chip into mFlow; flag true gives the removal icon and makes it visible, while
     * false sets the other icon and leaves its visibility as the layout defines it.
     */
    public void addTextView(String tvName, FlowStyleLayout mFlow, Boolean flag) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_flow_check_type, mFlow, false);
        CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.check_tv);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_select);
        checkedTextView.setText(tvName);
        if (flag) {
            imageView.setBackgroundResource(R.mipmap.icon_chanchu_lainxiren);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setBackgroundResource(R.mipmap.icon_duihoa_lainxiren);
        }
        mFlow.addView(view);
    }

    public void setOnClickContact(OnClickContact onClick) {
        mOnClickContact = onClick;
    }

}
