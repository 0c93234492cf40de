/*
 * Shows one message type's stored messages, read from the local database through DBHelper and
 * drawn by NoticeDetailAdapter. onCreate reads the type from the launching intent, loads page 0
 * and binds it. The scroll listener then appends later pages to that same list. Each query also
 * passes the login name and relation user id read from MSharePerfence.
 */
package com.solvador.teachers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvador.teachers.R;
import com.solvador.teachers.adapter.NoticeDetailAdapter;
import com.solvador.teachers.bean.TransMessageInfo;
import com.solvador.teachers.constant.Constant;
import com.solvador.teachers.dbhelper.DBHelper;
import com.solvador.teachers.utils.MSharePerfence;

import java.util.List;

/**
 * 某一类消息（学校、年级、班级）的详情列表：本地数据库中的消息，滑到底部加载下一页.
 */
public class NoticeDetialActivity extends Activity {

    private DBHelper mDbHelper;
    private NoticeDetailAdapter mAdapter;
    private List<TransMessageInfo> mList;
    private String mMessageType;
    /**
     * Index of the last page fetched; it starts at 0 because onCreate loads page 0 itself.
     */
    private int mPageId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detial);
        // The shared ImageLoader is set up once per process, and this check skips a second init.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        // Null if the intent has no messageType extra; it goes unchanged into every page query.
        mMessageType = getIntent().getStringExtra("messageType");

        TextView title = (TextView) findViewById(R.id.top_view_text);
        title.setText(R.string.notice_detial_title);
        LinearLayout back = (LinearLayout) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDbHelper = DBHelper.getDatabaseHelper(this);
        mList = queryPage(0);
        mAdapter = new NoticeDetailAdapter(this, mList);
        ListView listView = (ListView) findViewById(R.id.lv_notice_detial);
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads more only when the last row is visible and every page so far came back
                // full. With a limit of 20, page 0 gives 20 rows and 20 == 1*20, so page 1 is
                // queried; if it returns 7, then 27 != 2*20 and loading stops.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && totalItemCount == (mPageId + 1) * Constant.ROWS_MESSAGE_LIMIT) {
                    List<TransMessageInfo> more = queryPage(mPageId + 1);
                    // mPageId grows only when rows came back.
                    if (!more.isEmpty()) {
                        mPageId++;
                        mList.addAll(more);
                        mAdapter.setList(mList);
                    }
                }
            }
        });
    }

    /**
     * mDbHelper must already be set, as onCreate does before its first call.
     */
    private List<TransMessageInfo> queryPage(int pageId) {
        return mDbHelper.queryMessageInfo(mMessageType, Constant.ROWS_MESSAGE_LIMIT, pageId,
                MSharePerfence.getLoginName(this), MSharePerfence.getrelationUserId(this));
    }
}
