package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.calendar.CalendarPopup;
import app.home.OrderFragment;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.thanthi.dtnext.dtnextapplication.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Picking an issue by date on Home. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Test
    public void aTitleTappedOnHomeOpensItsCalendarAndADayOpensThatIssue() {
        Main main = TestApp.start();
        main.findViewById(R.id.tab_home).performClick();
        settleUntil(() -> !views(main.getWindow().getDecorView(), "ct02", new ArrayList<>()).isEmpty());
        views(main.getWindow().getDecorView(), "ct02", new ArrayList<>()).get(0).performClick();
        CalendarPopup calendar = (CalendarPopup) Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        settleUntil(() -> !calendar.calendarView.issueDates.isEmpty());
        // Madras Business Daily's issues of December: the 7th, 14th and 15th, and no other day.
        List<String> enabled = new ArrayList<>();
        TextView day15 = null;
        for (View view : views(calendar.calendarView, null, new ArrayList<>())) {
            if (view instanceof TextView && view.isEnabled() && ((TextView) view).getText().toString().matches("\\d+")) {
                enabled.add(((TextView) view).getText().toString());
                day15 = "15".contentEquals(((TextView) view).getText()) ? (TextView) view : day15;
            }
        }
        assertEquals(List.of("7", "14", "15"), enabled);

        day15.performClick();
        settleUntil(() -> top(main.getRouter()) instanceof OrderFragment && top(main.getRouter()).getView() != null);
        OrderFragment order = (OrderFragment) top(main.getRouter());
        assertEquals("ct02", order.cid);
        assertEquals("20261215", new SimpleDateFormat("yyyyMMdd", Locale.US).format(order.issueDate));
        assertTrue(visibleTexts(order.getView(), new ArrayList<>()).contains("Madras Business Daily"));
    }

    static Controller top(Router router) {
        return router.getBackstackSize() == 0 ? null : router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    // The views under view whose tag is tag, or all of them for a null tag.
    static List<View> views(View view, Object tag, List<View> found) {
        if (tag == null || tag.equals(view.getTag())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), tag, found);
            }
        }
        return found;
    }
}
