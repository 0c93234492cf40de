/*
 * Screen for choosing the contacts of a notice. initView reads the caller's result code, object
 * type and any earlier selection into the RelevanceFlow view. Tapping the contact entry opens
 * ReleaseAllContactActivity with the current keys. The picked receivers that come back are
 * converted into KeyValue pairs and replace the shown selection. Back, the left button and the
 * right button all return the selection to the caller.
 */
package com.solvador.teachers.module.pagernotice.releasenotice;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.solvador.teachers.R;
import com.solvador.teachers.bean.release.KeyValue;
import com.solvador.teachers.bean.release.StuOrTeaContactsResqInfo;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.view.RelevanceFlow;
import com.solvador.teachers.view.TopView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择联系人
 */
public class ReleaseContactActivity extends SimpleActivity {
    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.relevance_flow)
    RelevanceFlow mRelevanceFlow;
    /**
     * Code sent back through setResult in onFinish; it is taken from the caller's "resultCode"
     * extra and is 0 when that extra is absent.
     */
    private int resultCode = 0;

    private int objectType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_contact;
    }

    @Override
    protected void initView() {
        initTop();
        resultCode = getIntent().getIntExtra("resultCode", 0);
        objectType = getIntent().getIntExtra("objectType", 0);
        // The bottom area is set from objectType first, so it is in place even when no earlier
        // selection is passed in.
        mRelevanceFlow.setBottomData(objectType);
        // The earlier selection is shown only when the caller sent "selseData"; otherwise the flow
        // starts empty.
        if (getIntent().hasExtra("selseData")) {
            List<KeyValue> selectData = (List<KeyValue>) getIntent().getSerializableExtra("selseData");
            mRelevanceFlow.setFlData(selectData, objectType);
        }
    }

    private void initTop() {
        mTopview.setTitleBg(R.color.white);
        mTopview.setTitleRightVisble(false);
        mTopview.setTitleCenterTv("联系人");
        mTopview.setTitleRightVisble(true);
        mTopview.setTitleRightTvVisble(true);
        mTopview.setTitleRightTv("确定");
        mTopview.setTitleRightTvColor(R.color.colorPrimary);
    }

    @Override
    protected void initListener() {
        mRelevanceFlow.setOnClickContact(new RelevanceFlow.OnClickContact() {
            @Override
            public void onClickContact() {
                Bundle bundle = new Bundle();
                ArrayList<String> selectkeyList = new ArrayList<>();
                // A null or empty selection still sends an empty key list, so the picker always
                // receives "selseKey".
                if (mRelevanceFlow.getSelectData() != null && mRelevanceFlow.getSelectData().size() > 0) {
                    for (int i = 0; i < mRelevanceFlow.getSelectData().size(); i++) {
                        selectkeyList.add(mRelevanceFlow.getSelectData().get(i).getKey());
                    }
                }
                bundle.putStringArrayList("selseKey", selectkeyList);
                bundle.putSerializable("selseKeyValue", (Serializable) mRelevanceFlow.getSelectData());
                bundle.putInt("objectType", objectType);
                // Request code 0 is never checked; onActivityResult switches only on the result
                // code.
                startActivityForResult(ReleaseAllContactActivity.class, bundle, 0);
            }
        });
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                onFinish();
            }
        });
        mTopview.setOnClickRight(new TopView.OnClickRight() {
            @Override
            public void onClickRight() {
                // The confirm button and the left button both call onFinish, so either one returns
                // the current selection.
                onFinish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not cancel; it returns the selection the same way as the buttons.
        onFinish();
    }

    private void onFinish() {
        Intent intent1 = new Intent(this, ReleaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selseData", (Serializable) mRelevanceFlow.getSelectData());
        intent1.putExtras(bundle);
        // The result code is the one the caller supplied, not RESULT_OK; with no extra it is 0,
        // the same value as RESULT_CANCELED.
        setResult(resultCode, intent1);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode parameter hides the field, so this compares the picker's code and not the
        // caller's.
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    ArrayList<StuOrTeaContactsResqInfo.NotifyReceiverInfosBean> selseData = (ArrayList<StuOrTeaContactsResqInfo.NotifyReceiverInfosBean>) data.getSerializableExtra("selectData");
                    List<KeyValue> selectData = new ArrayList<>();
                    // Each receiver becomes one pair, user code as key and user name as value,
                    // e.g. code "T01" and name "Li" give key "T01" and value "Li".
                    for (StuOrTeaContactsResqInfo.NotifyReceiverInfosBean bean : selseData) {
                        KeyValue keyValue = new KeyValue();
                        keyValue.setKey(bean.getUserCode());
                        keyValue.setValue(bean.getUserName());
                        selectData.add(keyValue);
                    }
                    // The converted list replaces the whole shown selection instead of being added
                    // to it.
                    mRelevanceFlow.setFlData(selectData, objectType);
                }
                break;
        }
    }
}
