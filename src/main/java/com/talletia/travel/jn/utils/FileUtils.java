/*
 * Static helpers for moving, copying, creating and deleting files, locating storage and grabbing a
 * video frame. The saveAs overloads either rename a file into place or copy an InputStream into a
 * file in 1 KB chunks. createFile and the String-path stream saveAs build missing parent folders
 * first. Deletion helpers report their outcome as booleans and return false for the wrong kind of
 * path. Storage queries read Environment's external storage state.
 */
package com.talletia.travel.jn.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    private FileUtils(){}
    /**
     * Moves by rename after deleting any existing target; a missing source does nothing, and
     * renameTo's result is not returned, so callers cannot tell whether the move happened.
     */
    public static void saveAs(String oldFilePath,String asFilePath){
        File oldFile=new File(oldFilePath);
        if(oldFile.exists()){
            File asFile=new File(asFilePath);
            if(asFile.exists())
                asFile.delete();
            oldFile.renameTo(asFile);
        }
    }

    public static void saveAs(File oldFile,File asFile){
        if(oldFile.exists()){
            if(asFile.exists())
                asFile.delete();
            oldFile.renameTo(asFile);
        }
    }
    /**
     * 從路徑中截取文件名
     *
     */
    public static String getFileName(String filePath) {
        // With no slash, lastIndexOf gives -1 and the whole string comes back; "a/b.png" yields
        // "b.png".
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }
    /**
     * A null stream does nothing. Closing bis also closes the caller's stream, so it cannot be
     * reused afterwards.
     */
    public static void saveAs(InputStream oldInputStream,File asFile)throws IOException{
        if(oldInputStream!=null){
            if(asFile.exists())
                asFile.delete();
            byte[] bytes=new byte[1024];
            BufferedInputStream bis=new BufferedInputStream(oldInputStream);
            BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(asFile));
            int len;
            while((len=bis.read(bytes))!=-1){
                bos.write(bytes,0,len);
            }
            bos.flush();
            bis.close();
            bos.close();
        }
    }
    public static void saveAs(InputStream oldInputStream,String asFilePath)throws IOException{
        if(oldInputStream!=null){

            // asFilePath must contain File.separator; otherwise lastIndexOf gives -1 and substring
            // throws.
            String dirs=asFilePath.substring(0,asFilePath.lastIndexOf(File.separator));
            new File(dirs).mkdirs();

            File asFile=new File(asFilePath);
            if(!asFile.exists())
                asFile.createNewFile();
            byte[] bytes=new byte[1024];
            BufferedInputStream bis=new BufferedInputStream(oldInputStream);
            BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(asFile));
            int len;
            while((len=bis.read(bytes))!=-1){
                bos.write(bytes,0,len);
            }
            bos.flush();

            bis.close();
            bos.close();
        }
    }
    public static InputStream getInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public static String getFileCachePath(Context context){
        String cachePath = null;
        // Without mounted external storage the app's internal cache directory is used; either path
        // ends with a separator so callers can append a file name.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            cachePath=context.getCacheDir().getAbsolutePath()+File.separator;
            LOG.w(DevicesUtils.class.getName(),"无sd卡 ："+cachePath);
        }else{
            cachePath=Environment.getExternalStorageDirectory().getPath()+File.separator;
            LOG.v(DevicesUtils.class.getName(),"cachepath sd卡 ："+cachePath);
        }
        return cachePath;
    }
    public static long getSDSize(){
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes give
        // 4,096,000.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks*blockSize;
    }
    public static boolean createFileCacheFolder(String path){
        return createFileCacheFolder(new File(path));
    }
    public static boolean createFileCacheFolder(File file){
        // mkdirs returns false when the folder already exists, so false does not always mean
        // failure.
        return file.mkdirs();
    }
    public static boolean createFile(String filePath)throws IOException{
        return createFile(new File(filePath));
    }
    public static boolean createFile(File file) throws IOException {
        String dirs=file.toString().substring(0,file.toString().lastIndexOf(File.separator)).trim();
        new File(dirs).mkdirs();
        // An existing file counts as success; otherwise the result of createNewFile is returned.
        return file.exists()?true:file.createNewFile();
    }
    public static boolean delFile(String path){
        return delFile(new File(path));
    }
    public static boolean delFile(File file){
        // Directories and missing paths return false without deleting anything.
        return file.exists()&&file.isFile()?file.delete():false;
    }
    public static boolean delAllFile(String path){
        return delAllFile(new File(path));
    }
    public static boolean delAllFile(File file){
        boolean flag=false;
        if (file.isDirectory()){
            // Only direct child files are removed; subfolders and the folder itself stay, and true
            // is returned whatever the individual deletes reported.
            for (File fl:file.listFiles()){
                delFile(fl);
            }
            flag=true;
        }else if (file.isFile()){
            flag=delFile(file);
        }
        return flag;
    }
    public static boolean delFolder(File folder){
        // File.delete removes only an empty directory, so a folder with contents returns false;
        // delAllFile can clear its files first.
        return folder.isDirectory()?folder.delete():false;
    }
    public static boolean hasSdCard(Context context){
        // The context argument is not used.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    public static Bitmap createVideoThumbnail(String filePath){
        MediaMetadataRetriever retriever=new MediaMetadataRetriever();
        Bitmap bitmap=null;
        // Any runtime failure, including a missing or unparsable duration, leaves bitmap null
        // instead of throwing.
        try{
            retriever.setDataSource(filePath);
            String time=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds while getFrameAtTime takes microseconds; the
            // frame is taken at 31/160 of the length, e.g. 16000 ms gives 3,100,000 µs.
            long timeUS=Long.parseLong(time)*1000;
            bitmap=retriever.getFrameAtTime(timeUS*31/160);
        }catch (IllegalArgumentException ex){
        }catch (RuntimeException ex){
        }finally {
            try{
                // Release runs in finally so the retriever is freed on every path, and its own
                // errors are ignored.
                retriever.release();
            }catch (Exception ex){}
        }
        return bitmap;
    }
}
