/*
 * Packs one of fifteen deferred actions into a single Runnable. Each constructor fixes an action
 * code from 0 to 14 and stores two operands. run() switches on that code, casts the operands back
 * to the types that constructor took and performs the matching call. The operands are typed only
 * as Object, so each case's casts must agree with the constructor that sets its code. A mismatch
 * shows up as a ClassCastException when the task runs, not when it is built.
 */
package app.events;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.animation.AccelerateDecelerateInterpolator;

import animation.WeakViewUpdateListener;

import bo.app.b2_2;
import bo.app.p3_2;

import com.appboy.Appboy;
import com.appboy.events.IEventSubscriber;
import com.appboy.events.IValueCallback;
import com.evsanor.pressreader.android.newspaperview.LoadingAnimation;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.pelridor.PelriDor;
import com.evsanor.pressreader.android.reading.pelridor.PelriDorFragment;
import com.evsanor.pressreader.android.view.PagesView;

import app.reading2.Article;
import dialogs.DialogController;

import java.lang.ref.WeakReference;
import java.util.Map;

import pages.PagesLoader;
import preferences.PrefStore;
import results.SaveResult;
import app.di2.ServiceLocator;

public final class ActionRunnable
  implements Runnable
{
  /**
   * Selects the branch in run(). Code 14 has no case label of its own and is handled by the
   * default branch.
   */
  public final int action;
  /**
   * Usually the receiver of the action. Its runtime type depends entirely on which constructor set
   * the action code.
   */
  public final Object arg1;
  public final Object arg2;
  
  public ActionRunnable(IEventSubscriber paramIEventSubscriber, Object paramObject)
  {
    this.action = 1;
    this.arg1 = paramIEventSubscriber;
    this.arg2 = paramObject;
  }
  
  public ActionRunnable(Appboy paramAppboy, IValueCallback paramIValueCallback)
  {
    this.action = 2;
    this.arg1 = paramAppboy;
    this.arg2 = paramIValueCallback;
  }
  
  public ActionRunnable(Appboy paramAppboy, Intent paramIntent)
  {
    this.action = 3;
    this.arg1 = paramAppboy;
    this.arg2 = paramIntent;
  }
  
  public ActionRunnable(p3_2 paramDispatcher, b2_2 paramEvent)
  {
    this.action = 0;
    this.arg1 = paramDispatcher;
    this.arg2 = paramEvent;
  }
  
  public ActionRunnable(ArticleContextPopup paramArticleContextPopup, SaveResult paramSaveResult)
  {
    this.action = 8;
    this.arg1 = paramArticleContextPopup;
    this.arg2 = paramSaveResult;
  }
  
  public ActionRunnable(o9.t_2 paramProvider, ma.b_2 paramValue)
  {
    this.action = 6;
    this.arg1 = paramProvider;
    this.arg2 = paramValue;
  }
  
  public ActionRunnable(PagesView paramPagesView, PagesLoader.Result paramResult)
  {
    this.action = 14;
    this.arg1 = paramPagesView;
    this.arg2 = paramResult;
  }
  
  /**
   * Only the weak reference is read by run(). The animators themselves come from the static
   * LoadingAnimation.animators array.
   */
  public ActionRunnable(LoadingAnimation paramLoadingAnimation, WeakReference paramWeakReference)
  {
    this.action = 7;
    this.arg1 = paramLoadingAnimation;
    this.arg2 = paramWeakReference;
  }
  
  public ActionRunnable(DialogController.DialogActionHandler paramDialogActionHandler, String paramString)
  {
    this.action = 13;
    this.arg1 = paramDialogActionHandler;
    this.arg2 = paramString;
  }
  
  public ActionRunnable(PelriDor paramController, Article paramArticle)
  {
    this.action = 9;
    this.arg1 = paramController;
    this.arg2 = paramArticle;
  }
  
  /**
   * For code 10, run() reads the key trendTextFilter from this map.
   */
  public ActionRunnable(PelriDor paramController, Map paramMap)
  {
    this.action = 10;
    this.arg1 = paramController;
    this.arg2 = paramMap;
  }
  
  public ActionRunnable(PelriDor.ArticleCallback paramArticleCallback, Article paramArticle)
  {
    this.action = 11;
    this.arg1 = paramArticleCallback;
    this.arg2 = paramArticle;
  }
  
  /**
   * For code 12, run() reads the keys artid, action and bookmarkId from this map.
   */
  public ActionRunnable(PelriDorFragment.BookmarkBridge paramBookmarkBridge, Map paramMap)
  {
    this.action = 12;
    this.arg1 = paramBookmarkBridge;
    this.arg2 = paramMap;
  }
  
  public ActionRunnable(Appboy paramAppboy, Activity paramActivity)
  {
    this.action = 5;
    this.arg1 = paramAppboy;
    this.arg2 = paramActivity;
  }
  
  public ActionRunnable(Appboy paramAppboy, Context paramContext)
  {
    this.action = 4;
    this.arg1 = paramAppboy;
    this.arg2 = paramContext;
  }
  
  public void run()
  {
    int i = this.action;
    // Stays null, so that code 12 reports any non-added change with a null bookmark id.
    String removedBookmarkId = null;
    switch (i)
    {
    case 0: 
      p3_2.b((p3_2)this.arg1, (b2_2)this.arg2);
      return;
    case 1: 
      bo.app.x_2.a((IEventSubscriber)this.arg1, this.arg2);
      return;
    case 2: 
      Appboy.G((Appboy)this.arg1, (IValueCallback)this.arg2);
      return;
    case 3: 
      Appboy.z((Appboy)this.arg1, (Intent)this.arg2);
      return;
    case 4: 
      Appboy.H((Appboy)this.arg1, (Context)this.arg2);
      return;
    case 5: 
      Appboy.n((Appboy)this.arg1, (Activity)this.arg2);
      return;
    case 6: 
      o9.t_2 provider = (o9.t_2)this.arg1;
      ma.b_2 value = (ma.b_2)this.arg2;
      // Guards a one-shot hand-off: the state must still equal o9.s_2.a, otherwise a second
      // provide throws before anything is changed.
      if (provider.b != o9.s_2.a) {
        throw new IllegalStateException("provide() can be called only once.");
      }
      ma.a_2.a_3 pendingHandler;
      // Taking the pending handler, clearing it and storing the value happen together under the
      // provider's monitor. The handler is then called after the lock is released.
      synchronized (provider)
      {
        pendingHandler = provider.a;
        provider.a = null;
        provider.b = value;
      }
      pendingHandler.a(value);
      return;
    case 7: 
      WeakReference viewReference = (WeakReference)this.arg2;
      ValueAnimator[] animators = LoadingAnimation.animators;
      // Each animator starts 300 ms after the previous one
      int startDelay = 500;
      // Restarts every shared animator from scratch, and cancelling and removing old listeners
      // keeps an earlier run from updating a stale view. For example, three animators would start
      // after 500, 800 and 1100 ms.
      for (ValueAnimator animator : animators)
      {
        animator.cancel();
        animator.removeAllUpdateListeners();
        animator.setDuration(1000L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setStartDelay(startDelay);
        startDelay += 300;
        // The listener is given only the weak reference to the view, never a strong one.
        animator.addUpdateListener(new WeakViewUpdateListener(viewReference));
        animator.start();
      }
      return;
    case 8: 
      ((ArticleContextPopup)this.arg1).handleSaveResult((SaveResult)this.arg2);
      return;
    case 9: 
      ((ArticleHtmlWebViewRoot)((PelriDor)this.arg1).webRoot).openArticle((Article)this.arg2);
      return;
    case 10: 
      Map trendArgs = (Map)this.arg2;
      PrefStore prefStore = ServiceLocator.getInstance().getPreferences();
      String trendTextFilter = (String)trendArgs.get("trendTextFilter");
      prefStore.reload();
      throw null;
    case 11: 
      ((ArticleHtmlWebViewRoot)((PelriDor.ArticleCallback)this.arg1).outer.webRoot).openArticle((Article)this.arg2);
      return;
    case 12: 
      PelriDorFragment.BookmarkBridge bridge = (PelriDorFragment.BookmarkBridge)this.arg1;
      Map bookmarkArgs = (Map)this.arg2;
      // The bookmark id is passed only when action equals "added". Any other value, including a
      // missing key, gives null; for example, action "removed" calls onBookmarkChanged(artid,
      // null).
      bridge.outer.bookmarkListener.onBookmarkChanged((String)bookmarkArgs.get("artid"),
          "added".equals(bookmarkArgs.get("action")) ? (String)bookmarkArgs.get("bookmarkId") : removedBookmarkId);
      return;
    case 13: 
      DialogController.DialogActionHandler actionHandler = (DialogController.DialogActionHandler)this.arg1;
      String url = (String)this.arg2;
      try
      {
        // Builds an ACTION_VIEW intent for the URL and starts it from the context of the handler's
        // owner.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        actionHandler.owner.getContext().startActivity(intent);
      }
      catch (ActivityNotFoundException localActivityNotFoundException) {}
      return;
    default: 
      // Reached for code 14. The new adapter is installed before scrolling, so the selection index
      // refers to the freshly loaded items.
      PagesView pagesView = (PagesView)this.arg1;
      PagesLoader.Result result = (PagesLoader.Result)this.arg2;
      pagesView.setAdapter(pagesView.new PagesAdapter(result.items));
      pagesView.scrollToSelection(result.selection);
      return;
    }
  }
}
