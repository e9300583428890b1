/*
 * Shows one dish of a restaurant. The restaurant item comes from the intent under "selectItem" or,
 * failing that, is fetched by the "ID" extra before anything is drawn. showItem fills the prices,
 * shop details, a table of all the restaurant's goods and the comments. The item and the
 * "cateIndex" extra pick the dish, and onClick passes both on to the booking screen. Scrolling
 * fades the title bar in over the height of the dish image, which is measured once the layout is
 * done.
 */
package com.talletia.travel.jn.onlinestore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.baidu.BaiduMapManager;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.PublicCollect;
import com.talletia.travel.jn.home.adapter.CommentListAdapter;
import com.talletia.travel.jn.home.bean.CommentInfo;
import com.talletia.travel.jn.home.bean.PublicCollectionBean;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.bean.HotGoodsBean;
import com.talletia.travel.jn.onlinestore.bean.OnlineCateBean;
import com.talletia.travel.jn.onlinestore.parser.OnlineCateListParser;
import com.talletia.travel.jn.themetravel.parser.RouteCommentListParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.DevicesUtils;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.utils.ViewUtils;
import com.talletia.travel.jn.widget.CustomScollView;

import java.util.List;

import net.solvalia.share.bean.ShareInfo;

/**
 * Handles its own clicks and scroll events; initViewsListener registers this instance on every
 * clickable view and on the scroll view.
 */
public class OnlineMarketSingleCateActivity extends BaseActivity implements View.OnClickListener, CustomScollView.OnScrollViewChangeListenner{
	//定义页面需要用到的控件
	private TextView mOriginalPriceTv;  //老价格
	private TextView mCateNewPrice; //新价格
	
	private TextView mCommentNum; //评论数量
	private RelativeLayout mSearchMoreComment;  //查询更多
	private ImageView mCateCollect; //收藏
	
	private TextView mBuyNeedKnowContent; //购买须知信息显示
	private TableLayout mGoodsDetailTable; //商品详细信息显示表格
	
	private TextView mShopPhoneNum; //商家电话
	private TextView mShopAddress; //商家地址
	private TextView mShopCateName; //商品名称
	
	private RelativeLayout setBaiduSite; //查询百度地点
	private RelativeLayout callPhoneNum; //调用系统打电话
	private Context mContext;
	private ImageView  mCateImage;  //菜品图片
	private ImageButton mOnlineMarketReturnImg; //返回按钮
	private Button mOnlineMarketReserveButton; //立即预定按钮
	private ImageView mShareCate;  //分享
	private RelativeLayout mDetailImageLayout; //详情图片布局
	/**
	 * Stays 0 until the runnable posted in showItem measures the image layout; onScrollChanged
	 * uses it as the scroll distance at which the title bar becomes fully opaque.
	 */
	private int mOnlineMarketImageLayoutHeight; //图片布局的高度
	private CustomScollView mScrollView; //自定义scrollview
	private View mTitleBarView;  //标题栏view
	
	private TextView mUserShopRange;  //显示商家和用户的直线距离
	
	private static String TAG = OnlineMarketSingleCateActivity.class.getName();
	
	//评论数据
	private List<CommentInfo> commentInfo;
	/**
	 * Replaced whenever comments are shown, holding either the first three comments or the full
	 * list kept in commentInfo.
	 */
	private CommentListAdapter mCommentAdapter;
	private ListView mCommentListInfo;
	
	//本地SharedPreferenceUtils,用于获取用户账号
		private SharedPreferenceUtils sp;
		
