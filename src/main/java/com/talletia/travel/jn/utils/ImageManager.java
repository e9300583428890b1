package com.talletia.travel.jn.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.talletia.travel.jn.R;

/**
 * 图片加载管理类,加载图片统一通过此类获取图片
 */
public class ImageManager {
	
	/**
	 * Values for the imgType argument; TYPE_HEAD is the one compared in the imgType overloads.
	 */
	public static final String TYPE_SCAPE = "scape";
	public static final String TYPE_HEAD = "head";
	/**
	 * Created lazily on the first getInstance call and then reused; the class keeps no other
	 * state, so each display call is independent.
	 */
	private static ImageManager mInstance;
	
	public static ImageManager getInstance(){
		if(mInstance == null){
			mInstance = new ImageManager();
		}
		return mInstance;
	}
	
	private ImageManager(){
		
	}

	/**
	 * 显示获取的本地图片 
	 * @param imagePath
	 * @param imageView
	 * @param type
	 */
	public void displayImageFromLocal(String imagePath, ImageView imageView, ScaleType type) {
		// The path is turned into a file-scheme URI so the loader reads it from local storage;
		// only the empty-URI and failure placeholders are set, with no loading drawable.
		final String str = "file:///" + imagePath;
		ImageLoader.getInstance().displayImage(
				str,
				imageView,
				new DisplayImageOptions.Builder()
						.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						.showImageForEmptyUri(R.drawable.photo_wall_load_fail)
						.showImageOnFail(R.drawable.photo_wall_load_fail)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build(),
				new ImageLoadingListener(type, false));
	}
	
	/**
	 * 显示获取的网络图片 
	 * 
	 * @param uri
	 * @param imageView
	 * @param type
	 */
	public void displayImage(String uri, ImageView imageView, ScaleType type) {
		// An empty string makes this overload return without touching the view, while the other
		// overloads map "" to null and show a placeholder; a null uri still reaches the loader and
		// gets the empty-URI drawable.
		if( !"".equals(uri) ){
			String str = null;
			if( uri != null && !uri.startsWith("http://") ) {
				str = "http://203.0.113.10:8090/" + uri;
			}else{
				str = uri;
			}

			// Only this overload fades the bitmap in, over 100 ms, and it shows the loading
			// drawable both while fetching and for a null URI.
			ImageLoader.getInstance().displayImage(
					str,
					imageView,
					new DisplayImageOptions.Builder()
							.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
							.showImageOnLoading(R.drawable.photo_wall_loading)
							.showImageForEmptyUri(R.drawable.photo_wall_loading)
							.showImageOnFail(R.drawable.photo_wall_load_fail)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.displayer(new FadeInBitmapDisplayer(100))
							.cacheInMemory(true)
							.cacheOnDisc(true)
							.build(),
					new ImageLoadingListener(type, false));
		}
	}
	
	/**
	 * 显示获取的网络图片
	 * 
	 * @param uri
	 * @param imageView
	 * @param type
	 */
	public void displayHeadImage(String uri, ImageView imageView, ScaleType type) {
		// Mapping "" to null lets the loader show the head placeholder rather than requesting the
		// bare server base.
		if( "".equals(uri) ) uri = null;
		String str = null;
		if( uri != null && !uri.startsWith("http://") ) {
			str = "http://203.0.113.10:8090/" + uri;
		}else{
			str = uri;
		}

		// One head icon covers loading, empty and failure, so a missing avatar and a failed one
		// look the same.
		ImageLoader.getInstance().displayImage(
				str,
				imageView,
				new DisplayImageOptions.Builder()
						.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						.showImageOnLoading(R.drawable.icon_local_head)
						.showImageForEmptyUri(R.drawable.icon_local_head)
						.showImageOnFail(R.drawable.icon_local_head)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build(),
				new ImageLoadingListener(type, false));
	}

