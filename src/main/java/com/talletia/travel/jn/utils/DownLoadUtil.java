/*
 * Downloads a remote resource to a local file on a new background thread and reports the outcome
 * through an Android Handler. downloadImg picks the target file under AppConfig.MEDIA_PHOTO_DIR
 * and hands off to downloadFile, which opens the connection, streams the body to disk and posts
 * DOWNLOAD_SUCCESS or DOWNLOAD_ERROR. closeRes releases the connection and streams in the finally
 * block. Both public methods return at once, so results arrive only as messages on the handler's
 * thread.
 */
package com.talletia.travel.jn.utils;

import android.os.Handler;
import android.os.Message;

import com.talletia.travel.jn.AppConfig;
import com.talletia.travel.jn.travelnote.photo.MD5;

import com.talletia.travel.jn.net.CustomNetInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadUtil {

		/**
		 * Message.what codes posted to the handler; receivers compare msg.what against these.
		 */
		public static final int DOWNLOAD_SUCCESS=17;
		public static final int DOWNLOAD_ERROR=18;
		
		public static void downloadImg(String img,final Handler handler){
			// The name is MD5.Md5 of the URL with .png appended; the directory is not created
			// here, so a missing folder makes the write fail and post DOWNLOAD_ERROR.
			String imgName=MD5.Md5(img);
			LOG.e("TAG", "imgName = " +imgName+ "MEDIA_PHOTO_DIR = "+ AppConfig.MEDIA_PHOTO_DIR);
			File file = new File(AppConfig.MEDIA_PHOTO_DIR,imgName+".png");
			downloadFile(img, file, handler);
		}
		
		public static void downloadFile(final String resUrl,final File file,final Handler handler){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					BufferedInputStream bis=null;
					BufferedOutputStream bos=null;
					
					HttpURLConnection conn=null;
					try {
						// The URL goes through CustomNetInfo.toServer before opening; a malformed
						// result lands in the MalformedURLException branch.
						URL url = new URL(CustomNetInfo.toServer(resUrl));
						conn = (HttpURLConnection) url.openConnection();
						// Five-second limits on connecting and on each read; a timeout surfaces as
						// an IOException and so as DOWNLOAD_ERROR.
						conn.setConnectTimeout(5000);
						conn.setReadTimeout(5000);
						conn.connect();
						// A status other than 200 sends DOWNLOAD_ERROR, so a caller waiting on
						// the handler still hears back.
						if(conn.getResponseCode()==200){
							bis = new BufferedInputStream(conn.getInputStream());
							bos = new BufferedOutputStream(new FileOutputStream(file));
							// Copies the body in 1024-byte chunks until read returns -1, then
							// flushes before success is posted.
							byte[] buffer=new byte[1024];
							int len=0;
							while((len=bis.read(buffer))!=-1){
								bos.write(buffer,0,len);
							}
							bos.flush();
							if(handler!=null){
								Message msg = Message.obtain();
								msg.what=DOWNLOAD_SUCCESS;
								// The written File travels as msg.obj so the receiver can open it
								// directly.
								msg.obj= file;
								handler.sendMessage(msg);
							}
						}else if(handler!=null){
							handler.sendEmptyMessage(DOWNLOAD_ERROR);
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
						if(handler!=null){
							handler.sendEmptyMessage(DOWNLOAD_ERROR);
						}
					} catch (IOException e) {
						e.printStackTrace();
						if(handler!=null){
							handler.sendEmptyMessage(DOWNLOAD_ERROR);
						}
					}finally{
						closeRes(conn, bis, bos);
					}
					
				}
			}).start();
		}
		
		/**
		 * Disconnects first, then closes each stream in its own try, so a failed close is printed
		 * and does not skip the other; null arguments are skipped, which covers failures before a
		 * stream was opened.
		 */
		private static void closeRes(HttpURLConnection conn,BufferedInputStream bis, 
				BufferedOutputStream bos){
			if(conn!=null){
				conn.disconnect();
			}
			if(bis!=null){
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(bos!=null){
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}		
		}
}
