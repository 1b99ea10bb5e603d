/*
 * Follows the same pattern with four operands: five constructors fix action codes 0 to 4, and
 * run() dispatches on the code. Codes 0 and 1 forward to static helpers. Code 2 schedules an event
 * through a transport backend and reports the outcome to a callback. Code 3 loads an article's
 * collections together with all collections and hands the result to an update task on the main
 * thread. Code 4 is reached by breaking out of the switch, and it swaps a preview image and starts
 * two animations.
 */
package app.events;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationSet;

import bo.app.o_2;
import bo.app.y_2;

import com.appboy.Appboy;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;

import app.account.tasks.UpdateTask;
import app.reading2.Article;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;
import app.article.CollectionsUpdater;
import app.library.CollectionState;

import java.util.Set;

import n4.r_2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

public final class TaskRunnable
  implements Runnable
{
  /**
   * Code 4 has no case label: default breaks out of the switch, and the code after it handles the
   * preview.
   */
  public final int action;
  public final Object arg1;
  public final Object arg2;
  public final Object arg3;
  public final Object arg4;
  
  /**
   * Order matters here: run() applies arg3 to outView and arg4 to inView.
   */
  public TaskRunnable(AnimatedPagePreview.PreviewTarget paramTarget, Drawable paramDrawable, AnimationSet paramAnimationSet1, AnimationSet paramAnimationSet2)
  {
    this.action = 4;
    this.arg1 = paramTarget;
    this.arg2 = paramDrawable;
    this.arg3 = paramAnimationSet1;
    this.arg4 = paramAnimationSet2;
  }
  
  public TaskRunnable(o_2.b paramHandler, Intent paramIntent, y_2 paramPayload, BroadcastReceiver.PendingResult paramPendingResult)
  {
    this.action = 0;
    this.arg1 = paramHandler;
    this.arg2 = paramIntent;
    this.arg3 = paramPayload;
    this.arg4 = paramPendingResult;
  }
  
  public TaskRunnable(Appboy paramAppboy, String paramString1, String paramString2, String paramString3)
  {
    this.action = 1;
    this.arg1 = paramAppboy;
    this.arg2 = paramString1;
    this.arg3 = paramString2;
    this.arg4 = paramString3;
  }
  
  public TaskRunnable(s4.b_2 paramScheduler, r_2 paramTransportContext, k4.h_2 paramCallback, n4.n_2 paramEvent)
  {
    this.action = 2;
    this.arg1 = paramScheduler;
    this.arg2 = paramTransportContext;
    this.arg3 = paramCallback;
    this.arg4 = paramEvent;
  }
  
  public TaskRunnable(ArticleContextPopup paramArticleContextPopup, Article paramArticle, Set paramSet, CollectionState paramListener)
  {
    this.action = 3;
    this.arg1 = paramArticleContextPopup;
    this.arg2 = paramArticle;
    this.arg3 = paramSet;
    this.arg4 = paramListener;
  }
  
  public void run()
  {
    switch (this.action)
    {
    default: 
      break;
    case 0: 
      o_2.b.a((o_2.b)this.arg1, (Intent)this.arg2, (y_2)this.arg3, (BroadcastReceiver.PendingResult)this.arg4);
      return;
    case 1: 
      Appboy.e((Appboy)this.arg1, (String)this.arg2, (String)this.arg3, (String)this.arg4);
      return;
    case 2: 
      s4.b_2 scheduler = (s4.b_2)this.arg1;
      r_2 transportContext = (r_2)this.arg2;
      k4.h_2 callback = (k4.h_2)this.arg3;
      n4.n_2 event = (n4.n_2)this.arg4;
      o4.i_2 backend;
      StringBuilder messageBuilder;
      try
      {
        // Looks up a backend in scheduler.c using the value from transportContext.b(). A null
        // result means nothing is registered for it.
        backend = scheduler.c.a(transportContext.b());
        if (backend == null)
        {
          String message = String.format("Transport backend '%s' is not registered", new Object[] { transportContext.b() });
          s4.b_2.f.warning(message);
          // The failure reaches the callback as an argument, and nothing is thrown out of run().
          callback.a(new IllegalArgumentException(message));
          return;
        }
        // The event returned by the backend, not the original, is the one passed on to
        // scheduler.e.g.
        n4.n_2 decoratedEvent = backend.a(event);
        scheduler.e.g(new s4.a_2(scheduler, transportContext, decoratedEvent));
        // A null argument signals success, and it is passed right after scheduler.e.g returns.
        callback.a(null);
        return;
      }
      catch (Exception exception)
      {
        // An exception from the lookup, the backend call or the hand-off is logged with its
        // message and then passed to the callback.
        messageBuilder = new StringBuilder();
        messageBuilder.append("Error scheduling event ");
        messageBuilder.append(exception.getMessage());
        s4.b_2.f.warning(messageBuilder.toString());
        callback.a(exception);
        return;
      }
    case 3: 
      ArticleContextPopup popup = (ArticleContextPopup)this.arg1;
      Article article = (Article)this.arg2;
      Set selection = (Set)this.arg3;
      CollectionState listener = (CollectionState)this.arg4;
      // Combine both loads and deliver the result on the main thread
      Single combined = Single.zip(popup.collectionsManager.fetchArticleCollections(popup.service, article.getArticleId()), popup.collectionsManager.loadCollections(popup.service), new CollectionsUpdater(popup, 1));
      // Converting to a Completable drops the zipped value, so UpdateTask sees only completion or
      // error. Adding the subscription to popup.disposables lets the popup dispose of it.
      popup.disposables.add(new CompletableFromSingle<>(combined).observeOn(AndroidSchedulers.mainThread()).subscribe(new UpdateTask(popup, article, selection, listener)));
      return;
    }
    AnimatedPagePreview.PreviewTarget target = (AnimatedPagePreview.PreviewTarget)this.arg1;
    Drawable drawable = (Drawable)this.arg2;
    AnimationSet outAnimation = (AnimationSet)this.arg3;
    AnimationSet inAnimation = (AnimationSet)this.arg4;
    // The image is replaced before either animation begins. The outgoing and incoming views then
    // start their animations back to back.
    target.outer.imageView.setImageDrawable(drawable);
    target.outer.outView.startAnimation(outAnimation);
    target.outer.inView.startAnimation(inAnimation);
  }
}
