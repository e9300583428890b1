/*
 * Builds every month row fresh from the current month and the shared selection, ignoring
 * convertView. A tap on a day from today on updates the selection, reports to the controller and
 * refreshes the list so the colours follow.
 */
package com.talletia.travel.jn.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One row per month, from the current month to December of the controller's last year. A row is
 * the month's title, the weekday names and its days in weeks (Sunday first). Days before today
 * can't be picked.
 */
public class MonthBaseAdapter extends BaseAdapter {

	/** A calendar day; month is zero-based (January is 0). */
	public static class CalendarDay implements Serializable {
		private static final long serialVersionUID = 1L;
		public int year;
		public int month;
		public int day;

		public CalendarDay(int year, int month, int day) {
			this.year = year;
			this.month = month;
			this.day = day;
		}

		/**
		 * Only the sign is meant: negative when this day is earlier, zero when it is the same day.
		 */
		int compareTo(CalendarDay other) {
			if (year != other.year) {
				return year - other.year;
			}
			if (month != other.month) {
				return month - other.month;
			}
			return day - other.day;
		}
	}

	/** The picked days: first alone, or first and last of a range. */
	public static class SelectedDays<K> implements Serializable {
		private static final long serialVersionUID = 1L;
		private K first;
		private K last;

		public K getFirst() {
			return first;
		}

		public K getLast() {
			return last;
		}
	}

	private static final String[] WEEKDAYS = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int COLOR_SELECTED = 0xFF2DB36B;
	private static final int COLOR_IN_RANGE = 0xFFCDEFDA;

	private final Context mContext;
	private final ListViewDatePickerController mController;
	private final CalendarDay mToday;
	private final int mMonthCount;
	private boolean mSingleAble = false;
	/**
	 * Replaced by a new object whenever a new selection starts, and changed in place while a range
	 * is completed.
	 */
	private SelectedDays<CalendarDay> mSelectedDays = new SelectedDays<CalendarDay>();

	public MonthBaseAdapter(Context context, ListViewDatePickerController controller) {
		mContext = context;
		mController = controller;
		Calendar now = Calendar.getInstance();
		mToday = new CalendarDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH));
		// Months left this year plus twelve for each later year. For example, with month 2 and a
		// last year one above the current one, 12 + 12 - 2 = 22 rows. A last year before the
		// current one gives 0 rows.
		mMonthCount = Math.max(0, (controller.getMaxYear() - mToday.year) * 12 + 12 - mToday.month);
	}

	void setSingleAble(boolean singleAble) {
		mSingleAble = singleAble;
	}

	@Override
	public int getCount() {
		return mMonthCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Counts months from the current one. For example, month 10 at position 3 gives 13, which
		// is month 1 of the next year.
		int monthIndex = mToday.month + position;
		int year = mToday.year + monthIndex / 12;
		int month = monthIndex % 12;
		float density = mContext.getResources().getDisplayMetrics().density;
		int cellPadding = (int) (8 * density);

		LinearLayout monthView = new LinearLayout(mContext);
		monthView.setOrientation(LinearLayout.VERTICAL);
		monthView.setBackgroundColor(Color.WHITE);

		TextView title = new TextView(mContext);
		// One is added because months are zero-based.
		title.setText(year + "年" + (month + 1) + "月");
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.BLACK);
		title.setTextSize(16);
		title.setPadding(0, cellPadding, 0, cellPadding);
		monthView.addView(title);

		LinearLayout header = newWeekRow();
		for (String name : WEEKDAYS) {
			TextView cell = newCell(name, cellPadding);
			cell.setTextColor(Color.GRAY);
			header.addView(cell, newCellParams());
		}
		monthView.addView(header);

		Calendar calendar = Calendar.getInstance();
		// Clearing drops the current time of day, so only the given date decides the weekday.
		calendar.clear();
		calendar.set(year, month, 1);
		// DAY_OF_WEEK runs from Sunday (1) to Saturday (7), so this gives 0 to 6 blank cells
		// before day 1, matching the Sunday-first header.
		int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		LinearLayout week = newWeekRow();
		for (int i = 0; i < firstColumn; i++) {
			week.addView(newCell("", cellPadding), newCellParams());
		}
		for (int day = 1; day <= daysInMonth; day++) {
			week.addView(newDayCell(new CalendarDay(year, month, day), cellPadding), newCellParams());
			// A full week of seven cells is added as a row and a new one is started.
			if (week.getChildCount() == 7) {
				monthView.addView(week);
				week = newWeekRow();
			}
		}
		// The last, partial week is padded to seven equal-weight cells so its days stay under the
		// right weekday.
		if (week.getChildCount() > 0) {
			while (week.getChildCount() < 7) {
				week.addView(newCell("", cellPadding), newCellParams());
			}
			monthView.addView(week);
		}
		return monthView;
	}

	private LinearLayout newWeekRow() {
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		return row;
	}

	private static LinearLayout.LayoutParams newCellParams() {
		return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
	}

	private TextView newCell(String text, int padding) {
		TextView cell = new TextView(mContext);
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, padding, 0, padding);
		return cell;
	}

	private TextView newDayCell(final CalendarDay day, int padding) {
		TextView cell = newCell(String.valueOf(day.day), padding);
		// Past days get no click listener, so they cannot be picked.
		if (day.compareTo(mToday) < 0) {
			cell.setTextColor(Color.LTGRAY);
			return cell;
		}
		CalendarDay first = mSelectedDays.getFirst();
		CalendarDay last = mSelectedDays.getLast();
		boolean isFirst = first != null && first.compareTo(day) == 0;
		boolean isLast = last != null && last.compareTo(day) == 0;
		if (isFirst || isLast) {
			cell.setBackgroundColor(COLOR_SELECTED);
			cell.setTextColor(Color.WHITE);
		} else {
			cell.setTextColor(Color.BLACK);
			// Only days strictly between the two ends get the range colour; the ends themselves
			// use the selected colour.
			if (first != null && last != null && first.compareTo(day) < 0 && day.compareTo(last) < 0) {
				cell.setBackgroundColor(COLOR_IN_RANGE);
			}
		}
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDayClick(day);
			}
		});
		return cell;
	}

	private void onDayClick(CalendarDay day) {
		if (mSingleAble || mSelectedDays.first == null || mSelectedDays.last != null) {
			// A new selection: a new object, so a range already handed out stays as it was.
			mSelectedDays = new SelectedDays<CalendarDay>();
			mSelectedDays.first = day;
		} else if (day.compareTo(mSelectedDays.first) < 0) {
			mSelectedDays.last = mSelectedDays.first;
			mSelectedDays.first = day;
		} else {
			mSelectedDays.last = day;
		}
		// Every tap is reported, but a range only once its end is set in range mode.
		mController.onDayOfMonthSelected(day.year, day.month, day.day);
		if (!mSingleAble && mSelectedDays.last != null) {
			mController.onDateRangeSelected(mSelectedDays);
		}
		// The rows are rebuilt so the cell colours show the new selection.
		notifyDataSetChanged();
	}
}
