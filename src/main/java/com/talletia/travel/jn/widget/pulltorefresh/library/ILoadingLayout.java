package com.talletia.travel.jn.widget.pulltorefresh.library;

/**
 * The refresh indicator's text, as the callers may change it.
 */
public interface ILoadingLayout {

	/** A second line shown under the "refreshing"/"loading" text, e.g. the last update time. */
	void setLastUpdatedLabel(CharSequence label);
}
