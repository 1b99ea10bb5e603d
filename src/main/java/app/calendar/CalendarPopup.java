package app.calendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.bluelinelabs.conductor.i_2;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.CalendarView;

import app.core.Resource;

import app.issues.IssueDateLoader;

import app.search.LatestIssuesRepository;

import app.util.Dimens;

import e7.p_2;

import hn.l_2;

import java.util.Date;
import java.util.List;

import vm.g_2;
import vm.m_2;

import yl.e_2;

public final class CalendarPopup extends PopupWindow {

    public final i_2 controller;

    public final l_2<Date, m_2> dateListener;

    public final xl.a_2 disposables;

    public final CalendarView calendarView;

    public CalendarPopup(Context context, i_2 controller, l_2<? super Date, m_2> listener) {
        super(context);
        this.controller = controller;
        // This unchecked cast drops the wildcard; only Date values are ever passed to this
        // listener.
        this.dateListener = (l_2<Date, m_2>) listener;
        this.disposables = new xl.a_2();
        this.calendarView = new CalendarView(context, null);
        setContentView(calendarView);
        // Large screens get a fixed width converted from 400; other screens use -2, which is
        // WRAP_CONTENT.
        setWidth(Dimens.isLargeScreen() ? Dimens.toPixels(400) : -2);
        setHeight(-2);
        setFocusable(true);
        // A fully transparent background, so only the calendar view's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public final void loadCalendar(final IssueDateLoader loader) {
        disposables.b(loader.issuesSubject.l(wl.a_2.a()).n(new e_2() {
            @Override
            public void accept(Object obj) {
                Resource resource = (Resource) obj;
                // Success fills the calendar with lastUpdate as the selected date, and Idle starts
                // a load for this service and cid. Any other state is ignored.
                if (resource instanceof Resource.Success) {
                    calendarView.setData(loader.lastUpdate, (List) resource.getData(), "", false);
                    calendarView.refresh();
                } else if (resource instanceof Resource.Idle) {
                    LatestIssuesRepository repository = loader.repository;
                    Service service = loader.service;
                    p_2.c(service);
                    String cid = loader.cid;
                    repository.load(new g_2<>(service, cid));
                }
            }
        }, am.a_2.e, am.a_2.c, am.a_2.d));
        this.calendarView.setListener(new CalendarView.Listener() {
            @Override
            public void onDateSelected(Date date) {
                // The popup closes first. If no dateListener is set, the controller opens the
                // issue; with neither set, only lastUpdate changes.
                CalendarPopup.this.dismiss();
                loader.lastUpdate = date;
                l_2<Date, m_2> function = CalendarPopup.this.dateListener;
                if (function != null) {
                    function.h(date);
                } else if (CalendarPopup.this.controller != null) {
                    d.h_2.a("ServiceLocator.getInstance()").openIssue(CalendarPopup.this.controller, loader.cid, date);
                }
            }

            @Override
            public boolean onLoadRequested() {
                LatestIssuesRepository repository = loader.repository;
                Service service = loader.service;
                p_2.c(service);
                String cid = loader.cid;
                // The return value is whatever the repository reports for this load request.
                return repository.load(new g_2<>(service, cid));
            }
        });
    }

    @Override
    public void showAsDropDown(View view) {
        // Small screens center the popup (17 is Gravity.CENTER). Large screens place its top-left
        // corner at the anchor's own position, over the anchor rather than below it.
        if (!Dimens.isLargeScreen()) {
            showAtLocation(view, 17, 0, 0);
            return;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        showAtLocation(view, Gravity.TOP | Gravity.START, iArr[0], iArr[1]);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This runs after the window closes, including the dismiss that a date selection triggers.
        disposables.d();
    }
}
