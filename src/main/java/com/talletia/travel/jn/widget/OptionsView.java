package com.talletia.travel.jn.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.home.bean.PublicCategoryBean;
import com.talletia.travel.jn.home.bean.PublicSelectionsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter bar's drop-down. Each menu is a category: tapping its title view drops down the
 * category's selections here; picking one shows its name in the title, closes the menu and
 * reports the selected value of every category, in menu order ("" for a category nothing was
 * picked in yet).
 *
 * @param <T> the type of the title views that open the menus
 */
public class OptionsView<T extends View> extends LinearLayout {

	/** Called with 1 when a menu opens and 0 when it closes. */
	public interface OnMaskViewListener {
		void onMask(int flag);
	}

	public interface OptionSelectListener {
		void OnOptionSelected(List<String> optionsValues);
	}

	private class Menu {
		TextView titleView;
		ImageView arrowView;
		PublicCategoryBean category;
		/**
		 * -1 means nothing has been picked in this menu yet.
		 */
		int selected = -1;
	}

	/**
	 * A SparseArray keeps its entries sorted by key, so "menu order" means ascending index, not
	 * the order in which menus were added.
	 */
	private final SparseArray<Menu> mMenus = new SparseArray<Menu>();
	private final ListView mListView;
	/**
	 * -1 means no menu is open.
	 */
	private int mOpenIndex = -1;
	private OnMaskViewListener mMaskViewListener;
	private OptionSelectListener mOptionSelectListener;

	public OptionsView(Context context) {
		this(context, null);
	}

	public OptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mListView = new ListView(context);
		mListView.setBackgroundColor(Color.WHITE);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setVisibility(View.GONE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				select(position);
			}
		});
		addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setOptionSelectListener(OptionSelectListener listener) {
		mOptionSelectListener = listener;
	}

	public void setOnMaskViewListener(OnMaskViewListener listener) {
		mMaskViewListener = listener;
	}

	/**
	 * Adds menu number {@code index}: a tap on {@code view} opens or closes it, {@code titleView}
	 * shows the category name and later the picked selection, {@code arrowView} turns while the
	 * menu is open.
	 */
	public void addOptionsMenu(final int index, T view, TextView titleView, ImageView arrowView,
			PublicCategoryBean category) {
		Menu menu = new Menu();
		menu.titleView = titleView;
		menu.arrowView = arrowView;
		menu.category = category;
		// Adding a menu with an index already in use replaces the earlier menu.
		mMenus.put(index, menu);
		if (titleView != null) {
			titleView.setText(category.getCategoryName());
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the open menu's view closes it; tapping another menu's view switches to
				// that menu.
				if (mOpenIndex == index) {
					closeOoptionMenu();
				} else {
					openMenu(index);
				}
			}
		});
	}

	public boolean isOpen() {
		return mOpenIndex >= 0;
	}

	public void closeOoptionMenu() {
		if (mOpenIndex < 0) {
			return;
		}
		turnArrow(mMenus.get(mOpenIndex), false);
		mOpenIndex = -1;
		mListView.setVisibility(View.GONE);
		if (mMaskViewListener != null) {
			mMaskViewListener.onMask(0);
		}
	}

	private void openMenu(int index) {
		// When switching from one open menu to another, the mask stays up: onMask(1) is sent only
		// when no menu was open before.
		boolean wasOpen = isOpen();
		if (wasOpen) {
			turnArrow(mMenus.get(mOpenIndex), false);
		}
		Menu menu = mMenus.get(index);
		mOpenIndex = index;
		// category must not be null. Null selection names give an empty drop-down.
		String[] names = menu.category.getSelectionsNames();
		if (names == null) {
			names = new String[0];
		}
		mListView.setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_single_choice, names));
		// The list is reused between menus, so the previous menu's check mark is cleared before
		// this menu's pick is restored.
		mListView.clearChoices();
		if (menu.selected >= 0) {
			mListView.setItemChecked(menu.selected, true);
		}
		mListView.setVisibility(View.VISIBLE);
		turnArrow(menu, true);
		if (!wasOpen && mMaskViewListener != null) {
			mMaskViewListener.onMask(1);
		}
	}

	private void select(int position) {
		// Item clicks only come while the list is visible, which is only while a menu is open, so
		// mOpenIndex is valid here.
		Menu menu = mMenus.get(mOpenIndex);
		menu.selected = position;
		// The position from the names list indexes the beans array, so both must list the
		// selections in the same order.
		PublicSelectionsBean selection = menu.category.getSelectionsBeans()[position];
		if (menu.titleView != null) {
			menu.titleView.setText(selection.getSelectionName());
		}
		// The menu closes before the listener runs, so the listener sees isOpen() as false and has
		// already received onMask(0).
		closeOoptionMenu();
		if (mOptionSelectListener != null) {
			mOptionSelectListener.OnOptionSelected(getSelectedValues());
		}
	}

	private List<String> getSelectedValues() {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < mMenus.size(); i++) {
			Menu menu = mMenus.valueAt(i);
			if (menu.selected >= 0) {
				values.add(menu.category.getSelectionsBeans()[menu.selected].getSelectionValue());
			} else {
				// The "" placeholder keeps one value per menu, so the i-th value always belongs to
				// the i-th menu.
				values.add("");
			}
		}
		return values;
	}

	private void turnArrow(Menu menu, boolean open) {
		if (menu != null && menu.arrowView != null) {
			menu.arrowView.setRotation(open ? 180f : 0f);
		}
	}
}
