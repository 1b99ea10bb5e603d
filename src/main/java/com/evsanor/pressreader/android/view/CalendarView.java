/*
 * Draws one month as a header bar and a grid of day cells built fresh on each refresh, with the
 * month held in the shared month calendar, always pinned to its first day at midnight. setData
 * fills issueDates and picks the month to show; the arrow buttons step month and redraw. Tapping
 * an enabled day stores selectedDate, redraws and then calls the listener. Stepping back to a
 * month that starts on or before the oldest known issue, or stepping back when there are no
 * issues, calls onLoadRequested before the redraw.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Publication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A month calendar of the issues of one publication. Days that have an issue can be picked; the
 * selected date is marked. Paging before the oldest known issue asks the listener to load more.
 */
public class CalendarView extends LinearLayout {

    /** Receives picked dates and requests for older issues. */
    public interface Listener {
        /**
         * Gets the tapped day at midnight in the default time zone, after selectedDate has been
         * set and the grid redrawn.
         */
        void onDateSelected(Date date);

        /** Returns whether a load was started. */
        boolean onLoadRequested();
    }

    /**
     * Shows the month name, preceded by the title and a bullet when the title is not empty.
     */
    public final TextView header;
    public final LinearLayout grid;
    /**
     * Kept in the order setData received them, duplicates included; refresh reduces them to days
     * of the shown month, and showMonth scans them for the oldest.
     */
    public final List<Date> issueDates = new ArrayList<>();
    public Date selectedDate;
    public String title = "";
    /**
     * When set, every day of the month is enabled and can be tapped, not only days that have an
     * issue.
     */
    public boolean showAllDays;
    public Listener listener;
    /** First day of the month shown. */
    public final Calendar month = Calendar.getInstance();

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        TextView previous = new TextView(context);
        previous.setText("<");
        previous.setPadding(24, 12, 24, 12);
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(-1);
            }
        });
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        TextView next = new TextView(context);
        next.setText(">");
        next.setPadding(24, 12, 24, 12);
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(1);
            }
        });
        bar.addView(previous);
        bar.addView(header, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(next);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This must run after header and grid are built, because refresh writes to both.
        toMonthOf(new Date());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Sets the issues (Publications, IssueDateInfos or Dates) and the selected date; the view shows
     * the month of the selected date, or of the newest issue when none is selected.
     */
    public void setData(Date selected, List<?> issues, String title, boolean showAllDays) {
        this.selectedDate = selected;
        // A null title becomes empty so that refresh can call isEmpty on it.
        this.title = title != null ? title : "";
        this.showAllDays = showAllDays;
        issueDates.clear();
        if (issues != null) {
            for (Object issue : issues) {
                Date date = null;
                if (issue instanceof Publication) {
                    date = ((Publication) issue).issueDate;
                } else if (issue instanceof IssueDateInfo) {
                    date = ((IssueDateInfo) issue).issueDate;
                } else if (issue instanceof Date) {
                    date = (Date) issue;
                }
                // Items of any other type, and items whose date is null, are skipped.
                if (date != null) {
                    issueDates.add(date);
                }
            }
        }
        // With no selection the newest issue picks the month; with neither a selection nor issues,
        // the month already shown stays and is only redrawn.
        Date shown = selected;
        if (shown == null) {
            for (Date date : issueDates) {
                if (shown == null || date.after(shown)) {
                    shown = date;
                }
            }
        }
        if (shown != null) {
            toMonthOf(shown);
        } else {
            refresh();
        }
    }

    /** Redraws the month shown. */
    public void refresh() {
        grid.removeAllViews();
        Set<Integer> issueDays = new HashSet<>();
        Calendar calendar = Calendar.getInstance();
        for (Date date : issueDates) {
            calendar.setTime(date);
            if (calendar.get(Calendar.YEAR) == month.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                issueDays.add(calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
        // -1 matches no day, so no cell is marked when the selected date lies in another month.
        int selectedDay = -1;
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
            if (calendar.get(Calendar.YEAR) == month.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        String monthName = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime());
        header.setText(title.isEmpty() ? monthName : title + " \u2022 " + monthName);
        // The number of blank cells before day 1: a month starting on a Wednesday (4) gives (4 - 1
        // + 7) % 7 = 3 where weeks start on Sunday, and (4 - 2 + 7) % 7 = 2 where they start on
        // Monday.
        int offset = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        // A new row starts every seven cells, and cell 0 always starts one, so row is never null
        // below; an offset of 3 with 31 days gives 34 cells in five rows, the last holding six.
        for (int cell = 0; cell < offset + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            dayView.setPadding(0, 12, 0, 12);
            final int day = cell - offset + 1;
            // Cells before day 1 stay empty but are still added, so that the days line up under
            // their weekday columns.
            if (day >= 1) {
                dayView.setText(String.valueOf(day));
                boolean hasIssue = issueDays.contains(day);
                dayView.setEnabled(hasIssue || showAllDays);
                dayView.setAlpha(hasIssue || showAllDays ? 1f : 0.4f);
                if (day == selectedDay) {
                    dayView.setTypeface(Typeface.DEFAULT_BOLD);
                    dayView.setSelected(true);
                }
                if (hasIssue || showAllDays) {
                    dayView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A clone is used so that picking a day leaves the shown month at its
                            // first day.
                            Calendar picked = (Calendar) month.clone();
                            picked.set(Calendar.DAY_OF_MONTH, day);
                            selectedDate = picked.getTime();
                            refresh();
                            if (listener != null) {
                                listener.onDateSelected(selectedDate);
                            }
                        }
                    });
                }
            }
            row.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private void toMonthOf(Date date) {
        // Pinning to the first day at midnight gives refresh the weekday that month starts on,
        // keeps month.add in showMonth from clamping days (31 January plus one month would give
        // the end of February), and makes the comparison with the oldest issue start at the
        // beginning of the month.
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    private void showMonth(int delta) {
        month.add(Calendar.MONTH, delta);
        // Only backward steps can ask for more; if the oldest issue is 10 March, stepping back to
        // March compares 1 March 00:00 with it, finds it not after, and requests a load, while
        // April 1 is after it and requests none.
        if (delta < 0 && listener != null) {
            Date oldest = null;
            for (Date date : issueDates) {
                if (oldest == null || date.before(oldest)) {
                    oldest = date;
                }
            }
            if (oldest == null || !month.getTime().after(oldest)) {
                listener.onLoadRequested();
            }
        }
        refresh();
    }
}