		//传递进来的onlineMarketCate的Item
		private OnlineCateBean selectItem;
		//传递过来的cateIndex
		private int cateIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlineshop_cate_restaurant_single_cate_detail);
		// Set before the init calls because showItem, the table rows and the comment adapter all
		// build views from it.
		mContext = this;
		// The order matters: initViewsListener and initData use the fields that initViews looks
		// up, and a null view here would fail there.
		initViews();
		initViewsListener();
		initData();
	}
	
	@Override
	public void initViews() {
		mOriginalPriceTv = (TextView) findViewById(R.id.original_price__txt);
		mCateNewPrice = (TextView) findViewById(R.id.cate_new_price);
		mCommentNum = (TextView) findViewById(R.id.cate_comment_num);
		mSearchMoreComment = (RelativeLayout) findViewById(R.id.search_more_info);
		mBuyNeedKnowContent = (TextView) findViewById(R.id.buy_need_know);
		mGoodsDetailTable = (TableLayout) findViewById(R.id.cate_detail_table);
		mShopPhoneNum = (TextView) findViewById(R.id.onlineshop_phoneNumber_txt);
		mShopAddress = (TextView) findViewById(R.id.onlineshop_location_txt);
		mShopCateName = (TextView) findViewById(R.id.onlineshop_titleName_txt);
		mCateImage = (ImageView) findViewById(R.id.cate_bg);
		mShareCate = (ImageView) findViewById(R.id.page_details_share_Img);
		mOnlineMarketReturnImg=(ImageButton) findViewById(R.id.page_details_goBack_ImgBtn);
		mOnlineMarketReserveButton=(Button) findViewById(R.id.details_immediately_reserve);
		mDetailImageLayout=(RelativeLayout)findViewById(R.id.onlineshop_singelcate_layout);
		mScrollView=(CustomScollView)findViewById(R.id.onlineshop_cate_details_scrollview);
		mTitleBarView=findViewById(R.id.onlineshop_cate_details_titlebar);
		setBaiduSite = (RelativeLayout) findViewById(R.id.setbaidu_site);
		callPhoneNum = (RelativeLayout) findViewById(R.id.call_phone_num);
		mCommentListInfo = (ListView) findViewById(R.id.onlineshop_comment_list);
		
		//收藏
		mCateCollect = (ImageView) findViewById(R.id.page_details_collect_Img);
		mUserShopRange = (TextView) findViewById(R.id.user_shop_range);
	}
	
	@Override
	public void initViewsListener() {
		mOnlineMarketReturnImg.setOnClickListener(this);
		mOnlineMarketReserveButton.setOnClickListener(this);
		mScrollView.setOnScrollViewChangeListenner(this);
		mShareCate.setOnClickListener(this);
		mSearchMoreComment.setOnClickListener(this);
		setBaiduSite.setOnClickListener(this);
		callPhoneNum.setOnClickListener(this);
		//收藏
		mCateCollect.setOnClickListener(this);
	}
	@Override
	public void initData() {
		//去掉收藏和分享的功能
		mCateCollect.setVisibility(View.GONE);
		mShareCate.setVisibility(View.GONE);
		selectItem = (OnlineCateBean)getIntent().getSerializableExtra("selectItem");
		// The market's "guess you like" sends only the restaurant's "ID": the item is loaded first.
		if (selectItem == null) {
			showProgressDialog();
			// Asks the store list for the DETAIL of the restaurant whose ID came in the "ID"
			// extra; the parser turns the reply into a list of items.
			new NetRequest<List<OnlineCateBean>>().request(HttpCustomParams.getOnlineStoreListHttpParams(1, "RESTAURANT",
					null, 0, 0, "DETAIL", getIntent().getStringExtra("ID")), new OnlineCateListParser(),
					new NetRequest.ReceiveResultListenner<List<OnlineCateBean>>() {
						@Override
						public void onSuccess(List<OnlineCateBean> object, String jsonString) {
							dismissProgressDialog();
							// A null or empty reply leaves the page unfilled and selectItem null,
							// which is why onClick checks for null before using it.
							if (object != null && object.size() > 0) {
								selectItem = object.get(0);
								showItem();
							}
						}

						@Override
						public void onFail(VolleyError error) {
							dismissProgressDialog();
						}
					});
			// Returns so that showItem runs only from the success callback, once selectItem is
			// set.
			return;
		}
		showItem();
	}

	private void showItem() {
		// The distance is only computed when both coordinates are numbers; getTwoSiteRange writes
		// its result into mUserShopRange.
		if(!Double.isNaN(selectItem.getX())&&!Double.isNaN(selectItem.getY())){
			BaiduMapManager.getInstance().getTwoSiteRange(selectItem.getX(), selectItem.getY(), mUserShopRange);
		}
		
		//把传过来的cateIndex取出来
		cateIndex = getIntent().getIntExtra("cateIndex", 0);  //默认为0
		
		// cateIndex must be a valid index into getHotGoods(); the default 0 needs at least one
		// entry. The same entry supplies the prices, name and image below.
		mOriginalPriceTv.setText(selectItem.getHotGoods().get(cateIndex).getPriceOld());
		mCateNewPrice.setText(selectItem.getHotGoods().get(cateIndex).getPriceNew());
		
		// This text is replaced by the count of loaded comments once initCommentListAdapter's
		// request succeeds.
		mCommentNum.setText(selectItem.getCommentNum());
		mBuyNeedKnowContent.setText(selectItem.getBuyNeedKnow());
		
		mShopPhoneNum.setText(selectItem.getShopPhone());
		mShopAddress.setText(selectItem.getShopDetailAddress());
		mShopCateName.setText(selectItem.getHotGoods().get(cateIndex).getGoodsName());
		ImageManager.getInstance().displayImage(selectItem.getHotGoods().get(cateIndex).getGoodsImage(), mCateImage,ImageView.ScaleType.FIT_XY);
		
		// The table lists every good of the restaurant, not just the dish picked by cateIndex.
		setCateInfoTable(selectItem);
		
		// Created here, not in onCreate, so routeCollecte can only use it after showItem has run.
		sp = new SharedPreferenceUtils(mContext);
		
		//解析评论的数据，然后进行数据的显示
		initCommentListAdapter();
		
		
		//原价格话横线
		mOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //添加到横线
		
		//上滑标题栏渐隐渐现的效果
		mDetailImageLayout.post(new Runnable() {
			@Override
			public void run() {
				mOnlineMarketImageLayoutHeight=mDetailImageLayout.getHeight();
				Log.i("TAG", "mSceneryDetailImageLayoutHeight="+mOnlineMarketImageLayoutHeight);
			}
		});
		//回到最顶端
		Handler handler=new Handler();
		// Queued after the layout pass, so the page starts at the top even after the table and
		// images change the content height.
		handler.post(new Runnable() {
			@Override
			public void run() {
				mScrollView.smoothScrollTo(0, 0);
			}
		});	
	}
	
	//进行商店的表的填入,要强调的是这里要通过循环来进行表的填入
	private void setCateInfoTable(OnlineCateBean cateBean ){
		// Stretching makes the three cells of each row share the table's width.
		mGoodsDetailTable.setStretchAllColumns(true);
		// Appends one row per good (name, the fixed quantity, the new price with "元"). The table
		// is not cleared first, so each call adds rows.
		for(HotGoodsBean goods:cateBean.getHotGoods()){
			TableRow row = new TableRow(mContext);
			TextView infoName = new TextView(mContext);
			TextView infoNum = new TextView(mContext);
			TextView infoPrice = new TextView(mContext);
			
			row.setBackgroundResource(R.color.font_dark_gray);
			
			setTextViewStyle(row, infoName, goods.getGoodsName());
			// The quantity cell is a fixed "1份" for every row.
			setTextViewStyle(row, infoNum, "1份");
			setTextViewStyle(row, infoPrice, goods.getPriceNew() + "元");
			//最终将TableRow添加到表格中
			mGoodsDetailTable.addView(row);
		}
		
		
	}
	//为goods进行样式的填入
	private void setTextViewStyle(TableRow tableRow,TextView tv,String text){
		tv.setText(text);
		// Padding is in pixels; setTextSize(float) takes sp units.
		tv.setPadding(0, 10, 0, 10);  //设置字体的上下边距为10
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(12);
		tv.setBackgroundColor(Color.rgb(240, 240, 240));
		
		//最终的添加到表格行里面去
		tableRow.addView(tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.call_phone_num:
			// selectItem is null while the DETAIL request is pending or after it failed.
			if (selectItem == null) break;
			//打电话回去
			DevicesUtils.callPhoneNum(mContext, selectItem.getShopPhone());
			break;
		case R.id.setbaidu_site:
			if (selectItem == null) break;
			//点击后百度起点信息
			BaiduMapManager.baiduSetUserSite(mContext, selectItem.getX(), selectItem.getY());
			break;
		// Swaps the three-comment adapter for one over every loaded comment, then calls
		// ViewUtils.getListViewHeight again, as the comment callback does after each adapter
		// change.
		case R.id.search_more_info:  //显示更多评论，click之后让其不见
			mSearchMoreComment.setVisibility(View.GONE);
			mCommentAdapter = new CommentListAdapter(mContext, commentInfo);
			mCommentAdapter.notifyDataSetChanged();
			mCommentListInfo.setAdapter(mCommentAdapter);
			
			ViewUtils.getListViewHeight(mCommentListInfo);
			break;
		// Sends the same item and cateIndex under the keys this screen reads, so
		// CateOrderFormActivity sees the same dish.
		case R.id.details_immediately_reserve:
			if (selectItem == null) break;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("selectItem", selectItem);
			bundle.putInt("cateIndex", cateIndex);
			intent.putExtras(bundle);
			intent.setClass(this, CateOrderFormActivity.class);
			startActivity(intent);
			break;
		case R.id.page_details_goBack_ImgBtn:
			 finish();
			break;
		//分享
		case R.id.page_details_share_Img:
			// Shares a fixed text; the share icon is hidden in initData.
			ShareInfo shareInfo=new ShareInfo();
			shareInfo.setText("测试分享");
			PublicCollect.getInstance().share(this, shareInfo);
			break;
		// The collect icon is hidden in initData.
		case R.id.page_details_collect_Img:
			LOG.e("collect", "click");
			// Both branches call routeCollecte at once. It checks the account again itself and
			// starts LoginActivity again if the account is still not valid.
			if (AccountUtils.isAccountVail()) { //账号有效，则
				routeCollecte(); //收藏
			} else {   //跳转到登陆界面
				startActivity(new Intent(this, LoginActivity.class));
				routeCollecte(); //收藏
			}
			break;
		default:
			break;
		}
	}
	
	//收藏操作
	private void routeCollecte(){
		// The request is only filled and sent when the account is valid.
		PublicCollectionBean publicCollecte = new PublicCollectionBean();
		if (AccountUtils.isAccountVail()) { 
			publicCollecte.setCollector_account(sp.getUserAccount());
			publicCollecte.setFavorite_type("RESTAURANT");
			//判断是是增加收藏还是删除收藏
			if (!selectItem.getCateCollectionId().isEmpty()&&!"".equals(selectItem.getCateCollectionId())) {
				publicCollecte.setMethod("ADD");
			}else{
				publicCollecte.setMethod("DELETE");
			}
			publicCollecte.setFavorite_id(selectItem.getCateCollectionId());
			// favorite_object is the restaurant's own ID, while favorite_id is its collection ID.
			publicCollecte.setFavorite_object(selectItem.getId());
					
			PublicCollect.getInstance().submitPublicCollectRequest(publicCollecte);
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}

	}
	
	@Override
	public void onScrollChanged(int scrollY) {
		// A new drawable is built on every scroll event and its alpha is set from the scroll
		// position.
		ColorDrawable colorDrawable=new ColorDrawable(getResources().getColor((R.color.app_title_bar_bg)));
		// Overscroll can report negative values; clamping keeps alpha from going below 0.
		if (scrollY<=0) {
			scrollY=0;
		}
		Log.i("TAG", "touch scrollY="+scrollY+"  mSceneryDetailImageLayoutHeight="+mOnlineMarketImageLayoutHeight);
		// With a 600px image and scrollY 300, alpha is 0.5 and setAlpha gets 127. At scrollY 900,
		// alpha is 1.5, which is capped to 255.
		float alpha=(float) scrollY/mOnlineMarketImageLayoutHeight;
		Log.i("TAG", "touch alpha="+alpha);
		if (alpha<1.0f) {
			colorDrawable.setAlpha((int)(alpha*255));
		}else {
			colorDrawable.setAlpha(255);
		}
		mTitleBarView.setBackground(colorDrawable);
	}
	
	//评论数据显示
	private void initCommentListAdapter(){
		
		//网络请求评论数据
		NetRequest<List<CommentInfo>> netRequest = new NetRequest<List<CommentInfo>>();
		// Requests the comments on selectItem.getId() with type RESTAURANT; it needs selectItem
		// set, so it is only called from showItem.
		netRequest.request(HttpCustomParams.getCommentHttpParams(selectItem.getId(), "RESTAURANT", null, 1, 4),
				new RouteCommentListParser(), new NetRequest.ReceiveResultListenner<List<CommentInfo>>() {
					@Override
					public void onSuccess(List<CommentInfo> object, String jsonString) {
						
						LOG.d(TAG, "request onSuccess :" + jsonString);
						//保存全部评论，供查看更多时显示
						commentInfo = object;
						// At most three comments are shown at first. With 4 loaded, three show and
						// the "more" row appears; with 3 or fewer, all show and the row is hidden.
						if (object.size()>3) {
							mSearchMoreComment.setVisibility(View.VISIBLE);
							// subList gives a view over the same list that commentInfo holds, not
							// a separate list.
							mCommentAdapter = new CommentListAdapter(mContext, object.subList(0, 3));
						}else {
							mSearchMoreComment.setVisibility(View.GONE);
							mCommentAdapter = new CommentListAdapter(mContext, object);
						}
						// Shows the number of comments this request returned, replacing the count
						// from the item.
						mCommentNum.setText("("+object.size()+")");
						mCommentListInfo.setAdapter(mCommentAdapter);
						
						// Called after setAdapter so it works on the new rows.
						ViewUtils.getListViewHeight(mCommentListInfo);
					}

					@Override
					public void onFail(VolleyError error) {
					}
				});	
		
	}
}
