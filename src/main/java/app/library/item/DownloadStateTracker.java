/*
 * Holds the current download State of one issue or document in a BehaviorSubject. The state is
 * seeded from a library lookup and updated from event-bus messages. IssueRefreshEvents for the
 * same item are mapped through toState, and any library ItemsChangedEvent triggers a fresh lookup
 * via currentState. All subscriptions are added to the given CompositeDisposable, so disposing it
 * stops the updates. The action is only stored here, for callers to invoke with an Activity and a
 * State.
 */
package app.library.item;

import android.app.Activity;

import bus.EventBus;
import app.core.ServiceDetails;
import app.di2.ServiceLocator;
import events.IssueRefreshEvent;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.mylibrary.document.LibraryDocument;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableFilter;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import java.util.Objects;

public final class DownloadStateTracker {

  /**
   * Updated only when toState sees a downloading item; otherwise it keeps its last value.
   */
  public int pageCount;
  public final ServiceDetails newspaper;
  public final Function2<Activity, State, Unit> action;
  /**
   * As a BehaviorSubject, it replays the latest State to each new subscriber.
   */
  public final BehaviorSubject<State> state;

  public DownloadStateTracker(ServiceDetails newspaper, CompositeDisposable subscription, Function2<? super Activity, ? super State, Unit> action) {

    this.newspaper = newspaper;
    this.action = (Function2<Activity, State, Unit>) action;
    // newspaper must be assigned before this line, because currentState reads it. Seeding here
    // also gives subscribers a value before any event arrives.
    this.state = BehaviorSubject.createDefault(currentState());

    // Documents are matched by cid only, issues by cid and issue date.
    Flowable refreshEvents = EventBus.instance.listen(IssueRefreshEvent.class);
    Predicate sameIssue = new Predicate() {
      @Override
      public boolean test(Object o) {
        IssueRefreshEvent event = (IssueRefreshEvent) o;
        LibraryItem item = event.item;
        return item instanceof LibraryDocument ? Objects.equals(item.getCid(), DownloadStateTracker.this.newspaper.getCid())
                : Objects.equals(item.getCid(), DownloadStateTracker.this.newspaper.getCid())
                && Objects.equals(event.item.getIssueDate(), DownloadStateTracker.this.newspaper.getIssueDate());
      }
    };
    subscription.add(new FlowableFilter<>(refreshEvents, sameIssue).subscribe(new Consumer() {
      @Override
      public void accept(Object o) {
        IssueRefreshEvent event = (IssueRefreshEvent) o;
        DownloadStateTracker.this.state.onNext(DownloadStateTracker.this.toState(event.item));
      }
    }));

    Flowable moreRefreshEvents = EventBus.instance.listen(IssueRefreshEvent.class);
    Predicate sameIssueAgain = new Predicate() {
      @Override
      public boolean test(Object o) {
        IssueRefreshEvent event = (IssueRefreshEvent) o;
        LibraryItem item = event.item;
        return item instanceof LibraryDocument ? Objects.equals(item.getCid(), DownloadStateTracker.this.newspaper.getCid())
                : Objects.equals(item.getCid(), DownloadStateTracker.this.newspaper.getCid())
                && Objects.equals(event.item.getIssueDate(), DownloadStateTracker.this.newspaper.getIssueDate());
      }
    };
    // This subscription uses the same filter as the one above, so each matching refresh event
    // pushes its mapped state into the subject twice.
    subscription.add(new FlowableFilter<>(moreRefreshEvents, sameIssueAgain).subscribe(new Consumer() {
      @Override
      public void accept(Object o) {
        IssueRefreshEvent event = (IssueRefreshEvent) o;
        DownloadStateTracker.this.state.onNext(DownloadStateTracker.this.toState(event.item));
      }
    }));

    // Item-change events carry no filter. Every change re-runs the library lookup rather than
    // reading an item from the event.
    subscription.add(EventBus.instance.listen(LibraryManager.ItemsChangedEvent.class).subscribe(new Consumer() {
      @Override
      public void accept(Object o) {
        DownloadStateTracker.this.state.onNext(DownloadStateTracker.this.currentState());
      }
    }));
  }

  /**
   * The checks run in order, so the first match wins. A downloaded item is Ready even if paused,
   * and a paused item is Stopped even if it is downloading. Only a downloading item that is not
   * paused records its page count. An item neither in the cloud nor downloadable is Stopped, and
   * everything else is Cloud.
   */
  public final State toState(LibraryItem item) {
    State result;
    if (item == null) {
      result = new State(item, NewspaperDownloadProgress.Status.Stopped);
    } else if (item.isDownloaded()) {
      result = new State(item, NewspaperDownloadProgress.Status.Ready);
    } else if (item.paused) {
      result = new State(item, NewspaperDownloadProgress.Status.Stopped);
    } else if (item.isDownloading()) {
      this.pageCount = item.getPageCount();
      result = new State(item, NewspaperDownloadProgress.Status.Downloading);
    } else if (!item.isInCloud() && !item.isDownloadable()) {
      result = new State(item, NewspaperDownloadProgress.Status.Stopped);
    } else {
      result = new State(item, NewspaperDownloadProgress.Status.Cloud);
    }

    return result;
  }

  public static final class State {

    public final LibraryItem item;
    public final NewspaperDownloadProgress.Status status;

    public State(LibraryItem item, NewspaperDownloadProgress.Status status) {
      this.item = item;
      this.status = status;
    }

    /**
     * Value equality on item and status, allowing nulls on either side, so two States built from
     * equal inputs compare equal.
     */
    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof State) {
          State state = (State) other;
          if (Objects.equals(this.item, state.item) && Objects.equals(this.status, state.status)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      LibraryItem item = this.item;
      // Computes 31 times the item hash plus the status hash, with null counting as 0; a State
      // with both fields null hashes to 0.
      int result = (item != null ? item.hashCode() : 0) * 31;
      NewspaperDownloadProgress.Status status = this.status;
      return result + (status != null ? status.hashCode() : 0);
    }

    @Override
    public String toString() {
      return "State(item=" + this.item + ", status=" + this.status + ")";
    }
  }

  /**
   * The lookup depends on the runtime type. A LibraryDocument is found by its document key, and a
   * Publication of type Document by "doc_id_" plus its id, so id 42 gives "doc_id_42". Anything
   * else is found as an issue by cid and issue date.
   */
  public final State currentState() {

    State oldState;
    if (newspaper instanceof LibraryDocument) {
      LibraryManager libraryManager = ServiceLocator.getInstance().getLibraryProvider();
      oldState = toState(libraryManager.findByKey(((LibraryDocument) newspaper).getDocumentKey()));
    } else if (newspaper instanceof Publication && ((Publication) newspaper).type == Publication.Type.Document) {
      LibraryManager libraryManager = ServiceLocator.getInstance().getLibraryProvider();
      Publication newspaper = (Publication) this.newspaper;
      oldState = toState(
              libraryManager.findByKey(newspaper.type == Publication.Type.Document ? "doc_id_" + newspaper.id : null));
    } else {
      LibraryManager libraryManager = ServiceLocator.getInstance().getLibraryProvider();
      oldState = toState(libraryManager.findIssue(newspaper.getCid(), newspaper.getIssueDate()));
    }

    return oldState;
  }
}
