/*
 * Searches travel news by keyword and shows the results in a list that loads more pages when
 * pulled from its end. An editor action on the search box resets the page counter and starts the
 * first request, and each pull-up posts a runnable that moves to the next page and asks again.
 * Both paths share one response callback in getSearchResult. It clears old results on page 1,
 * blanks repeated year-month release dates so each month label appears once across all loaded
 * pages, and appends the new items. It then turns paging off while the whole list holds fewer than
 * PAGE_SIZE items. Tapping a row opens the detail screen with that item's ID.
 */
package com.talletia.travel.jn.convenient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.convenient.adapter.TravelInformationAdatper;
import com.talletia.travel.jn.convenient.bean.TravelInformation;
import com.talletia.travel.jn.convenient.bean.TravelInformation.TravelInfoDetail;
import com.talletia.travel.jn.convenient.parser.TravelInformationParser;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.net.NetRequest.ReceiveResultListenner;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase.Mode;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelInformationSearchActivity extends BaseActivity implements OnFocusChangeListener,OnEditorActionListener,OnClickListener,OnItemClickListener,OnRefreshListener2<ListView>
{
    private Button mCancelSearchBtn;
    
    private EditText mSearchEdittext;
    private TextView mSearchEdittextHint;
    
    private PullToRefreshListView mSearchResultList;
    private TextView mNoneSearchResultView;
    
    private TravelInformationAdatper mAdapters;
    /**
     * One-based page number sent with each request. A new search resets it to 1, onLoad raises it,
     * and a failed request on a later page lowers it again.
     */
    private int mPageIndex = 1;
    /**
     * Here it is only compared with the total number of loaded items to decide whether pulling for
     * more stays enabled.
     */
    public static final int PAGE_SIZE = 8;
    /**
     * Shared by the adapter and onItemClick and changed in place, so the adapter shows changes
     * after notifyDataSetChanged.
     */
    private List<TravelInformation.TravelInfoDetail> mList = new ArrayList<TravelInformation.TravelInfoDetail>();
    private String mKeyWords;
    private boolean isFirst = true;
    private Handler mHandler;
    
    /**
     * Year-month strings already used as a label in the current result set, with key equal to
     * value. It is cleared together with mList whenever page 1 arrives.
     */
    private Map<String, String> map = new HashMap<String, String>() ;
    
    @Override  
    protected void onCreate(Bundle savedInstanceState)  
    {  
      super.onCreate(savedInstanceState);  
      setContentView(R.layout.activity_travelnote_search);  
  
      //查找所有控件资源  
      initViews();  
      //button开启监听器   
      initViewsListener();  
      //初始化相关数据  
      initData();  
    } 
    
    @Override
    public void initViews()
    {
        mCancelSearchBtn = (Button)findViewById(R.id.travelnote_cancel_search_btn);
        mSearchEdittext = (EditText)findViewById(R.id.travelnote_search_edittext);
        mSearchEdittextHint = (TextView)findViewById(R.id.travelnote_search_edittext_hint);
        mSearchResultList = (PullToRefreshListView)findViewById(R.id.travelnote_search_result_list);
        mNoneSearchResultView = (TextView)findViewById(R.id.travelnote_search_result_none);
    }
    @Override
    public void initViewsListener()
    {
        mCancelSearchBtn.setOnClickListener(this);
        mSearchEdittext.setOnFocusChangeListener(this);
        mSearchEdittext.setOnEditorActionListener(this);
        mSearchResultList.setOnItemClickListener(this);
    }
    
    @Override
    public void initData()
    {
        mSearchEdittextHint.setText("搜索旅游资讯");
        mAdapters = new TravelInformationAdatper(this, mList);
        mSearchResultList.setAdapter(mAdapters);
        
        mNoneSearchResultView.setText("搜索你感兴趣的资讯");
        // The empty view is shown while the adapter has no rows. Its prompt text is replaced after
        // the first response.
        mSearchResultList.setEmptyView(mNoneSearchResultView);
        
        // Only pull-up loading is enabled, which is why onPullDownToRefresh can stay empty.
        mSearchResultList.setMode(Mode.PULL_FROM_END);
        mSearchResultList.setOnRefreshListener(this);
        
        // Created in initData and used only by onLoad to post the next-page request.
        mHandler = new Handler();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            mSearchEdittextHint.setVisibility(View.GONE);
        }
        else
        {
            // The hint overlay comes back only when focus leaves an empty box, so typed text is
            // never covered.
            if (mSearchEdittext.getText().length() == 0)
            {
                mSearchEdittextHint.setVisibility(View.VISIBLE);
            }
        }
        
    }

    /**
     * Runs on any editor action. An empty query only shows a toast and sends no request. Returning
     * true consumes the action, so it is not sent again as an Enter key.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // An Enter key reaches here on key down and again on key up; only one search is run.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
        {
            return true;
        }
        String searchText = v.getText().toString();
        if(TextUtils.isEmpty(searchText)){
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
        }else{
            // These resets come before the request so the callback sees page 1 and replaces the
            // previous search's results instead of appending to them.
            isFirst = true;
            mPageIndex = 1;
            mKeyWords = searchText;
            showProgressDialog();
            getSearchResult();
            mNoneSearchResultView.setVisibility(View.GONE);
            mSearchResultList.setVisibility(View.VISIBLE);
        }
        
        return true;
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.travelnote_cancel_search_btn:
                this.finish();
                break;
            default:
                break;
        }
        
    }
    
    /**
     * The page number is bumped inside the posted runnable, right before the request. A failed
     * request lowers it again, so the next pull asks for the same page.
     */
    private void onLoad()
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // For example, after page 1 has loaded, a pull asks for page 2.
                mPageIndex++;
                getSearchResult();
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(TravelInformationSearchActivity.this, TravelInformationDetailActivity.class);
        intent.putExtra("ID", mList.get(position-1).getNEW_ID());//由于下拉刷新的控件的原因  position-1 
        startActivity(intent);
        
    }
    
    private void getSearchResult()
    {
        new NetRequest<TravelInformation>().request(HttpCustomParams.getTravelInformationHttpParams("", mKeyWords, mPageIndex,AccountUtils.getUserInfo().getUserId()), new TravelInformationParser(), new ReceiveResultListenner<TravelInformation>()
        {
            
            @Override
            public void onSuccess(TravelInformation object, String jsonString)
            {
                dismissProgressDialog();
                
                // A fresh search, or a pull while still on page 1, drops all earlier items and
                // month labels.
                if (mPageIndex == 1)
                {
                    map.clear();
                    mList.clear();
                }
                
                if (isFirst)
                {
                    isFirst = false;
                }
                
                // With a null response or collection nothing is appended, but the refresh state
                // and paging mode below are still updated.
                if (object != null && object.getPageInquiryTouristInfoSrvOutputCollection() != null)
                {
                    
                    int count = object.getPageInquiryTouristInfoSrvOutputCollection().size();
                    for (int i = 0; i < count; i++)
                    {
                        TravelInfoDetail mvo = object.getPageInquiryTouristInfoSrvOutputCollection().get(i);
                        // getDate turns a null or empty date into an empty string, so the null
                        // check below uses the raw value, not the converted one.
                        String date = getDate(mvo.getRELEASE_DATE());
                        if(mvo.getRELEASE_DATE() != null){
                            // The item's own release date is overwritten. The first item of a
                            // month gets the "yyyy-MM" string and later items of that month get an
                            // empty string, so only one label per month is shown. For example, two
                            // items from the same month become "yyyy-MM" and "". Items with a null
                            // date are left unchanged.
                            if(!map.containsKey(date)){
                                map.put(date, date);
                                mvo.setRELEASE_DATE(date);
                            }else{
                                mvo.setRELEASE_DATE("");
                            }
                        }
                    }
                
                    mList.addAll(object.getPageInquiryTouristInfoSrvOutputCollection());
                    mAdapters.notifyDataSetChanged();

                }
                
                mSearchResultList.onRefreshComplete();
                // After any successful response the empty view switches from the initial prompt to
                // the no-results text.
                mNoneSearchResultView.setText("没有相关资讯");
                
                // This checks the total list size, not the size of the last page. With 5 items
                // after page 1, 5 < 8 disables pulling. Once 8 or more items are held, pulling
                // stays enabled even if a later page adds fewer.
                if (mList.size() < PAGE_SIZE)
                {
                    mSearchResultList.setMode(Mode.DISABLED);
                }
                else
                {
                    mSearchResultList.setMode(Mode.PULL_FROM_END);
                }
            }
            
            // A failure also calls onRefreshComplete, so the list's loading state is
            // cleared here.
            @Override
            public void onFail(VolleyError error)
            {
                // On page 1 the counter stays at 1, so it never drops below the first page.
                if (mPageIndex > 1)
                {
                    mPageIndex--;
                }
                dismissProgressDialog();
                Toast.makeText(TravelInformationSearchActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                mSearchResultList.onRefreshComplete();
                
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // The current date and time is shown as the last-updated text in the loading layout.
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Do work to refresh the list here.
        onLoad();
        
    }
    
    @SuppressLint("SimpleDateFormat")
    private String getDate(String date){
        // The same "yyyy-MM" pattern is used to parse and to format. parse reads only the leading
        // part that matches, so a longer date string is cut down to its year and month. On a parse
        // error the trace is printed and an empty string is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String s = "";
        if(TextUtils.isEmpty(date))return s;
        try
        {
            s = sdf.format(sdf.parse(date));
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return s;
    }
}
