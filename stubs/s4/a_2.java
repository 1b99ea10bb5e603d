package s4;

/**
 * Stand-in for the critical section datatransport's DefaultScheduler runs for a scheduled event:
 * the event is persisted in the scheduler's store and an upload of its context is scheduled as the
 * first attempt.
 */
public final class a_2 implements v4.a_2.a_3 {
    public final b_2 scheduler;
    public final n4.r_2 context;
    public final n4.n_2 event;

    public a_2(b_2 scheduler, n4.r_2 context, n4.n_2 event) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
    }

    @Override
    public Object b() {
        scheduler.d.persist(context, event);
        scheduler.a.a(context, 1);
        return null;
    }
}
