/*
 * A LinearLayout that combines a text box capped at 1200 characters with a horizontal strip of up
 * to five chosen pictures. The list userChosePictures holds picture paths plus an "AddMore"
 * sentinel entry, which the adapter shows as the add button. Tapping the add button opens an
 * action sheet that starts either the camera or a multi-image picker through
 * startActivityForResult on the hosting Activity, so the results go to that Activity. New paths
 * enter through addPicture. Removals and taps on existing pictures are reported through
 * OnMultipartBarActionListener, and notifiUI resets both the text and the pictures.
 */
package com.solvador.teachers.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.solvador.teachers.R;
import com.solvador.teachers.module.pagernotice.adapter.UserChosePicturesAdapter;
import com.solvador.teachers.utils.PermissionCheckUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 多段落输入ActionBar整合文本输入以及选择图片
 */
public class MultipartInputActionBar extends LinearLayout {
    /**
     * Authority passed to FileProvider.getUriForFile on API 24 and above.
     */
    public static final String FILE_CONTENT_FILEPROVIDER = "com.solvador.teachers.fileprovider";
    private View contentView;
    private EditText etPatrolContent;
    private TextView tvMultipartNumber;
    private HorizontalListView listUserChosePictuers;
    /**
     * Backing list shared with picturesAdapter: picture paths, plus the "AddMore" sentinel at the
     * end whenever fewer than five pictures are held.
     */
    private ArrayList<String> userChosePictures = new ArrayList<>();
    private UserChosePicturesAdapter picturesAdapter;
    /**
     * Set in beforeTextChanged and read in afterTextChanged to check the length against 1200.
     */
    private CharSequence temp;
    private int editStart;
    private int editEnd;
    private Context context;
    private final int MAX_PICTURES_COUNT = 5;
    private ExpandableListView mExpandableListView;
    /**
     * Request codes under which the hosting Activity receives the camera and album results.
     */
    public static final int REQUEST_CAMERA_WITH_DATA = 0x202;// 拍照
    public static final int REQUEST_CHOOSE_ALBUM_PICTURE = 0x203;// 相册

    /**
     * Set just before the camera is launched, so the Activity can read the file location back
     * through getCameraCapturePath.
     */
    private String cameraCapturePath;// 照相机拍照得到的图片的路径

    public static List<Bitmap> bmp = new ArrayList<>();

    public MultipartInputActionBar(Context context) {
        super(context);
        // initView must run before setActionListener, because the listeners are attached to the
        // views it looks up.
        initView(context);
        setActionListener();
    }

