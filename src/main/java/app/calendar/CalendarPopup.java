/*
 * Shows a calendar of issue dates in a popup and turns a picked date into either a callback or an
 * opened issue. The constructor builds the CalendarView and sizes the popup, and then loadCalendar
 * must be called with an IssueDateLoader to subscribe to its issue stream and wire up the
 * calendar's listener. The subscription is held in a CompositeDisposable that is cleared on
 * dismiss.
 */
package app.calendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.CalendarView;

import app.core.Resource;

import app.issues.IssueDateLoader;

import app.search.LatestIssuesRepository;

import util.Dimens;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import io.reactivex.rxjava3.functions.Consumer;
import app.di2.ServiceLocator;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class CalendarPopup extends PopupWindow {

    public final Router controller;

    /**
     * Optional date callback. When it is null, a picked date opens the issue through controller
     * instead, and when both are null only the dismissal happens.
     */
    public final Function1<Date, Unit> dateListener;

    public final CompositeDisposable disposables;

    public final CalendarView calendarView;

    public CalendarPopup(Context context, Router controller, Function1<? super Date, Unit> listener) {
        super(context);
        this.controller = controller;
        this.dateListener = (Function1<Date, Unit>) listener;
        this.disposables = new CompositeDisposable();
        this.calendarView = new CalendarView(context, null);
        setContentView(calendarView);
        // Large screens get a fixed width of Dimens.toPx(400). Otherwise the width is -2, which is
        // WRAP_CONTENT, and the height is always WRAP_CONTENT.
        setWidth(Dimens.isLargeScreen() ? Dimens.toPx(400) : -2);
        setHeight(-2);
        setFocusable(true);
        // A ColorDrawable of 0 is fully transparent, so the popup has a background without drawing
        // anything.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public final void loadCalendar(final IssueDateLoader loader) {
        // Results are observed on the main thread because the handler changes calendarView.
        disposables.add(loader.issuesSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                Resource resource = (Resource) obj;
                // Success gives the calendar the issue date list along with the loader's
                // lastUpdate and then redraws it. Idle starts a repository load for the loader's
                // service and cid, and any other resource state is ignored.
                if (resource instanceof Resource.Success) {
                    calendarView.setData(loader.lastUpdate, (List) resource.getData(), "", false);
                    calendarView.refresh();
                } else if (resource instanceof Resource.Idle) {
                    LatestIssuesRepository repository = loader.repository;
                    Service service = loader.service;
                    // The loader's service must be set before a load, and a null service throws
                    // here.
                    Intrinsics.checkNotNull(service);
                    String cid = loader.cid;
                    repository.load(new Pair<>(service, cid));
                }
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        this.calendarView.setListener(new CalendarView.Listener() {
            @Override
            public void onDateSelected(Date date) {
                CalendarPopup.this.dismiss();
                // Stores the pick on the loader, so a later Success passes it to setData as
                // lastUpdate.
                loader.lastUpdate = date;
                Function1<Date, Unit> function = CalendarPopup.this.dateListener;
                if (function != null) {
                    function.invoke(date);
                } else if (CalendarPopup.this.controller != null) {
                    ServiceLocator.getInstance().getPreferenceStore().openIssue(CalendarPopup.this.controller, loader.cid, date);
                }
            }

            @Override
            public boolean onLoadRequested() {
                LatestIssuesRepository repository = loader.repository;
                Service service = loader.service;
                Intrinsics.checkNotNull(service);
                String cid = loader.cid;
                // Returns the repository's load result to the calendar, which asked for more data.
                return repository.load(new Pair<>(service, cid));
            }
        });
    }

    /** Moves the calendar's selection to date, the back issue to read. */
    public void setBackIssueSelection(Date date) {
        calendarView.selectedDate = date;
        calendarView.refresh();
    }

    @Override
    public void showAsDropDown(View view) {
        // Small screens center the popup. Large screens place its top-left corner at the anchor's
        // own position, over the anchor rather than below it.
        if (!Dimens.isLargeScreen()) {
            showAtLocation(view, Gravity.CENTER, 0, 0);
            return;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        showAtLocation(view, Gravity.TOP | Gravity.START, iArr[0], iArr[1]);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing disposes the issue subscription, so a closed popup stops updating the calendar.
        // A cleared CompositeDisposable can still take new subscriptions.
        disposables.clear();
    }
}
