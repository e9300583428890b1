package com.talletia.travel.jn.widget.calendar;

/**
 * What a {@link CustomDayPickerListView} asks of and tells its owner.
 */
public interface ListViewDatePickerController {

	/** The last year shown (months run from the current month to December of that year). */
	int getMaxYear();

	/** A day was tapped; month is zero-based (January is 0). */
	void onDayOfMonthSelected(int year, int month, int day);

	/** In range mode, a range was completed by its second tap. */
	void onDateRangeSelected(MonthBaseAdapter.SelectedDays<MonthBaseAdapter.CalendarDay> selectedDays);
}
