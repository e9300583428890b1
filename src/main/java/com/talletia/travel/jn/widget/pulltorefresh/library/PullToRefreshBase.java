package com.talletia.travel.jn.widget.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.R;

/**
 * A list (or grid) with pull-down refresh and load-more, in a vertical LinearLayout: a status
 * line above the list, the list, a status line below it.
 * <ul>
 * <li>Refresh: dragging down while the list is at its top calls onPullDownToRefresh.</li>
 * <li>Load more: dragging up while the list is at its end, or scrolling so the last item shows
 * (once per item count), calls onPullUpToRefresh.</li>
 * </ul>
 * The mode says which of the two are on. While one runs its status line shows and no other starts
 * until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	/**
	 * DISABLED turns off both refresh and load more; BOTH turns on both.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	/** Called for either direction; {@link #getCurrentMode()} tells which. */
	public interface OnRefreshListener<V extends AbsListView> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends AbsListView> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int PULL_DISTANCE_DP = 48;

	private final T mRefreshableView;
	private final TextView mHeaderView;
	private final TextView mFooterView;
	private final float mPullDistance;
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private boolean mRefreshing = false;
	private CharSequence mLastUpdatedLabel;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private float mDownY;
	/**
	 * Set once a gesture has started a refresh, so a single drag starts at most one.
	 */
	private boolean mPullHandled;
	/**
	 * The item count at the last scroll-triggered load. The scroll path fires again only after the
	 * count changes; -1 lets the first time count.
	 */
	private int mLastLoadMoreCount = -1;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// ptrMode is read as an index into Mode's order, so reordering the enum changes what
		// existing layouts mean. A value outside 0..3 throws.
		mMode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.ordinal())];
		a.recycle();
		// 48 dp, e.g. 144 px at density 3.
		mPullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;

		mHeaderView = createStatusView(context);
		addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// This is called from the constructor, before a subclass's own fields are set. It is added
		// after the header, so the children run header, list, footer.
		mRefreshableView = createRefreshableView(context, attrs);
		// It may have been built from this view's attributes: keep only the list's own ones.
		mRefreshableView.setId(View.NO_ID);
		mRefreshableView.setVisibility(View.VISIBLE);
		mRefreshableView.setBackground(null);
		mRefreshableView.setPadding(0, 0, 0, 0);
		// Height 0 with weight 1: the list takes whatever the two status lines leave.
		addView(mRefreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				0, 1f));
		mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Header rows don't count as content, so a list holding only headers never loads
				// more.
				int headers = view instanceof ListView ? ((ListView) view).getHeaderViewsCount() : 0;
				// The last item is on screen, the count has changed since the last load, and load
				// more is allowed now.
				if (totalItemCount > headers && firstVisibleItem + visibleItemCount >= totalItemCount
						&& totalItemCount != mLastLoadMoreCount && canLoadMore()) {
					// Set before posting, so further scroll callbacks for the same count queue
					// nothing more.
					mLastLoadMoreCount = totalItemCount;
					// Not inside the list's layout pass: the listener may change the adapter.
					post(new Runnable() {
						@Override
						public void run() {
							// startRefresh checks the state again, since it may have changed
							// before this runs.
							startRefresh(Mode.PULL_FROM_END);
						}
					});
				}
			}
		});

		mFooterView = createStatusView(context);
		addView(mFooterView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Makes the list this view wraps (it may read the list attributes from {@code attrs}). */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private static TextView createStatusView(Context context) {
		TextView view = new TextView(context);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.GRAY);
		view.setVisibility(View.GONE);
		return view;
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public void setEmptyView(View emptyView) {
		mRefreshableView.setEmptyView(emptyView);
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	public void setMode(Mode mode) {
		mMode = mode;
		// BOTH starts with the pull-down direction; startRefresh sets the actual direction of each
		// run.
		mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
	}

	/** The direction of the running (or last) refresh: PULL_FROM_START or PULL_FROM_END. */
	public Mode getCurrentMode() {
		return mCurrentMode;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		// Each call makes a new proxy, but all of them write the same label.
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				mLastUpdatedLabel = label;
				updateStatusTexts();
			}
		};
	}

	/** Ends the running refresh or load-more and hides its status line. */
	public void onRefreshComplete() {
		// mLastLoadMoreCount stays as it is. After a load that added no items, scrolling won't
		// start another one; only a drag up will.
		mRefreshing = false;
		mHeaderView.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
	}

	private boolean canRefresh() {
		return !mRefreshing && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH);
	}

	private boolean canLoadMore() {
		return !mRefreshing && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The pull is measured from where the finger went down.
			mDownY = ev.getY();
			mPullHandled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			if (!mPullHandled) {
				// A positive dy means the finger moved down, which is a pull down at the top.
				if (dy > mPullDistance && canRefresh() && isListAtTop()) {
					mPullHandled = true;
					startRefresh(Mode.PULL_FROM_START);
				} else if (dy < -mPullDistance && canLoadMore() && isListAtEnd()) {
					mPullHandled = true;
					startRefresh(Mode.PULL_FROM_END);
				}
			}
			break;
		default:
			break;
		}
		// The event is always passed on, so the list still scrolls and takes clicks during a pull.
		return super.dispatchTouchEvent(ev);
	}

	private boolean isListAtTop() {
		T list = mRefreshableView;
		// An empty list, or one not laid out yet, counts as at the top, so pulling down still
		// refreshes it.
		if (list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		// The first row is showing and its top is not above the padding, so the list is fully
		// scrolled up.
		return list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	private boolean isListAtEnd() {
		T list = mRefreshableView;
		int count = list.getCount();
		// The opposite holds at the end: an empty or unlaid list never loads more by dragging.
		if (count == 0 || list.getChildCount() == 0) {
			return false;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() == count - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	private void startRefresh(Mode direction) {
		// with no listener nobody would end the refresh
		if (mRefreshing || (mOnRefreshListener == null && mOnRefreshListener2 == null)
				|| (direction == Mode.PULL_FROM_START ? !canRefresh() : !canLoadMore())) {
			return;
		}
		// From here until onRefreshComplete, canRefresh and canLoadMore are false, so nothing else
		// starts.
		mRefreshing = true;
		mCurrentMode = direction;
		if (direction == Mode.PULL_FROM_START) {
			mHeaderView.setVisibility(View.VISIBLE);
		} else {
			mFooterView.setVisibility(View.VISIBLE);
		}
		updateStatusTexts();
		// Both listeners may be set; OnRefreshListener2 is called first.
		if (mOnRefreshListener2 != null) {
			if (direction == Mode.PULL_FROM_START) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	private void updateStatusTexts() {
		// An empty label adds no blank second line.
		String label = TextUtils.isEmpty(mLastUpdatedLabel) ? "" : "\n" + mLastUpdatedLabel;
		mHeaderView.setText("正在刷新..." + label);
		mFooterView.setText("正在加载..." + label);
	}
}
