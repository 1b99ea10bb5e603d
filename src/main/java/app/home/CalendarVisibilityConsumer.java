/*
 * Shows or hides the order screen's calendar from a Boolean stream value. When it shows the
 * calendar for a result that already has an issue date, it also starts loading the available issue
 * dates for that result's service and cid. The loaded dates are observed on the Rx io scheduler
 * and delivered on the Android main thread to an IssueDatesConsumer, and the calendar gets a date
 * listener for the same key. The view model holds the single issue-dates subscription, so each new
 * load replaces the previous one.
 */
package app.home;

import android.view.View;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.view.CalendarView;

import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Pair;

import loaders.IssueDatesLoader;

import model.Orders;

import order.CalendarDateListener;
import order.IssueDatesConsumer;
import order.OrderViewModel;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.internal.functions.Functions;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class CalendarVisibilityConsumer<T> implements Consumer
{
    public final OrderFragment fragment;
    public final OrderViewModel viewModel;
    public final CalendarView calendarView;
    
    public CalendarVisibilityConsumer(final OrderFragment fragment, final OrderViewModel viewModel, final CalendarView calendarView) {
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.calendarView = calendarView;
    }
    
    @Override
    public void accept(final Object o) {
        // The upstream emits Booleans; true means the calendar should be shown and its dates
        // loaded.
        final Boolean b = (Boolean)o;
        if (b) {
            final OrderViewModel viewModel = this.viewModel;
            final CalendarView calendarView = this.calendarView;
            this.fragment.getActivity();
            final Orders.OrderState result = viewModel.result;
            final IssueDateInfo issueDateInfo = result.issueDateInfo;
            // Dates load only when the current result carries an issue date; otherwise the
            // calendar's visibility changes with no new subscription and no new listener.
            if (issueDateInfo != null && issueDateInfo.issueDate != null) {
                final Service service = result.service;
                final String cid = result.cid;
                // The (service, cid) pair keys both the loader request and the calendar listener,
                // so taps on a date refer to the same publication whose dates were loaded.
                final Pair key = new Pair<>(service, cid);
                final Observable observable = viewModel.issueDatesLoader.observe(key);
                IssueDatesLoader.loadDefault(viewModel.issueDatesLoader, key, null, 2);
                // The earlier subscription is disposed first so that at most one issue-dates
                // subscription stays alive. Repeated true emissions then don't stack consumers
                // that all write into the same calendar.
                final Disposable disposable = viewModel.issueDatesDisposable;
                if (disposable != null) {
                    disposable.dispose();
                    viewModel.issueDatesDisposable = null;
                }
                // The load runs on the io scheduler while the consumer runs on the main thread,
                // where calendar view updates are made; completion does nothing.
                viewModel.issueDatesDisposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new IssueDatesConsumer<>(viewModel, calendarView), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
                calendarView.setListener(new CalendarDateListener(viewModel, key));
            }
        }
        // A hidden calendar takes no layout space.
        this.calendarView.setVisibility(b.booleanValue() ? View.VISIBLE : View.GONE);
    }
}
