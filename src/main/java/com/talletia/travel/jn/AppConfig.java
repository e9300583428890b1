/*
 * Holds app-wide settings as static state and runs one-time startup. initialization stores the
 * application context and measures the screen into SCREEN_WIDTH and SCREEN_HEIGHT. It then creates
 * the storage folders under ROOT_DIR and sets up the image loader, map SDK, network requests,
 * accounts, sharing and push, in that order. The image loader reads the screen fields, so the
 * screen must be measured before the loader is built. Log and StrictMode settings are separate and
 * are applied through initLogState.
 */
package com.talletia.travel.jn;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.talletia.travel.jn.net.CustomNetInfo;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.push.PushUtils;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.DevicesUtils;
import com.talletia.travel.jn.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.solvalia.share.ShareAgent;

public class AppConfig {
	/** 屏幕大小，初始为0 */
	public static int SCREEN_WIDTH = 0;
	/**
	 * Both stay 0 until initScreenSize runs, and initImageLoader treats 0 as an unknown size.
	 */
	public static int SCREEN_HEIGHT = 0;
	/**
	 * Set by initialization; getAppContext returns null before that call.
	 */
	private static Context mAppContext;

	/***********************************
	 * 缓存文件文件夹 -->/Environment.getExternalStorageDirectory() +
	 *************************************/
	public final static String ROOT_DIR = Environment
			.getExternalStorageDirectory() + "/JNtravel/";
	/********************************** 下面是在ROOT_DIR下的文件夹路径 *********************************/
	/*********** 网络缓存图片文件路径 ***************/
	public final static String IMAGE_CACHE_DIR = ROOT_DIR + "imageCache/";
	/*********** APP图片文件路径 ***************/
	public final static String LOAD_IMAGE_DIR = ROOT_DIR + "loadImage/";
	/*********** 快速预览图片路径 ***************/
	public final static String FASTVIEW_IMAGE_DIR = ROOT_DIR + "fastView/";
	/*********** 导游助手文件 ***************/
	public final static String GUIDE_DIR = ROOT_DIR + "guideFile/";
	/*********** 用户头像 ***************/
	public final static String HEAD_DIR = ROOT_DIR + "head/";
	/*********** 升级安装包文件 **************/
	public final static String UPDATE_DIR = ROOT_DIR + "update/";
	/*********** 照片保存目录 **************/
	public final static String MEDIA_PHOTO_DIR = ROOT_DIR + "media/photos/";
	/** 视频保存目录 **/
	public final static String MEDIA_VIDEO_DIR = ROOT_DIR + "media/videos/";
	/** 音频保存目录 **/
	public final static String MEDIA_AUDIO_DIR = ROOT_DIR + "media/audios";
	/** 音乐保存目录 **/
	public final static String MEDIA_MUSIC_DIR = ROOT_DIR + "media/music";
	
	
	/**
	 * The constructor is private, so the class is used only through its static members.
	 */
	private AppConfig() {

	}
	
	/**
	 * 存储全局context，并初始化各模块
	 */
	public static void initialization(Context context)
	{
		// The application context is stored instead of the caller's, so holding it statically does
		// not keep an Activity alive.
		mAppContext = context.getApplicationContext();
		// 初始化屏幕大小
		AppConfig.initScreenSize(context.getApplicationContext());
		// 初始化目录
		AppConfig.initCacheDir(context.getApplicationContext());
		// 初始化ImageLoader
		AppConfig.initImageLoader(context.getApplicationContext());
		//init BaiduMap
		AppConfig.initBaiduMap(context.getApplicationContext());
		//init NetReqeust
		AppConfig.initNetReqeust(context.getApplicationContext());
		//init AccountUtils
		AppConfig.initAccountUtils(context.getApplicationContext());
		//init ShareAgent
		AppConfig.initShareAgent();
		//init BaiduPush
		AppConfig.initBaiduPush(context.getApplicationContext());
	}

	/**
	 * 初始化屏幕大小，
	 * 该段代码是调用android相应系统类获取到屏幕的长和宽
	 * 
	 * @param context
	 * @return 返回是否成功
	 */
	public static boolean initScreenSize(Context context) {
		// 初始化屏幕大小
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// Fills dm with the pixel size of the default display, which depends on the current
		// orientation.
		wm.getDefaultDisplay().getMetrics(dm);
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		// Always returns true, since this method has no failure path.
		return true;
	}

	/**
	 * 初始化目录,
	 * 
	 * @param context
	 * @return
	 */
	public static boolean initCacheDir(Context context) {
		// 加载图片cache存放目录
		if (!new File(IMAGE_CACHE_DIR).exists())
			new File(IMAGE_CACHE_DIR).mkdirs();

		// Each folder is created only when absent, so repeated startups leave existing files
		// alone.
		if (!new File(LOAD_IMAGE_DIR).exists())
			new File(LOAD_IMAGE_DIR).mkdirs();

		if (!new File(FASTVIEW_IMAGE_DIR).exists())
			new File(FASTVIEW_IMAGE_DIR).mkdirs();

		if (!new File(GUIDE_DIR).exists())
			new File(GUIDE_DIR).mkdirs();

		if (!new File(HEAD_DIR).exists())
			new File(HEAD_DIR).mkdirs();

		if (!new File(UPDATE_DIR).exists())
			new File(UPDATE_DIR).mkdirs();

		if (!new File(MEDIA_PHOTO_DIR).exists())
			new File(MEDIA_PHOTO_DIR).mkdirs();

		if (!new File(MEDIA_VIDEO_DIR).exists())
			new File(MEDIA_VIDEO_DIR).mkdirs();

		if (!new File(MEDIA_AUDIO_DIR).exists())
			new File(MEDIA_AUDIO_DIR).mkdirs();

		if (!new File(MEDIA_MUSIC_DIR).exists())
			new File(MEDIA_MUSIC_DIR).mkdirs();

		// Returns true whatever mkdirs reports for each folder.
		return true;
	}

