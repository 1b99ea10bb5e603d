/*
 * When a LibraryItemEvent arrives on the event bus, opens that library item as a newspaper. The
 * handler runs on the io scheduler. It marks the item opened, then builds a NewspaperInfo from the
 * item's cid and issue date. It executes a newspaper request against this controller's activity
 * with no callback. The subscription is added to the controller's subscription container, so every
 * subclass gets this behavior from construction onward.
 */
package app.articleview;

import android.os.Bundle;

import app.handlers.IdleTimeoutActivity;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import bus.EventBus;
import events.LibraryItemEvent;
import io.reactivex.rxjava3.functions.Consumer;
import requests.RequestBuilder;
import requests.RequestExecutor;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;

/**
 * Base {@link BaseController} implementation that knows how to open a {@link NewspaperInfo}.
 */
public abstract class BaseIssueOpener extends BaseController {

    public BaseIssueOpener(Bundle args) {
        super(args);

        getSubscription().add(EventBus.instance.listen(LibraryItemEvent.class)
                .observeOn(Schedulers.io()).subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) {
                        LibraryItem item = ((LibraryItemEvent) event).item;
                        String cid = item.getCid();
                        Date issueDate = item.getIssueDate();
                        item.onOpen();

                        IdleTimeoutActivity activity = getActivityAsBase();
                        NewspaperInfo info = NewspaperInfo.create(cid, issueDate);

                        RequestExecutor.execute(activity, new RequestBuilder.NewspaperRequest(info), null);
                    }
                }));
    }

    /**
     * Delegates with null arguments.
     */
    public BaseIssueOpener() {
        this(null);
    }
}
