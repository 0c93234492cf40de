/*
 * Shows a file's contents in a scrolling text view. show() hands this view to the path listener,
 * which can respond by calling displayFile. displayFile writes one of four results into the same
 * TextView: a missing-file message, the decoded text of a .txt file, a read-failure message, or
 * the file name and size with a no-preview notice. onStopDisplay empties the text.
 */
package com.solvador.teachers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvador.teachers.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件阅读控件：show() 时向调用方要文件路径，displayFile() 显示文件内容（文本文件），
 * 其他文档显示无法预览的提示
 */
public class MyFileView extends FrameLayout {

    private OnGetFilePathListener mOnGetFilePathListener;
    private TextView mTvContent;

    public MyFileView(Context context) {
        this(context, null);
    }

    public MyFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scrollView = new ScrollView(context);
        mTvContent = new TextView(context);
        // 15 dp converted to pixels, for example 45 px at density 3.0.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        mTvContent.setPadding(padding, padding, padding, padding);
        scrollView.addView(mTvContent);
        addView(scrollView);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        mOnGetFilePathListener = listener;
    }

    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        if (file == null || !file.exists()) {
            mTvContent.setText("文件不存在~");
        } else if (file.getName().toLowerCase().endsWith(".txt")) {
            // Reached for any name ending in .txt in any letter case, such as NOTES.TXT. The
            // buffer is sized from the file length cast to int.
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                int off = 0;
                // read may return fewer bytes than asked, so the loop runs until the buffer is
                // full or read returns -1 at end of stream. For example, a 10-byte file read as 6
                // bytes and then 4 leaves off at 10.
                for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                    off += n;
                }
                // Only the first off bytes are decoded, so a short read does not add trailing zero
                // bytes to the text.
                mTvContent.setText(new String(data, 0, off, "UTF-8"));
            } catch (IOException e) {
                mTvContent.setText("文件读取失败~");
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            // The size text is whatever StringUtils.FormatDownload returns for the length cast to
            // int.
            mTvContent.setText(file.getName() + "（" + StringUtils.FormatDownload((int) file.length())
                    + "）\n暂不支持预览该文件，请分享到其他应用打开~");
        }
    }

    public void onStopDisplay() {
        mTvContent.setText("");
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(MyFileView superFileView);
    }
}
