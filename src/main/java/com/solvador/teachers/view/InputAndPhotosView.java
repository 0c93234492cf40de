/*
 * A LinearLayout composite that pairs a text box capped at 1200 characters with a horizontal strip
 * of picked photo paths, at most six. The strip's backing list carries an "AddMore" sentinel which
 * the adapter renders as the add tile; tapping it opens a camera/album sheet that checks storage
 * state and runtime permissions before the host Activity launches the camera or a multi-image
 * picker. Results are not handled here, so the host has to pass chosen paths to addPicture, read
 * getCameraCapturePath for the camera file, and forward permission results to
 * onRequestPermissionsResult. The context must be an Activity, since launches and permission
 * requests cast it. Taps on pictures and removals are reported through
 * OnMultipartBarActionListener.
 */
package com.solvador.teachers.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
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
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.common.listener.PermissionListener;
import com.solvador.teachers.module.pagernotice.adapter.UserChosePicturesAdapter;
import com.solvador.teachers.utils.FileUtils;
import com.solvador.teachers.utils.T;
import com.solvador.teachers.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class InputAndPhotosView extends LinearLayout {

    public static List<Bitmap> bmp = new ArrayList<>();

    /**
     * Set anew on each camera launch and null until the first one, so the host can find the file
     * the camera was told to write.
     */
    private String cameraCapturePath;

    private View contentView;
    private EditText etPatrolContent;
    private TextView tvMultipartNumber;
    private HorizontalListView listUserChosePictuers;
    private TextView tvPicNum;

    private UserChosePicturesAdapter picturesAdapter;
    /**
     * Picked paths plus at most one "AddMore" sentinel, which sits last while present; the real
     * picture count is size minus one in that case.
     */
    private ArrayList<String> userChosePictures = new ArrayList<>();

    /**
     * Text before the latest edit, compared to the 1200 limit in afterTextChanged.
     */
    private CharSequence temp;
    private int editStart;
    private int editEnd;
    private Context context;

    private OnMultipartBarActionListener barActionListener;
    public static final int REQUEST_CAMERA_WITH_DATA = 514;
    public static final int REQUEST_CHOOSE_ALBUM_PICTURE = 515;
    /**
     * Upper bound on real pictures; also used to size the album picker's remaining slots.
     */
    private final int MAX_PICTURES_COUNT = 6;
    /**
     * Must equal the authority of a FileProvider declared in the manifest, or getUriForFile throws
     * IllegalArgumentException.
     */
    public static final String FILE_CONTENT_FILEPROVIDER = "com.solvador.teachers.fileProvider";
    /**
     * Taken from a separately inflated layout and handed to ActionSheetDialog; it is never added
     * to this view.
     */
    private ExpandableListView mExpandableListView;
    public PermissionListener mPermissionListener;
    /**
     * Request code 2 is used with this set, code 1 with the camera set; onGranted switches on
     * those codes.
     */
    private String[] storagePermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] cameraPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public InputAndPhotosView(Context context) {
        super(context);
        initView(context);
        setActionListener();
    }

    public InputAndPhotosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setActionListener();
    }

    /**
     * Creates the permission listener first, then finds views in the inflated layout;
     * setActionListener depends on these fields being non-null.
     */
    private void initView(Context ctx) {
        context = ctx;
        setPermissionListener();
        contentView = LayoutInflater.from(context).inflate(R.layout.view_multipart_input_action_bar, null);
        View patrolView = LayoutInflater.from(context).inflate(R.layout.release_dialog_pic, null);
        mExpandableListView = (ExpandableListView) patrolView.findViewById(R.id.elv);
        etPatrolContent = (EditText) contentView.findViewById(R.id.et_multipart_input);
        tvMultipartNumber = (TextView) contentView.findViewById(R.id.tv_multipart_number);
        listUserChosePictuers = (HorizontalListView) contentView.findViewById(R.id.list_user_chose_pictures);

        tvPicNum = (TextView) contentView.findViewById(R.id.tv_pic_num);

        // Seeding the sentinel before the adapter is built makes the strip start with only the add
        // tile and the label read (0/6).
        userChosePictures.add("AddMore");
        picturesAdapter = new UserChosePicturesAdapter(context, userChosePictures);
        tvPicNum.setText("(" + getChosePicturesCount() + "/" + MAX_PICTURES_COUNT + ")");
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
                tvMultipartNumber.setText(s.length() + "/1200");
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Selection is read after the edit, so for typing at the end of a 1200-character
                // text the cursor is at 1201.
                editStart = etPatrolContent.getSelectionStart();
                editEnd = etPatrolContent.getSelectionEnd();
                if (temp.length() > 1200) {
                    Toast toast = Toast.makeText(context, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    // Removes the character just before the cursor, e.g. range [1200, 1201) in the
                    // example above.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // setText runs this watcher again, and the cursor is then restored to the
                    // pre-deletion position.
                    etPatrolContent.setText(s);
                    etPatrolContent.setSelection(tempSelection);
                } else if (s.length() == 0) {
                    // An empty box shows the surplus_count string instead of "0/1200".
                    tvMultipartNumber.setText(R.string.surplus_count);
                }
            }
        });

        listUserChosePictuers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int itemType = picturesAdapter.getItemViewType(position);

                // 类型 0 为“添加”项
                if (itemType == 0) {
                    // The add tile was tapped, so the sentinel is present and size minus one is
                    // the picture count; with five pictures 6 - 1 = 5 is below 6 and the sheet
                    // opens.
                    if (userChosePictures.size() - 1 >= MAX_PICTURES_COUNT) {
                        Toast toast = Toast.makeText(context, "最多插入" + MAX_PICTURES_COUNT + "张图片!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    } else {
                        photographImage();
                    }
                } else {
                    // Unlike removal, no null check: a listener must be set before any picture can
                    // be tapped.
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
                boolean shouldShowPlusItem = false;
                // Size 6 means either six pictures with no tile or five pictures plus the tile;
                // the contains check below keeps the second case from getting a second tile.
                if (userChosePictures.size() == MAX_PICTURES_COUNT) {
                    shouldShowPlusItem = true;
                }

                // Picture positions equal list indices because the tile, when present, is last.
                userChosePictures.remove(position);
                if (shouldShowPlusItem && !isPictureAdapterContainsPlusItem()) {
                    userChosePictures.add("AddMore");
                }

                picturesAdapter.updateDataset(userChosePictures);
                tvPicNum.setText("(" + getChosePicturesCount() + "/" + MAX_PICTURES_COUNT + ")");

                if (barActionListener != null) {
                    // Reports the index the picture had before removal.
                    barActionListener.onRemovePicture(position);
                }
            }
        });
    }

    private int getChosePicturesCount() {
        int count = userChosePictures.size();
        if (isPictureAdapterContainsPlusItem()) {
            count -= 1;
        }

        return count;
    }

    public String getCameraCapturePath() {
        return cameraCapturePath;
    }

    /**
     * Creates DCIM/Camera under external storage if needed and names the file by current epoch
     * milliseconds, so each launch gets a fresh name.
     */
    private String generateCameraCapturePath() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + System.currentTimeMillis() + ".jpg";
    }

    private void photographImage() {
        // Index 0 takes a photo, index 1 opens the album.
        String[] stringItems = new String[]{"拍照", "相册"};

        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems, mExpandableListView);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isExistSDCard()) {
                    switch (position) {
                        case 0:
                            // If any permission is missing, hasPermissions fires a request and
                            // returns false; the launch then happens from onGranted once the host
                            // forwards the result.
                            if (hasPermissions(cameraPermission, 1)) {
                                cameraToPicture();
                            }
                            break;
                        case 1:
                            if (hasPermissions(storagePermission, 2)) {
                                storageToPicture();
                            }
                            break;
                    }
                } else {
                    Toast.makeText(context, "扩展卡不可用!", Toast.LENGTH_SHORT).show();
                }
                // Dismissed in every branch, including the missing-storage toast.
                dialog.dismiss();

            }
        });
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount reports a different state and is treated as
     * unavailable.
     */
    public static boolean isExistSDCard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isPictureAdapterContainsPlusItem() {
        return userChosePictures.contains("AddMore");
    }

    public void setEditText(String content) {
        etPatrolContent.setText(content);
    }

    public String getEditText() {
        return etPatrolContent.getText().toString().trim();
    }

    /**
     * Inserts before the sentinel: [a, b, AddMore] becomes [a, b, c, AddMore]. At size 6 the last
     * item is assumed to be the sentinel and dropped, so [a..e, AddMore] becomes six pictures with
     * no tile.
     */
    public void addPicture(final String path) {
        boolean removedPlusItem = false;
        if (userChosePictures.size() == MAX_PICTURES_COUNT) {
            userChosePictures.remove(userChosePictures.size() - 1);
            removedPlusItem = true;
        }

        int addItemIndex = userChosePictures.size() - 1;
        if (removedPlusItem) {
            addItemIndex = userChosePictures.size();
        }
        // Guards an empty list, where size minus one would be -1.
        if (addItemIndex < 0) {
            addItemIndex = 0;
        }

        userChosePictures.add(addItemIndex, path);

        picturesAdapter.updateDataset(userChosePictures);

        tvPicNum.setText("(" + getChosePicturesCount() + "/" + MAX_PICTURES_COUNT + ")");

        // Delayed 100 ms so the scroll to the last item runs after the adapter refresh has been
        // laid out.
        listUserChosePictuers.postDelayed(new Runnable() {
            @Override
            public void run() {
                listUserChosePictuers.setSelection(userChosePictures.size() - 1);
            }
        }, 100);
    }

    //权限判断
    private boolean hasPermissions(String[] perm, int resquestCode) {
        Boolean flag = EasyPermissions.hasPermissions(context, perm);
        if (!flag) {
            List<String> permList = new ArrayList<>();
            for (int i = 0; i < perm.length; i++) {
                permList.add(perm[i]);
            }
            // The system delivers the outcome to the Activity, not to this view, which is why the
            // host must call onRequestPermissionsResult here.
            ActivityCompat.requestPermissions(((Activity) context), permList.toArray(new String[permList.size()]), resquestCode);
        }
        return flag;
    }

    /**
     * Ignores grant results and re-checks each permission's current state. Below Android 6.0 it
     * always reports full grant with a null list; an empty permissions array triggers no callback.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //运行系统版本低于6.0，不用权限
            mPermissionListener.onGranted(requestCode, true, null);
        } else {
            List<String> grantedList = new ArrayList<>(),deniedList = new ArrayList<>();
            for (int i=0;i<permissions.length;i++){
                String perm = permissions[i];
                if(ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED){
                    grantedList.add(perm);
                }else{
                    deniedList.add(perm);
                }
            }
            // A partial grant calls onDenied and then onGranted with false, and onGranted only
            // launches when the flag is true, so nothing opens.
            if(!grantedList.isEmpty() && deniedList.isEmpty()){
                //所有权限都允许
                mPermissionListener.onGranted(requestCode, true, grantedList);
            }else if(grantedList.isEmpty() && !deniedList.isEmpty()){
                //全部权限都被拒绝
                mPermissionListener.onDenied(requestCode, deniedList);
            }else if(!grantedList.isEmpty() && !deniedList.isEmpty()){
                //部分权限允许，部分拒绝
                mPermissionListener.onDenied(requestCode, deniedList);
                mPermissionListener.onGranted(requestCode, false, grantedList);
            }
        }
    }

    private void setPermissionListener() {
        mPermissionListener = new PermissionListener() {
            @Override
            public void onGranted(int requestCode, Boolean allPermitFlag, List<String> grantedList) {
                switch (requestCode){
                    case 1:
                        if(allPermitFlag){
                            cameraToPicture();
                        }
                        break;
                    case 2:
                        if(allPermitFlag){
                            storageToPicture();
                        }
                        break;
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> deniedList) {
                // A permanently denied permission can only be re-enabled in system settings, hence
                // the settings dialog; otherwise a short toast is shown.
                if(EasyPermissions.somePermissionPermanentlyDenied(((Activity)context), deniedList)) {
                    //权限被永久拒绝，引导去设置页开启
                    new AppSettingsDialog.Builder(((Activity)context))
                            .setTitle(UIUtils.getString(R.string.diolog_top))
                            .setRationale(UIUtils.getString(R.string.permission_none))
                            .setPositiveButton(UIUtils.getString(R.string.permission_btn_setting)).build().show();
                } else {
                    T.showShort(UIUtils.getString(R.string.permission_no));
                }
            }
        };
    }

    private void cameraToPicture(){
        FileUtils.init();
        FileUtils.initEnv();
        // Stored before launch so the path is still available when the result comes back.
        cameraCapturePath = generateCameraCapturePath();
        Intent intent4 = new Intent("android.media.action.IMAGE_CAPTURE");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file = new File(cameraCapturePath);
            if (file.exists()) {
                Log.e("aaaa", "aaaa");
            }
            Uri photoURI = FileProvider.getUriForFile(MyApplication.getContext(), FILE_CONTENT_FILEPROVIDER, new File(cameraCapturePath));
            intent4.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else {
            intent4.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraCapturePath)));
        }
        ((Activity) context).startActivityForResult(intent4, REQUEST_CAMERA_WITH_DATA);
    }

    private void storageToPicture(){
        FileUtils.init();
        FileUtils.initEnv();
        Intent intent1 = new Intent(context, MultiImageSelectorActivity.class);
        // The picker's own camera tile is disabled, so this sheet remains the only way to take a
        // photo.
        intent1.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        // Limits selection to the free slots, e.g. two pictures chosen gives a limit of 4.
        intent1.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, MAX_PICTURES_COUNT - getChosePicturesCount());
        intent1.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        ((Activity) context).startActivityForResult(intent1, REQUEST_CHOOSE_ALBUM_PICTURE);
    }

    public void setOnMultipartBarActionListener(OnMultipartBarActionListener listener) {
        barActionListener = listener;
    }

    /**
     * Passed straight to the adapter without being stored here.
     */
    public void setUpFlag(List<Integer> list) {
        picturesAdapter.setUpFlag(list);
    }

    /**
     * Positions are indices into the picture list, the add tile excluded since tapping it never
     * reaches the listener.
     */
    public interface OnMultipartBarActionListener {
        void onOnclickPicture(int position);

        void onRemovePicture(int position);
    }

}