    public MultipartInputActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setActionListener();
    }

    private void initView(Context ctx) {
        context = ctx;
        contentView = LayoutInflater.from(context).inflate(R.layout.view_multipart_input_action_bar, null);

        // Inflated only to obtain this ExpandableListView, which photographImage hands to
        // ActionSheetDialog.
        mExpandableListView = (ExpandableListView) LayoutInflater.from(context).inflate(R.layout.release_dialog_pic, null).findViewById(R.id.elv);

        etPatrolContent = (EditText) contentView.findViewById(R.id.et_multipart_input);
        tvMultipartNumber = (TextView) contentView.findViewById(R.id.tv_multipart_number);
        listUserChosePictuers = (HorizontalListView) contentView.findViewById(R.id.list_user_chose_pictures);

        // Starts with only the sentinel, so an empty bar shows just the add button.
        userChosePictures.add("AddMore");

        picturesAdapter = new UserChosePicturesAdapter(context, userChosePictures);
        listUserChosePictuers.setAdapter(picturesAdapter);

        addView(contentView);
    }

    private void setActionListener() {
        etPatrolContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live count, e.g. "37/1200".
                tvMultipartNumber.setText(s.length() + "/1200");
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = etPatrolContent.getSelectionStart();
                editEnd = etPatrolContent.getSelectionEnd();
                // When the text goes past 1200, the range ending at the cursor is deleted. For
                // example, typing one character at the end of 1200 gives length 1201 and cursor
                // 1201, so delete(1200, 1201) removes that character.
                if (temp.length() > 1200) {
                    Toast toast = Toast.makeText(context, "你输入的字数已经超过了限制！",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    etPatrolContent.setText(s);
                    etPatrolContent.setSelection(tempSelection);
                } else if (temp.length() == 0) {
                    // An empty box shows the surplus_count string resource instead of "0/1200".
                    tvMultipartNumber.setText(R.string.surplus_count);
                }

            }
        });

        listUserChosePictuers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int itemType = picturesAdapter.getItemViewType(position);
                // View type 0 is treated as the add button, and any other type as a chosen
                // picture.
                if (itemType == 0) {
                    // 插入图片逻辑
                    if (userChosePictures.size() - 1 >= MAX_PICTURES_COUNT) {
                        Toast toast = Toast.makeText(context, "最多插入" + MAX_PICTURES_COUNT + "张图片!",
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        photographImage();
                    }

                } else if (barActionListener != null) {
                    // 点击已选图片
                    barActionListener.onOnclickPicture(position);
                }
            }
        });

        picturesAdapter.setOnPictureItemActionListener(new UserChosePicturesAdapter.OnPictureItemActionListener() {
            @Override
            public void onAddItemClick() {

            }

            @Override
            public void onRemoveItemClick(int position) {
                // 如果图片超过预定数量, 则在图片添加完成删除一个后要重新加一个"添加"按钮
                boolean shouldShowPlusItem = false;
                // A size of five before removal may mean the list is full with no sentinel. For
                // example, removing index 2 from [a, b, c, d, e] leaves [a, b, d, e], and the
                // sentinel is then appended again.
                if (userChosePictures.size() == MAX_PICTURES_COUNT) {
                    shouldShowPlusItem = true;
                }
                userChosePictures.remove(position);
                if (shouldShowPlusItem && !isPictureAdapterContainsPlusItem()) {
                    userChosePictures.add("AddMore");
                }
                picturesAdapter.updateDataset(userChosePictures);
                if (barActionListener != null) {
                    barActionListener.onRemovePicture(position);
                }
            }
        });

    }

    /**
     * 返回当前图片数量
     */
    private int getChosePicturesCount() {
        // Subtracts one for the sentinel, so [a, AddMore] counts as 1.
        int count = userChosePictures.size();
        if (isPictureAdapterContainsPlusItem()) {
            count -= 1;
        }
        return count;
    }

    public String getCameraCapturePath() {
        return cameraCapturePath;
    }

    private String generateCameraCapturePath() {
        // The file name comes from the current time in milliseconds, under DCIM/Camera on external
        // storage.
        return Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 弹出拍照/相册选择
     */
    private void photographImage() {

        String[] stringItems = {"拍照", "相册"};
        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems, mExpandableListView);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Both choices write to or read from external storage, so neither runs unless it
                // is mounted.
                if (isExistSDCard()) {// 判断sdcard是否存在
                    switch (position) {
                        case 0:// camera

                            cameraCapturePath = generateCameraCapturePath();
                            String[] permissions = {Manifest.permission.CAMERA};
                            // The camera starts only when PermissionCheckUtil.requestPermissions
                            // returns true.
                            if (PermissionCheckUtil.requestPermissions((Activity) context, permissions)) {
                                // 有权限的情况
                                // 使用照相机拍照
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                if (Build.VERSION.SDK_INT >= 24) {
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    Uri uri = FileProvider.getUriForFile(context, FILE_CONTENT_FILEPROVIDER, new File(cameraCapturePath));
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                } else {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraCapturePath)));
                                }
                                ((Activity) context).startActivityForResult(intent, REQUEST_CAMERA_WITH_DATA);
                            }
                            break;
                        case 1:// album
                            // 相册选图
                            Intent pictureIntent = new Intent(context, MultiImageSelectorActivity.class);
                            // 是否显示调用相机拍照
                            pictureIntent.putExtra("show_camera", false);
                            // 最大图片选择数量
                            pictureIntent.putExtra("max_select_count", MAX_PICTURES_COUNT - getChosePicturesCount());
                            // 设置选择模式
                            pictureIntent.putExtra("select_count_mode", 1);
                            ((Activity) context).startActivityForResult(pictureIntent, REQUEST_CHOOSE_ALBUM_PICTURE);
                            break;
                        default://cancel
                            break;
                    }
                } else {
                    Toast.makeText(context, "扩展卡不可用!", Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed after every choice, including when storage is
                // unavailable.
                dialog.dismiss();
            }
        });

    }


    /**
     * 判断sdcard是否存在
     *
     * @return boolean
     */
    public static boolean isExistSDCard() {
        // Returns true only for MEDIA_MOUNTED; any other storage state counts as absent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            // 表示sdcard不存在或者被移除
            return false;
        }
    }

    /**
     * 判断图片适配器中是否已经包含"添加"项了
     */
    private boolean isPictureAdapterContainsPlusItem() {
        return userChosePictures.contains("AddMore");
    }

    public void setEditText(String content){
        etPatrolContent.setText(content);
    }

    public String getEditText(){
        // Leading and trailing whitespace is removed from the returned text.
        return etPatrolContent.getText().toString().trim();
    }

    /**
     * 添加图片
     *
     * @param path 图片路径
     */
    public void addPicture(String path) {

        // 先删除"添加"项
        boolean removedPlusItem = false;
        // A size of five means this path is the fifth picture and the last entry is the sentinel.
        // The sentinel is dropped so the strip ends full without an add button.
        if (userChosePictures.size() == MAX_PICTURES_COUNT) {
            userChosePictures.remove(userChosePictures.size() - 1);
            removedPlusItem = true;
        }

        // The new path normally goes just before the sentinel. For example, [a, AddMore] gives
        // index 1, producing [a, p, AddMore]. If the sentinel was dropped, [a, b, c, d] gives
        // index 4, producing [a, b, c, d, p].
        int addItemIndex = userChosePictures.size() - 1;
        if (removedPlusItem) {
            addItemIndex = userChosePictures.size();
        }
        // Guards an empty list, where size - 1 would be -1.
        if (addItemIndex < 0) {
            addItemIndex = 0;
        }
        userChosePictures.add(addItemIndex, path);
        picturesAdapter.updateDataset(userChosePictures);

        // 选择选中最后一项
        listUserChosePictuers.postDelayed(new Runnable() {
            @Override
            public void run() {
                listUserChosePictuers.setSelection(userChosePictures.size() - 1);
            }
        }, 100);
    }


    public void setUpFlag(List<Integer> failList){
        // Forwards the list of integers to the adapter unchanged.
        picturesAdapter.setUpFlag(failList);
    }

    private OnMultipartBarActionListener barActionListener;

    public void setOnMultipartBarActionListener(OnMultipartBarActionListener listener) {
        barActionListener = listener;
    }

    public void notifiUI() {
        // Setting empty text fires the watcher again. The final list holds only the sentinel, as
        // after construction.
        tvMultipartNumber.setText("0/1200");
        etPatrolContent.setText("");
        userChosePictures.clear();
        userChosePictures.add("AddMore");
        picturesAdapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the host; positions are indexes into the picture strip.
     */
    public interface OnMultipartBarActionListener {
        void onOnclickPicture(int position);

        void onRemovePicture(int position);
    }
}
