/*
 * Keeps the app's storage directory paths in static fields, creates those directories, saves
 * bitmaps as JPEG files and deletes files by name prefix. init fills the paths under the external
 * storage root. initEnv then creates those directories when external storage is mounted; otherwise
 * it creates package-private directories under the data directory and repoints the three paths at
 * them. saveBitmap and saveBitmaps run both setup steps themselves while the picture path is still
 * blank, so they work before any explicit setup.
 */
package com.solvador.teachers.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.solvador.teachers.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;

public class FileUtils {

    /**图片缓存目录*/
    public static String IMAGE_CACHE_PATH;

    /**文件下载目录*/
    public static String DOWNLOAD_FILE_PATH;

    /**图片下载目录*/
    public static String DOWNLOAD_PIC_PATH;

    /**应用根目录*/
    public static String NAMESPACE_PATH;

    /**
     * Only builds strings; no directory is created here. With an external root of
     * /storage/emulated/0, NAMESPACE_PATH becomes /storage/emulated/0/Sigma and IMAGE_CACHE_PATH
     * becomes /storage/emulated/0/Sigma/filecache/.
     */
    public static void init(){
        NAMESPACE_PATH = Environment.getExternalStorageDirectory()+File.separator+"Sigma";
        IMAGE_CACHE_PATH = NAMESPACE_PATH+"/filecache/";
        DOWNLOAD_FILE_PATH = NAMESPACE_PATH+"/download";
        DOWNLOAD_PIC_PATH = NAMESPACE_PATH+"/picture/";
    }

    /**
     * Must follow init: until then the mounted branch would pass null paths, and new File(null)
     * throws NullPointerException.
     */
    public static void initEnv(){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            creatSDFile(IMAGE_CACHE_PATH);
            creatSDFile(DOWNLOAD_FILE_PATH);
            creatSDFile(DOWNLOAD_PIC_PATH);
        }else{
            // These names must stay identical to the literals compared in creatPackageFile, which
            // uses them to choose the field to overwrite.
            creatPackageFile("/filecache/");
            creatPackageFile("/download");
            creatPackageFile("/picture/");
        }
    }

    public static void creatSDFile(String path){
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
    }

    /**
     * java.io.File collapses the doubled separators in the built path, so the stored absolute path
     * has the form <data dir>/data/<package>/filecache with no trailing slash, unlike the values
     * set by init.
     */
    public static void creatPackageFile(String fileName){
        File file = new File(Environment.getDataDirectory().getPath()+"/data/"+ MyApplication.getInstance().getPackageName()+ File.separator+fileName+File.separator);
        if(!file.exists()){
            file.mkdirs();
        }
        if("/filecache/".equals(fileName)){
            IMAGE_CACHE_PATH = file.getAbsolutePath();
        }else if("/download".equals(fileName)){
            DOWNLOAD_FILE_PATH = file.getAbsolutePath();
        }else{
            DOWNLOAD_PIC_PATH = file.getAbsolutePath();
        }
    }

    /**
     * Removes only files directly inside dirPath whose names start with the prefix,
     * case-sensitively: prefix img_ deletes img_1.jpg but not a_img_1.jpg. Blank arguments or a
     * path that is not a directory do nothing, and individual delete failures are ignored.
     */
    public static void deleteFilesWithPerfix(String dirPath, final String perfix) {
        if (StringUtils.isNotBlank(dirPath) && StringUtils.isNotBlank(perfix)) {
            File file = new File(dirPath);
            if (file.isDirectory()) {
                File[] images = file.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return filename.startsWith(perfix);
                    }
                });

                if (images != null) {
                    for (File img : images) {
                        img.delete();
                    }
                }
            }
        }
    }

    /**
     * 保存图片
     * @param bm      图片文件
     * @param picName 图片名称
     * @return
     */
    public static Boolean saveBitmap(Bitmap bm, String picName){
        Log.e("FileUtils","保存图片");
        try {
        	// A blank picture path means init has not run yet, so both setup steps run before the
        	// directory is used.
        	if(StringUtils.isBlank(DOWNLOAD_PIC_PATH)){
        		init();
        		initEnv();
        	}
            File f = new File(DOWNLOAD_PIC_PATH);
            if(!f.exists()){
                f.mkdirs();
            }
            File file = new File(f,picName);

            // Opening the stream truncates any existing file of that name, so a repeated picName
            // overwrites the earlier picture.
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Log.e("FileUtils","已经保存");
            return true;
        } catch (Exception e) {
            Log.e("e","e=="+e);
            e.printStackTrace();

        }
        return false;
    }
    /**
     * Same steps as saveBitmap, but compresses at JPEG quality 25 instead of 100 and returns the
     * written file's absolute path, or null on any failure.
     */
    public static String saveBitmaps(Bitmap bm, String picName){
        Log.e("FileUtils","保存图片");
        try {
            if(StringUtils.isBlank(DOWNLOAD_PIC_PATH)){
                init();
                initEnv();
            }
            File f = new File(DOWNLOAD_PIC_PATH);
            if(!f.exists()){
                f.mkdirs();
            }
            File file = new File(f,picName);

            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 25, out);
            out.flush();
            out.close();
            Log.e("FileUtils","已经保存");
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("e","e=="+e);
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Returns the size in bytes of picName in the picture directory, or 0 when the file is absent,
     * since File.length reports 0 for a missing file. It also creates the directory as a side
     * effect.
     */
    public static int fileLength(String picName){
        int ImageSize=0;
        File f = new File(DOWNLOAD_PIC_PATH);
        if(!f.exists()){
            f.mkdirs();
        }
        File file = new File(f,picName);
        if(file!=null&&f.exists()){
            ImageSize= (int) Math.floor(file.length());
        }
        return ImageSize;
    }
}
