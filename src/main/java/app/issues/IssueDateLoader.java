package app.issues;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Publication;

import app.core.Resource;
import app.search.LatestIssuesRepository;

import e7.p_2;

import events.AccountChangedEvent;

import eventbus.EventBus;

import vm.g_2;

import wm.m_2;
import wm.s_2;

import yl.e_2;
import yl.h_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class IssueDateLoader {
    public final String cid;
    public Date lastUpdate;
    public sm.a_2<Resource<List<IssueDateInfo>>> issuesSubject;
    public final LatestIssuesRepository repository;
    public final xl.a_2 refreshSubscriptions = new xl.a_2();
    public Service service;
    public final xl.a_2 subscriptions = new xl.a_2();

    /**
     * Each Publication becomes an IssueDateInfo while the resource's own state is kept. Null data
     * yields s_2.a.
     */
    public static final class IssueDateMapper<T, R> implements h_2 {
        public static final IssueDateMapper INSTANCE = new IssueDateMapper<>();

        @Override
        public Object apply(Object o) {
            Resource resource = (Resource) o;
            p_2.e(resource, "it");
            Iterable<Publication> iterable = (List) resource.getData();
            List list;
            if (iterable != null) {
                ArrayList arrayList = new ArrayList(m_2.s(iterable, 10));
                for (Publication publication : iterable) {
                    arrayList.add(new IssueDateInfo(publication));
                }
                list = arrayList;
            } else {
                list = s_2.a;
            }
            return resource.withValue(list);
        }
    }

    /**
     * Issues load at once for the located service. Each AccountChangedEvent then switches to the
     * event's service and reloads. subscriptions holds the listener, and refreshSubscriptions
     * holds only the current load.
     */
    public IssueDateLoader(String cid, LatestIssuesRepository latestIssuesRepository) {
        p_2.e(cid, "cid");
        p_2.e(latestIssuesRepository, "repository");
        this.cid = cid;
        this.repository = latestIssuesRepository;
        this.service = ServiceHelper.getService("ServiceLocator.getInstance()");
        this.issuesSubject = new sm.a_2<>();
        loadIssues();
        this.subscriptions.b(EventBus.instance.listen(AccountChangedEvent.class).i(wl.a_2.a()).l(new e_2() {
            @Override
            public void accept(Object o) {
                AccountChangedEvent event = (AccountChangedEvent) o;
                // Earlier loads are dropped first, so results for the previous service stop
                // reaching issuesSubject.
                refreshSubscriptions.d();
                p_2.d(event, "it");
                service = event.service;
                loadIssues();
            }
        }));
    }

    public final void loadIssues() {
        Service currentService = this.service;
        // The service must be set before a load; p_2.c is applied to it.
        p_2.c(currentService);
        g_2 issuesQuery = new g_2<>(currentService, this.cid);
        // Every mapped result from the repository subject is pushed to issuesSubject until the
        // next reload clears it.
        this.refreshSubscriptions.b(this.repository.getOrCreateIssuesSubject(issuesQuery).k(IssueDateMapper.INSTANCE).n(new e_2() {
            @Override
            public void accept(Object o) {
                issuesSubject.b((Resource) o);
            }
        }, am.a_2.e, am.a_2.c, am.a_2.d));
    }
}
