/*
 * Builds and reads a travel-note editor in which a vertical LinearLayout holds one inflated view
 * per paragraph, each tagged with a TravelNoteParagraph whose type is TEXT, IMAGE or VIDEO. The
 * start methods launch the camera, the video recorder or the album for a result, after consulting
 * the shared hasMediaFile flag and the image count so that images and video are not mixed. The add
 * methods append paragraph views, and checkMediaExist rescans the layout to refresh that flag. The
 * getContent overloads walk the children in layout order and serialise them into HTML, while
 * setAllContentViews rebuilds the layout from a paragraph list.
 */
package com.talletia.travel.jn.travelnote;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.talletia.travel.jn.AppConfig;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.net.CustomNetInfo;
import com.talletia.travel.jn.travelnote.photo.ImageExploreActivity;
import com.talletia.travel.jn.travelnote.photo.PhotoAlbumActivity;
import com.talletia.travel.jn.utils.ImageManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WriteTravelNoteHelper {
	private ScrollView mScrollView;
	private Context mContext;
	private Activity mActivity;
	private LinearLayout mContentLayout;
	private int mScreenWidth;
	/**
	 * Holds HAS_IMAGE_FILE, HAS_VIDEO_FILE or NO_MEDIA_FILE and is changed only by
	 * checkMediaExist, so removeAllContentViews on its own leaves it unchanged.
	 */
	public int hasMediaFile = NO_MEDIA_FILE;//用于标记是否含有媒体文件
	/**
	 * The %s is filled by getContent(ArrayList) with one entry of the uploaded picture list per
	 * IMAGE paragraph.
	 */
	private static final String IMG_TAG = "<p style=\"text-align:center\"><img src=\"http://203.0.113.10:8090/%s\" width=\"420\"/></p>";  
	private static final String VIDEO_TAG = "<p><video src=\"http://203.0.113.10:8090/%s\" controls=\"controls\"/></p>";
	/**
	 * Wraps the Html.toHtml output of each text paragraph in all three getContent overloads.
	 */
	private static final String P_TAG = "<p>%s</p>";
	private View.OnTouchListener mOnTouchListener;//触摸消失软键盘事件

	public static final int HAS_IMAGE_FILE = 0;
	public static final int HAS_VIDEO_FILE = 1;
	public static final int NO_MEDIA_FILE = -1;
	/**
	 * Request codes passed to startActivityForResult so the returned result can be matched to the
	 * camera, the video recorder or the album.
	 */
	public static final int CAREMA_CODE = 1;
	public static final int CASE_VIDEO = 2;
	public static final int ALBUM_CODE = 3;
	
	public void setOnTouchListener(View.OnTouchListener mOnTouchListener) {
		this.mOnTouchListener = mOnTouchListener;
	}

	/**
	 * Target file for the camera's full-size output; it must be set before startCamera, which
	 * builds the EXTRA_OUTPUT Uri from it at launch time.
	 */
	private File savePhotoFile;

	/**
	 * 获取存储路径
	 * @return
	 */
	public File getSavePhotoFile() {
		return savePhotoFile;
	}

	public void setSavePhotoFile(File savePhotoFile) {
		this.savePhotoFile = savePhotoFile;
	}

	/**
	 * The context must be an Activity because it is cast in order to call startActivityForResult;
	 * the screen width in pixels is read once here and later sizes every media view.
	 */
	public WriteTravelNoteHelper(Context context, ScrollView mScrollView, LinearLayout contentLayout) {
		this.mContext = context;
		this.mActivity = (Activity) context;
		this.mScrollView = mScrollView;
		this.mContentLayout = contentLayout;
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
		mScreenWidth = dm.widthPixels;
	}

	/**
	 * 当前日期
	 * @return
	 */
	@SuppressLint("SimpleDateFormat") private String getNowTime(){  
		//抽取当前日期,作为视频存储名称标记 
		Date date=new Date(System.currentTimeMillis());
		// The quoted word is literal text, followed by underscore-separated date and time digits
		// down to seconds, so two recordings started within the same second get the same name.
		java.text.DateFormat format=new SimpleDateFormat("'video'_yyyyMMdd_HHmmss");
		return format.format(date);
	}

	public void startCamera(){
		// An existing video blocks photos before the count is checked; the nine-image limit comes
		// from a fresh checkImageCount scan rather than from the flag.
		if(hasMediaFile == HAS_VIDEO_FILE){
			Toast.makeText(mContext, "不支持同时上传图片和视频", Toast.LENGTH_LONG).show();
		}else if(checkImageCount() >= 9){
			Toast.makeText(mContext, "只支持同时最多上传9张图片", Toast.LENGTH_LONG).show();
		}else{
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the full image into savePhotoFile instead of
			// returning only a thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(getSavePhotoFile()));
			mActivity.startActivityForResult(intent, CAREMA_CODE);  
		}
	}

	public void startVideoCamera(){
		// Refused when any image or a video is already present, so a note holds at most one video
		// and never together with images.
		if(hasMediaFile == HAS_IMAGE_FILE){
			Toast.makeText(mContext, "不支持同时上传图片和视频", Toast.LENGTH_SHORT).show();
		}else if(hasMediaFile == HAS_VIDEO_FILE){
			Toast.makeText(mContext, "暂时仅支持上传一个视频文件", Toast.LENGTH_SHORT).show();
		}
		else{
			Intent intent = new Intent(mContext,DefineVideoActivity.class);
			// The same timestamp names the .mp4 under MEDIA_VIDEO_DIR and is also passed on its
			// own as video_flag.
			String flag = getNowTime();
			intent.putExtra("save_path", AppConfig.MEDIA_VIDEO_DIR + flag + ".mp4");
			intent.putExtra("video_flag", flag);
			mActivity.startActivityForResult(intent, CASE_VIDEO);
		}
	}

	public void startGallery(){
		if(hasMediaFile == HAS_VIDEO_FILE){
			Toast.makeText(mContext, "不支持同时上传图片和视频", Toast.LENGTH_LONG).show();
		}else{
			int count = checkImageCount();
			if(count >= 9){
				Toast.makeText(mContext, "只支持同时最多上传9张图片", Toast.LENGTH_LONG).show();
			}else{
				Intent intent = new Intent(mContext,PhotoAlbumActivity.class);
				// The album receives the number of images already in the note.
				intent.putExtra("count",count);  
				mActivity.startActivityForResult(intent, ALBUM_CODE);
			}
		}
	}

	/* 添加文本段落 */
	public EditText addText() {

		// Inflated with a null parent, so the paragraph takes default layout params when addView
		// attaches it.
		View textView = LayoutInflater.from(mContext).inflate(R.layout.layout_travelnote_text_item, null);
		final TravelNoteParagraph paragraph = new TravelNoteParagraph();
		paragraph.setParagraphType("TEXT");
		textView.setTag(R.id.travelnote_content_paragraph_key, paragraph);
		mContentLayout.addView(textView);

		// The touch listener goes onto every direct child of the paragraph view, not onto the
		// wrapper itself.
		for (int i=0; i<((ViewGroup) textView).getChildCount(); i++) {
			View childView = ((ViewGroup) textView).getChildAt(i);
			setCloseMenuWhenTouch(childView);
		}

		//获取新添加EditText
		final EditText editText = (EditText) ((ViewGroup) textView).getChildAt(0);
		//使新添EditText获取焦点
		textView.requestFocus();

		// Unlike addText(String), this version scrolls and refreshes the media flag itself;
		// setAllContentViews does both once after its own loop.
		scrollToBottom(mContentLayout);
		checkMediaExist();
		return editText;

	}

	/* 添加文本段落 */
	public EditText addText(String text) {
		View textView = LayoutInflater.from(mContext).inflate(R.layout.layout_travelnote_text_item, null);
		final TravelNoteParagraph paragraph = new TravelNoteParagraph();
		paragraph.setParagraphType("TEXT");
		textView.setTag(R.id.travelnote_content_paragraph_key, paragraph);
		mContentLayout.addView(textView);

		for (int i=0; i<((ViewGroup) textView).getChildCount(); i++) {
			View childView = ((ViewGroup) textView).getChildAt(i);
			setCloseMenuWhenTouch(childView);
		}

		//获取新添加EditText
		final EditText editText = (EditText) ((ViewGroup) textView).getChildAt(0);
		// The stored content is parsed as HTML, so markup in it is shown as styled spans; an empty
		// string yields an empty box.
		Spanned content = Html.fromHtml(text);  
		editText.setText(content);
		// Posted so that getLineCount runs after layout and counts wrapped lines; fixing the
		// minimum lines keeps the box from shrinking later.
		editText.post(new Runnable() {  
			@Override  
			public void run() {  
				editText.setMinLines(editText.getLineCount());
			}  
		});
		//使新添EditText获取焦点
		textView.requestFocus();

		return editText;
	}

	/* 添加图片段落 */
	public View addImages(String ... imageUrls) {
		// Returns the last view added, or null when no URL is given.
		View view = null;

		// 如果最后一个段落中的文本编辑框是空的，删除它，方便插入图片
		removeNoContentEdittext();
		for (String imageUrl : imageUrls) {
			view = LayoutInflater.from(mContext).inflate(R.layout.layout_travelnote_image_item, null);
			// Height is 9/16 of the screen width with integer division, for example 1080 px wide
			// gives 1080*9/16 = 607 px tall.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mScreenWidth, mScreenWidth * 9 / 16);
			view.setLayoutParams(lp);


			// 设置图片的Tag
			final TravelNoteParagraph paragraph = new TravelNoteParagraph();
			paragraph.setParagraphType("IMAGE");
			paragraph.setImageUrl(imageUrl);
			view.setTag(R.id.travelnote_content_paragraph_key, paragraph);
			// The long-click listener keeps this view so its delete button can remove it; the one
			// shared click listener opens the viewer.
			view.setOnLongClickListener(new ImageLongClickListener(view));
			view.setOnClickListener(imageClickListener);
			mContentLayout.addView(view);
			setCloseMenuWhenTouch(view);

			ImageView imageView = (ImageView) ((ViewGroup) view).getChildAt(0);

			if (imageUrl.startsWith("http://")) {
				ImageManager.getInstance().displayImage(imageUrl, imageView, ImageView.ScaleType.CENTER_CROP);
			} else {
				ImageManager.getInstance().displayImageFromLocal(imageUrl, imageView, ImageView.ScaleType.CENTER_CROP);
			}
		}

		return view;
	}

	public void addImages(List<String> imageUrls) {
		// 如果最后一个段落中的文本编辑框是空的，删除它，方便插入图片
		removeNoContentEdittext();
		for (String imageUrl : imageUrls) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.layout_travelnote_image_item, null);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mScreenWidth, mScreenWidth * 9 / 16);
			view.setLayoutParams(lp);


			// 设置图片的Tag
			final TravelNoteParagraph paragraph = new TravelNoteParagraph();
			paragraph.setParagraphType("IMAGE");
			paragraph.setImageUrl(imageUrl);
			view.setTag(R.id.travelnote_content_paragraph_key, paragraph);
			view.setOnLongClickListener(new ImageLongClickListener(view));
			view.setOnClickListener(imageClickListener);
			mContentLayout.addView(view);
			setCloseMenuWhenTouch(view);

			ImageView imageView = (ImageView) ((ViewGroup) view).getChildAt(0);
			// This overload also tags the ImageView with its URL, which is the view that a removal
			// listener later receives.
			imageView.setTag(imageUrl);
			if (imageUrl.startsWith("http://")) {
				ImageManager.getInstance().displayImage(imageUrl, imageView, ImageView.ScaleType.CENTER_CROP);
			} else {
				ImageManager.getInstance().displayImageFromLocal(imageUrl, imageView, ImageView.ScaleType.CENTER_CROP);
			}
		}

	}

	/**
	 * Looks only at the last child: if its first child is an EditText holding only whitespace the
	 * whole paragraph is removed, otherwise its height is frozen. On an empty layout
	 * getChildAt(-1) returns null, so nothing happens.
	 */
	private void removeNoContentEdittext() {
		ViewGroup viewGroup = (ViewGroup) mContentLayout.getChildAt(mContentLayout.getChildCount() - 1);
		
		if (viewGroup != null) {
			View childView = viewGroup.getChildAt(0);
			
			if (childView instanceof EditText) {
				final EditText editText = (EditText) viewGroup.getChildAt(0);
				if (TextUtils.isEmpty(editText.getText().toString().trim())) {
					mContentLayout.removeViewAt(mContentLayout.getChildCount() - 1);
				} else {
					// Keeps the existing text box at its wrapped height once media views are
					// appended below it.
					editText.post(new Runnable() {  
						@Override  
						public void run() {  
							editText.setMinLines(editText.getLineCount());
						}  
					});
				}
			}
		}
	}

	/**
	 * Uses the same 16:9 sizing as images; the thumbnail goes in the paragraph's image URL and the
	 * clip in its video URL. The media flag is not refreshed here.
	 */
	public View addVideo(String videoImgUrl, String videoUrl) {
		// 如果最后一个段落中的文本编辑框是空的，删除它，方便插入视频图片
		View view = null;
		removeNoContentEdittext();
		view = LayoutInflater.from(mContext).inflate(R.layout.layout_travelnote_video_item, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mScreenWidth, mScreenWidth * 9 / 16);
		view.setLayoutParams(lp);

		// 设置视频的Tag
		final TravelNoteParagraph paragraph = new TravelNoteParagraph();
		paragraph.setParagraphType("VIDEO");
		paragraph.setImageUrl(videoImgUrl);
		paragraph.setVideoUrl(videoUrl);
		view.setTag(R.id.travelnote_content_paragraph_key, paragraph);
		view.setOnLongClickListener(new ImageLongClickListener(view));
		view.setOnClickListener(imageClickListener);
		mContentLayout.addView(view);
		setCloseMenuWhenTouch(view);

		ImageView imageView = (ImageView) ((ViewGroup) view).getChildAt(0);

		// Thumbnails taken here are local files in the image cache; other paths (an edited note's
		// VIDEO_IMG_URL) are resolved against the server host by displayImage.
		if (videoImgUrl.startsWith(AppConfig.IMAGE_CACHE_DIR)) {
			ImageManager.getInstance().displayImageFromLocal(videoImgUrl, imageView, ImageView.ScaleType.CENTER_CROP);
		} else {
			ImageManager.getInstance().displayImage(videoImgUrl, imageView, ImageView.ScaleType.CENTER_CROP);
		}

		return view;
	}

	/**
	 * A single instance, held in imageClickListener, serves every image and video view, which it
	 * tells apart by the paragraph tag.
	 */
	class ImageClickListener implements View.OnClickListener {

		public ImageClickListener() {}

		@Override
		public void onClick(View view) {
			// 视频段落调用外部播放器，图片段落打开图片浏览
			TravelNoteParagraph paragraph = (TravelNoteParagraph) view.getTag(R.id.travelnote_content_paragraph_key);
			if (paragraph.getParagraphType().equals("VIDEO")) {
				String videoUrl = paragraph.getVideoUrl();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri;
				if (videoUrl.startsWith("http://")) {
					uri = Uri.parse(CustomNetInfo.toServer(videoUrl));
				} else {
					uri = Uri.parse("file://" + videoUrl);
				}
				intent.setDataAndType(uri , "video/*");
				mContext.startActivity(intent);
			} else if (paragraph.getParagraphType().equals("IMAGE")) {
				imageBrower(view);
			}
		}

	}

	//设置浏览图片
	private void imageBrower(View view) {
		// 获取所有图片的路径
		ArrayList<String> imageList = new ArrayList<String>();
		TravelNoteParagraph paragraph;
		// Collects every IMAGE paragraph in layout order; the tapped view is not passed on, so the
		// viewer receives the full list.
		for (int i = 0; i < mContentLayout.getChildCount(); i++) {
			paragraph = (TravelNoteParagraph) mContentLayout.getChildAt(i).getTag(R.id.travelnote_content_paragraph_key);
			if((paragraph != null) && (paragraph.getParagraphType() !=null) && (paragraph.getParagraphType().equals("IMAGE"))){
				imageList.add(paragraph.getImageUrl());
			}

		}
		// 启动图片浏览器
		Intent intent = new Intent(mContext, ImageExploreActivity.class);

		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataList",  imageList);
		intent.putExtras(bundle);
		// These extra keys have to match what ImageExploreActivity reads.
		intent.putExtra("fromActivity", "AlbumActivity");
		intent.putExtra("onlyExplore", true);
		mContext.startActivity(intent);
	}

	/**
	 * A long press reveals the delete button, tapping it removes the paragraph view, and losing
	 * focus hides the button again.
	 */
	class ImageLongClickListener implements View.OnLongClickListener	{
		private View image;
		public ImageLongClickListener(View image){
			this.image = image;
		}

		@Override
		public boolean onLongClick(final View view) {
			if (view instanceof ViewGroup) {
				final ViewGroup mViewGroup = (ViewGroup) view;
				// Assumes the delete button is the last child of the image and video item layouts.
				final ImageButton ib = (ImageButton) mViewGroup.getChildAt((mViewGroup.getChildCount() -1));
				ib.setVisibility(View.VISIBLE);

				// Focus is requested so that a later focus change elsewhere fires the listener
				// below and hides the button.
				ib.requestFocus();
				ib.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageView imageView = (ImageView) mViewGroup.getChildAt(0);
						ib.setVisibility(View.GONE);
						// The captured view is the same one the listener was registered on, so the
						// whole paragraph leaves the layout.
						mContentLayout.removeView(image);
					
						if (mOnImageRemoveListener != null) {
							mOnImageRemoveListener.onRemove(imageView);
						}
						// Adds a text paragraph when the layout becomes empty, so there is always
						// a place to type.
						if(mContentLayout.getChildCount() == 0){
							addText();
						}
						// Rescans so that hasMediaFile matches the remaining paragraphs and the
						// start methods decide from current content.
						checkMediaExist();
					}
				});
				ib.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							ib.setVisibility(View.GONE);
							Log.i("TAG", "" + hasFocus);
						}
					}
				});
			}
			// Returning true consumes the long press, so the click listener does not also fire.
			return true;
		}

	}

	/**
	 * Copies whatever listener is set at call time; views added before setOnTouchListener keep the
	 * older value.
	 */
	private void setCloseMenuWhenTouch(View childView) {
		childView.setOnTouchListener(mOnTouchListener);		
	}

	private ImageClickListener imageClickListener = new ImageClickListener();   

	/**
	 * Posted so that heights are read after the new view is laid out; it scrolls only when the
	 * content is taller than the scroll view.
	 */
	private void scrollToBottom(final View scroll) { 
		mScrollView.post(new Runnable() {  
			@Override  
			public void run() {  
				if(mScrollView.getHeight() < scroll.getHeight())
					mScrollView.smoothScrollTo(0, scroll.getHeight());  
			}  

		});  
	}  

	/**
	 * 判断是否存在媒体文件
	 * @return
	 */
	private boolean checkMediaExist(){
		// Stops at the first IMAGE or VIDEO tag; a TEXT tag sets NO_MEDIA_FILE and views without a
		// tag leave the flag alone. For example [TEXT, VIDEO] gives -1, then 1, then stops, and an
		// empty layout keeps the earlier value.
		boolean hasExist = false;
		TravelNoteParagraph paragraph;
		for (int i = 0; i < mContentLayout.getChildCount(); i++) {
			paragraph = (TravelNoteParagraph) mContentLayout.getChildAt(i).getTag(R.id.travelnote_content_paragraph_key);
			if (null != paragraph && paragraph.getParagraphType()!=null){
				String type = paragraph.getParagraphType();
				if(type.equals("IMAGE")){
					hasMediaFile = HAS_IMAGE_FILE;
					break;
				}
				if(type.equals("VIDEO")){
					hasMediaFile = HAS_VIDEO_FILE;
					break;
				}
				hasMediaFile = NO_MEDIA_FILE;
			}
		}
		hasExist = hasMediaFile != NO_MEDIA_FILE ? true:false;
		return hasExist;
	}

	/**
	 * count image paragraphs
	 * @return
	 */
	private int checkImageCount(){
		int count = 0;
		TravelNoteParagraph paragraph;
		
		for (int i = 0; i < mContentLayout.getChildCount(); i++) {
			paragraph = (TravelNoteParagraph) mContentLayout.getChildAt(i).getTag(R.id.travelnote_content_paragraph_key);
			if (null != paragraph && paragraph.getParagraphType()!=null){
				if(paragraph.getParagraphType().equals("IMAGE")){
					count ++;
				}
			}
		}
		
		return count;
	}

	/**
	 * 返回当前媒体文件标记
	 * @return
	 */
	public int hasMediaFile(){
		return hasMediaFile;

	}

	/**
	 * 检测编辑框是否含有内容
	 * @return
	 */
	public boolean checkHasContent(){
		// Returns true whenever media is present; otherwise true only if some paragraph's EditText
		// is non-empty without trimming, so a box holding only spaces counts as content.
		boolean flag = true;
		if(!checkMediaExist()){
			for (int i = 0; i < mContentLayout.getChildCount(); i++) {
				ViewGroup viewGroup = (ViewGroup) mContentLayout.getChildAt(i);
				EditText mEditText = (EditText) viewGroup.getChildAt(0);
				String edit = mEditText.getText().toString();
				if(!TextUtils.isEmpty(edit)){
					return flag;
				}
			}
			return false;
		}
		return flag;
	}
	public ArrayList<String> getAllPicImageUrls(){
		ArrayList<String> list_url = new ArrayList<String >(); 
		// A single non-image child yields null rather than an empty list; callers must handle null.
		if(mContentLayout.getChildCount() == 1 && checkImageCount() == 0){
			list_url = null;
		}else{
			TravelNoteParagraph paragraph;
			// URLs are gathered in layout order, the same order in which getContent(ArrayList)
			// consumes its picUrls.
			for (int i = 0; i < mContentLayout.getChildCount(); i++) {
				paragraph = (TravelNoteParagraph) mContentLayout.getChildAt(i).getTag(R.id.travelnote_content_paragraph_key);
				if (null != paragraph && paragraph.getParagraphType()!=null){
					if(paragraph.getParagraphType().equals("IMAGE")){
						list_url.add(paragraph.getImageUrl()); 
					}
				}

			}
		}
		return list_url;
	}
	
	/* 获取段落内容 */
	public String getContent(ArrayList<String> picUrls) {
		String data = "";

		TravelNoteParagraph paragraph;
		int count = 0;
		for (int i = 0; i < mContentLayout.getChildCount(); i++) {
			paragraph = (TravelNoteParagraph) mContentLayout.getChildAt(i).getTag(R.id.travelnote_content_paragraph_key);
			// A view without a tag is treated as a text paragraph.
			if (paragraph == null || paragraph.getParagraphType().equals("TEXT")) {
				ViewGroup viewGroup = (ViewGroup) mContentLayout.getChildAt(i);
				EditText mEditText = (EditText) viewGroup.getChildAt(0);
				String edit = mEditText.getText().toString().trim();
				// toString drops spans, so only plain text reaches Html.toHtml, which escapes it
				// before it is wrapped in P_TAG.
				Spannable html = new SpannableString(edit);
				String paragraphContent = Html.toHtml(html);
				data += String.format(P_TAG, paragraphContent);
			} else if (paragraph.getParagraphType().equals("IMAGE")) {
				// The n-th IMAGE paragraph takes picUrls entry n, so the list needs at least as
				// many entries as there are images; VIDEO paragraphs are skipped here.
				String url  = picUrls.get(count);
				data +=String.format(IMG_TAG, url);
				count ++;
			}
		}
		return data;
	}
	
	/* 获取段落内容 */
	public String getContent() {
		String data = "";

		TravelNoteParagraph paragraph;
		for (int i = 0; i < mContentLayout.getChildCount(); i++) {
			paragraph = (TravelNoteParagraph) mContentLayout.getChildAt(i).getTag(R.id.travelnote_content_paragraph_key);
			// Only text paragraphs are written, and image and video paragraphs are left out.
			if (paragraph == null || paragraph.getParagraphType().equals("TEXT")) {
				ViewGroup viewGroup = (ViewGroup) mContentLayout.getChildAt(i);
				EditText mEditText = (EditText) viewGroup.getChildAt(0);
				String edit = mEditText.getText().toString().trim();
				String paragraphContent = "";
				Spannable html = new SpannableString(edit);
				paragraphContent = Html.toHtml(html);
				data += String.format(P_TAG, paragraphContent);
			}
		}
		return data;
	}

	/**
	 * 获取含视频的段落内容
	 * @return html content with the video tag.
	 */
	public String getContent(String videoUrls) {
		String data = "";

		TravelNoteParagraph paragraph;
		for (int i = 0; i < mContentLayout.getChildCount(); i++) {
			paragraph = (TravelNoteParagraph) mContentLayout.getChildAt(i).getTag(R.id.travelnote_content_paragraph_key);
			if (paragraph == null || paragraph.getParagraphType().equals("TEXT")) {
				ViewGroup viewGroup = (ViewGroup) mContentLayout.getChildAt(i);
				EditText mEditText = (EditText) viewGroup.getChildAt(0);
				String edit = mEditText.getText().toString().trim();
				String paragraphContent = "";
				Spannable html = new SpannableString(edit);
				paragraphContent = Html.toHtml(html);
				data += String.format(P_TAG, paragraphContent);
			} else if (paragraph.getParagraphType().equals("VIDEO")) {
				// Every VIDEO paragraph receives the same URL string passed in, while IMAGE
				// paragraphs are left out.
				data +=String.format(VIDEO_TAG, videoUrls);
			}
		}
		return data;
	}

	public void removeAllContentViews() {
		mContentLayout.removeAllViews();
	}

	/**
	 * Types are compared case-insensitively, and anything other than IMAGE or VIDEO becomes text,
	 * with null content becoming an empty box. Each image goes through addImages, which drops an
	 * empty text paragraph just before it, so [TEXT "", IMAGE] rebuilds as the image alone.
	 */
	public void setAllContentViews(List<TravelNoteParagraph> paragraphs) {
		removeAllContentViews();
		for (TravelNoteParagraph paragraph : paragraphs) {
			String type = paragraph.getParagraphType();
			if (type.equalsIgnoreCase("IMAGE")) {
				addImages(paragraph.getImageUrl());
			} else if (type.equalsIgnoreCase("VIDEO")) {
				addVideo(paragraph.getImageUrl(), paragraph.getVideoUrl());
			} else {
				if (paragraph.getContent() == null) {
					addText("");
				} else {
					addText(paragraph.getContent());
				}
			}
		}
		scrollToBottom(mContentLayout);
		checkMediaExist();
	}

	/**
	 * Called with the inner ImageView of a removed image or video view, after it has left the
	 * layout.
	 */
	public OnImageRemoveListener mOnImageRemoveListener;

	public void setOnImageRemoveListener(OnImageRemoveListener l) {
		mOnImageRemoveListener = l;
	}

	public interface OnImageRemoveListener {
		void onRemove(View view);
	}
}