	/**
	 * 加载网络图片 (加载默认图片)
	 * @param uri
	 * @param imageView
	 * @param type
	 * @param isRotate
	 */
	public void displayImage(String uri, ImageView imageView, ScaleType type,boolean isRotate) {
		// With isRotate true the listener swaps in a spinning loading icon when loading starts; no
		// loading drawable is set in the options, so with isRotate false nothing marks progress.
		if( "".equals(uri) ) uri = null;
		String str = null;
		if( uri != null && !uri.startsWith("http://") ) {
			str = "http://203.0.113.10:8090/" + uri;
		}else{
			str = uri;
		}
		ImageLoader.getInstance().displayImage(
				str,
				imageView,
				new DisplayImageOptions.Builder()
						.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						.showImageForEmptyUri(R.drawable.photo_wall_load_fail)
						.showImageOnFail(R.drawable.photo_wall_load_fail)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build(),
				new ImageLoadingListener(type, isRotate));
	}

	/**
	 * 加载网络图片 ViewPager 加载失败显示的默认图片
	 * @param uri
	 * @param imageView
	 * @param type
	 */
	public void displayViewPagerImage(String uri, ImageView imageView, ScaleType type) {
		// Differs from the photo-wall overload only in its placeholder, the ViewPager failure
		// drawable for empty and failed loads.
		if( "".equals(uri) ) uri = null;
		String str = null;
		if( uri != null && !uri.startsWith("http://") ) {
			str = "http://203.0.113.10:8090/" + uri;
		}else{
			str = uri;
		}
		ImageLoader.getInstance().displayImage(
				str,
				imageView,
				new DisplayImageOptions.Builder()
						.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						.showImageForEmptyUri(R.drawable.viewpager_image_load_fail)
						.showImageOnFail(R.drawable.viewpager_image_load_fail)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build(),
				new ImageLoadingListener(type, false));
	}

	/**
	 * 加载网络图片  视频加载默认显示
	 * @param uri
	 * @param imageView
	 * @param type
	 */
	public void displayImageForVideoOnline(String uri, ImageView imageView, ScaleType type){
		// Same flow as the ViewPager overload, with the video default drawable as the empty and
		// failure image.
		if( "".equals(uri) ) uri = null;
		String str = null;
		if( uri != null && !uri.startsWith("http://") ) {
			str = "http://203.0.113.10:8090/" + uri;
		}else{
			str = uri;
		}
		ImageLoader.getInstance().displayImage(
				str,
				imageView,
				new DisplayImageOptions.Builder()
						.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						.showImageForEmptyUri(R.drawable.video_online_default)
						.showImageOnFail(R.drawable.video_online_default)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build(),
				new ImageLoadingListener(type, false));
	}

	/**
	 * 加载网络图片  图片墙默认图片
	 * @param uri
	 * @param imageView
	 * @param type
	 */
	public void displayImageForPhotoWall(String uri, ImageView imageView, ScaleType type){
		if( "".equals(uri) ) uri = null;
		String str = null;
		if( uri != null && !uri.startsWith("http://") ) {
			str = "http://203.0.113.10:8090/" + uri;
		}else{
			str = uri;
		}
		// These options match the four-argument overload, so calling that one with isRotate false
		// gives the same result.
		ImageLoader.getInstance().displayImage(
				str,
				imageView,
				new DisplayImageOptions.Builder()
						.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						.showImageForEmptyUri(R.drawable.photo_wall_load_fail)
						.showImageOnFail(R.drawable.photo_wall_load_fail)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build(),
				new ImageLoadingListener(type, false));
	}

	/**
	 * 显示网络图片(加载默认图片)
	 * 
	 * @param uri
	 * @param imageView
	 * @param type
	 */
	public void displayImage(String uri, ImageView imageView, ScaleType type, String imgType) {
		if( "".equals(uri) ) uri = null;
		String str = null;
		if( uri != null && !uri.startsWith("http://") ) {
			str = "http://203.0.113.10:8090/" + uri;
		}else{
			str = uri;
		}
		int imgId = TYPE_HEAD.equals(imgType) ?
				R.drawable.photo_wall_load_fail : R.drawable.photo_wall_load_fail;

		// The listener always gets isRotate true here, so every load through this overload starts
		// with the spinning icon and ends by clearing the animation.
		ImageLoader.getInstance().displayImage(
				str,
				imageView,
				new DisplayImageOptions.Builder()
										.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
										.showImageForEmptyUri(imgId)
										.showImageOnFail(imgId)
										.bitmapConfig(Bitmap.Config.RGB_565)
										.cacheInMemory(true)
										.cacheOnDisc(true)
										.build(),
				new ImageLoadingListener(type, true));
	}

