package com.talletia.travel.jn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new line when the next child does not fit the
 * width. With a line limit set, children that would fall below the last allowed line are not
 * shown.
 */
public class MultipleLineLayout extends ViewGroup {

	/** 0 means no limit. */
	private int mShowLineNum = 0;

	public MultipleLineLayout(Context context) {
		super(context);
	}

	public MultipleLineLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Limits the layout to the given number of lines (0 or less: no limit). */
	public void setShowLineNum(int lineNum) {
		// requestLayout makes the new limit take effect on the next measure and layout.
		mShowLineNum = lineNum;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// With an UNSPECIFIED width, lines never wrap and every child sits on one line.
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int line = 1;
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childWidth = child.getMeasuredWidth();
			// The x > 0 check means a child wider than the whole line still gets a line of its own
			// instead of forcing an endless wrap.
			if (x > 0 && x + childWidth > maxLineWidth) {
				// Once the last allowed line is full, measuring stops, so later children add
				// nothing to the size. With a limit of 2, the children of a third line are
				// ignored.
				if (mShowLineNum > 0 && line >= mShowLineNum) {
					break;
				}
				line++;
				y += lineHeight;
				x = 0;
				lineHeight = 0;
			}
			x += childWidth;
			usedWidth = Math.max(usedWidth, x);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}

		int width = usedWidth + getPaddingLeft() + getPaddingRight();
		// An EXACTLY width is used as given, AT_MOST caps the content width, and UNSPECIFIED uses
		// the content width.
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		// y is the top of the last line, so that line's height is added to get the full height.
		int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The line width here comes from the final bounds, but the wrap rule must match onMeasure
		// so both produce the same lines.
		int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
		int line = 1;
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		boolean full = false;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// Once full is set, every later child is hidden, even a small one that would fit on
			// the last line.
			if (!full && x > 0 && x + childWidth > maxLineWidth) {
				if (mShowLineNum > 0 && line >= mShowLineNum) {
					full = true;
				} else {
					line++;
					y += lineHeight;
					x = 0;
					lineHeight = 0;
				}
			}
			if (full) {
				// Beyond the last allowed line: not shown.
				child.layout(0, 0, 0, 0);
				continue;
			}
			int left = getPaddingLeft() + x;
			int top = getPaddingTop() + y;
			child.layout(left, top, left + childWidth, top + childHeight);
			x += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}
}