	/**
	 * 初始化ImageLoader
	 * 
	 * @param context
	 * @return
	 */
	public static boolean initImageLoader(Context context) {
		/** 加载图片DisplayImageOptions */
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// The unlimited disc cache built below writes into this directory.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				IMAGE_CACHE_DIR);
		int maxWidth = SCREEN_WIDTH;
		int maxHeight = SCREEN_HEIGHT;
		// When initScreenSize has not run, the bounds fall back to 480x800; for example,
		// SCREEN_WIDTH 0 gives maxWidth 480.
		if (maxWidth == 0)
			maxWidth = 480;
		if (maxHeight == 0)
			maxHeight = 800;
		// This value is only logged and does not change the configuration.
		String availMemory = DevicesUtils.getAvailMemory(context);
		LOG.i(AppConfig.class.getName(), "availMemory :" + availMemory);
		// Images are decoded as RGB_565 and kept in memory at most at screen size, and disc copies
		// are re-encoded as JPEG at quality 75 within the same bound. Three worker threads below
		// normal priority take tasks in FIFO order. The weak memory cache lets the garbage
		// collector drop bitmaps, and only one size of each image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(defaultOptions)
				.memoryCacheExtraOptions(maxWidth, maxHeight)
				.discCacheExtraOptions(maxWidth, maxHeight,
						Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.discCache(new UnlimitedDiscCache(cacheDir))
				.imageDownloader(new BaseImageDownloader(context) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						// Each network URI passes through CustomNetInfo.toServer before the stream
						// opens, so every remote image load uses that mapping.
						return super.getStreamFromNetwork(CustomNetInfo.toServer(imageUri), extra);
					}
				})
				.imageDecoder(new BaseImageDecoder(false))
				.defaultDisplayImageOptions(defaultOptions)
				.build();
		// ImageLoader is a singleton, so display calls elsewhere rely on this init having run
		// first.
		ImageLoader.getInstance().init(config);// 实行单例
		return true;
	}

	/**
	 * 设置是否打印log
	 * 
	 * @param isDebug
	 *            是否打印
	 * @return
	 */
	public static boolean initLogState(boolean isDebug) {
		// Sets the shared LOG flag for the whole app.
		LOG.isDebug = isDebug;
		if (isDebug) {
			// StrictMode policies are installed only in debug mode.
			AppConfig.initDeatilLog();
		}
		return true;
	}

	/**
	 * 打印详细的log，开启StrictMode，在调试的过程中更明显地暴露问题
	 * 
	 * @return
	 */
	public static boolean initDeatilLog() {
		// Disk reads, disk writes and network access on the calling thread are only logged, not
		// stopped.
		StrictMode
				.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.detectDiskReads().detectDiskWrites().detectNetwork()
						.penaltyLog().build());
		// Leaked SQLite objects are logged and then, through penaltyDeath, end the process.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
		return true;
	}
	
	/**
	 * 获取到application的context
	 */
	public static Context getAppContext() {
		// Returns null until initialization has run.
		return mAppContext;
	}
	
	/**
	 * 初始化百度地图 
	 * @param mContext
	 */
	public static void initBaiduMap(Context mContext)
	{
		// The map SDK gets the application context passed down from initialization.
		SDKInitializer.initialize(mContext);		
	}
	/**
	 * 初始化网络请求
	 * @param mContext
	 */
	public static void initNetReqeust(Context mContext)
	{
		// NetRequest is set up before AccountUtils, matching the order in initialization.
		NetRequest.initialize(mContext);		
	}
	
	public static void initAccountUtils(Context mContext)
	{
		AccountUtils.initialize(mContext);		
	}
	
	/**
	 * 初始化分享的微信与QQ配置
	 */
	private static void initShareAgent() {
		// Configures the shared ShareAgent instance, so later share calls use these WeChat and QQ
		// keys.
		ShareAgent shareAgent = ShareAgent.getInstance();
		shareAgent.initWxKeys("YOUR_WX_APP_ID",
				"YOUR_WX_APP_SECRET");
		shareAgent.initQQKeys("YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		shareAgent.setDebug(true);
	}
	/**
	 * 初始化百度云推送
	 */
	private static void initBaiduPush(Context context) {
		Log.i("TAG", "initBaiduPush");
		// Reads the api_key value through PushUtils and passes it to PushManager.startWork.
		PushManager.startWork(context, 0, PushUtils.getMetaValue(context, "api_key"));
	}
}