	/**
	 * 显示网络图片(加载默认图片)
	 * 
	 * @param uri
	 * @param imageView
	 * @param imgType
	 */
	public void displayImage(String uri, ImageView imageView, String imgType) {
		if( "".equals(uri) ) uri = null;
		String str = null;
		if( uri != null && !uri.startsWith("http://") )
			str = "http://203.0.113.10:8090/" + uri;
		else
			str = uri;
		int imgId = TYPE_HEAD.equals(imgType) ? R.drawable.photo_wall_load_fail : R.drawable.photo_wall_load_fail;
		// No imageScaleType is set, so the loader's default decode scaling applies; imgId is also
		// shown while loading, and the listener always uses FIT_XY without rotation.
		ImageLoader.getInstance().displayImage(
				str,
				imageView,
				new DisplayImageOptions.Builder()
										.showImageOnLoading(imgId)
										.showImageForEmptyUri(imgId)
										.showImageOnFail(imgId)
										.bitmapConfig(Bitmap.Config.RGB_565)
										.cacheInMemory(true)
										.cacheOnDisc(true)
										.build(),
				new ImageLoadingListener(ScaleType.FIT_XY, false));
	}
	
	/**
	 * 显示本地图片(scaleType) 
	 * 
	 * @param resID
	 * @param imageView
	 * @param type
	 */
	public void displayImageDrawable(int resID, ImageView imageView, ScaleType type) {
		ImageLoader.getInstance().displayImage(
				"drawable://" + resID,
				imageView,
				new DisplayImageOptions.Builder()
										.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
										.showImageForEmptyUri(R.drawable.photo_wall_load_fail)
										.showImageOnFail(R.drawable.photo_wall_load_fail)
										.bitmapConfig(Bitmap.Config.RGB_565)
										.cacheInMemory(true)
										.cacheOnDisc(true)
										.build(),
				new ImageLoadingListener(type, false));
	}

	/**
	 * 景点图片展示
	 * @param uri
	 * @param imageView
	 * @param type
	 */
	public void displayImageFromScenery(String uri, ImageView imageView, ScaleType type) {
		// The uri is passed unchanged, with no base prefix and no "" to null mapping, so relative
		// paths are not resolved here.
		ImageLoader.getInstance().displayImage(
				uri,
				imageView,
				new DisplayImageOptions.Builder()
										.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
										.showImageOnLoading(R.drawable.photo_wall_loading)
										.showImageForEmptyUri(R.drawable.photo_wall_load_fail)
										.showImageOnFail(R.drawable.photo_wall_load_fail)
										.bitmapConfig(Bitmap.Config.RGB_565)
										.cacheInMemory(true)
										.cacheOnDisc(true)
										.build(),
				new ImageLoadingListener(type, false));
	}

	/**
	 * 图片正在加载 默认缩放类型操作
	 */
	private class ImageLoadingListener extends SimpleImageLoadingListener {
		/**
		 * Starts as FIT_XY, but the constructor always overwrites it with the caller's value.
		 */
		private ScaleType type = ScaleType.FIT_XY;
		/**
		 * Enables the spinning loading icon in onLoadingStarted.
		 */
		private boolean isRotate;

		public ImageLoadingListener(ScaleType type,boolean isRotate) {
			super();
			this.type = type;
			this.isRotate = isRotate;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Clears any rotation started in onLoadingStarted and applies the requested ScaleType
			// to the final image; the cast holds because every method above passes an ImageView.
			if( view != null ) {
				view.clearAnimation();
				((ImageView)view).setScaleType(type);
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			// Failure gets the same cleanup; otherwise the spinner would keep rotating over the
			// failure drawable.
			if( view != null ) {
				view.clearAnimation();
				((ImageView)view).setScaleType(type);
			}
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			if (isRotate) {//如果开启加载动画
				final ImageView imageView = (ImageView)view;
				imageView.setScaleType(type);
				imageView.setImageDrawable(view.getResources().getDrawable(R.drawable.img_loading_icon));
				// The LinearInterpolator keeps the rotation at constant speed instead of speeding
				// up and slowing down.
				Animation operatingAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate_anim);
				LinearInterpolator lin = new LinearInterpolator();
				operatingAnim.setInterpolator(lin);
				imageView.startAnimation(operatingAnim);
			}
		}
	}
}
