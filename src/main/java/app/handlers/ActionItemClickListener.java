/*
 * One menu click listener whose kind field selects the action. Kind 0 flips the new-article-view
 * preference, remembers an article title from the current page in
 * NewspaperView.pendingArticleTitle and recreates the view; kind 1 flips the full-screen highlight
 * setting and redraws the page. The article popup constructor sets kind 2, which either runs the
 * popup's primary action or launches the preference store screen.
 */
package app.handlers;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import app.reading2.Article;
import app.reading2.Issue;
import deviceid.AppConfig;
import deviceid.UserSettings;
import app.di2.ServiceLocator;
import menu.MenuAction;
import publications.home.ListPopup;

import java.util.List;

public final class ActionItemClickListener
    implements MenuAction.OnClickListener
{

	/**
	 * target and item hold either a NewspaperView and its ListPopup or an ArticleContextPopup and
	 * its Article, cast back in onClick according to kind.
	 */
	public final Object target;
	public final Object item;
	public final int kind;

    public ActionItemClickListener(NewspaperView newspaperview, ListPopup listPopup, int i) {
    	kind = i;
        target = newspaperview;
        item = listPopup;
    }

    public ActionItemClickListener(ArticleContextPopup articlecontextpopup, Article article)
    {
    	kind = 2;
        target = articlecontextpopup;
        item = article;
    }

    @Override
    public final void onClick(View view, MenuAction action, int i)
    {
    	NewspaperView newspaperview;
    	ArticleContextPopup articlecontextpopup;
    	ListPopup listPopup;
    	boolean flag = false;
    	Article article;
    	Object obj;
    	
        switch(kind) {
        case 0:
        	newspaperview = (NewspaperView)target;
            listPopup = (ListPopup)item;            
            String s = NewspaperView.pendingArticleTitle;
            newspaperview.dismissPopup(listPopup);
            UserSettings usersettings = newspaperview.userSettings;
            flag = !usersettings.isNewArticleView();
            usersettings.preferences.edit().putBoolean("new_article_view", flag).apply();
            article = newspaperview.readingView.getArticle();
            // The reading view's article is kept only if its secondaryImage sits on the current
            // page; otherwise the first article of the current page is used, and with none
            // pendingArticleTitle is left unchanged.
            if((article == null || article.secondaryImage == null || article.secondaryImage.index != newspaperview.libraryItem.currentPage)){
            	article = null;
            }
            
            obj = article;
            if(article == null){
            	obj = newspaperview.libraryItem;
            	obj = ((LibraryItem) (obj)).document.getPage(((LibraryItem) (obj)).currentPage).articles;
            	if(obj != null && !((List) (obj)).isEmpty())
            		obj = (Article)((List) (obj)).get(0);
            	else
            		obj = null;
            }
            
            if(obj != null)
            	NewspaperView.pendingArticleTitle = ((Article) (obj)).getShortTitle();
            // The title sits in a static field, which outlives this instance across recreate(),
            // and recreate() rebuilds the screen with the new preference.
            newspaperview.recreate();
            break;
        case 1:
	        newspaperview = (NewspaperView)target;
	        listPopup = (ListPopup)item;        
	        s = NewspaperView.pendingArticleTitle;
	        newspaperview.dismissPopup(listPopup);
	        usersettings = newspaperview.userSettings;
	        // ^= true flips the in-memory flag, and the same value is then saved under
	        // show_highlight_full_screen.
	        boolean flagr = usersettings.showHighlightFullScreen ^= true;
	        usersettings.preferences.edit().putBoolean("show_highlight_full_screen", flagr).apply();
	        view = newspaperview.getCurrentPageView();
	        if(view != null)
	            view.invalidate();
	        break;
        default:
	        articlecontextpopup = (ArticleContextPopup)target;
			article = (Article)item;
			i = ArticleContextPopup.popupStyle;
			articlecontextpopup.dismiss();
			// flag4 starts true when there is no article or its issue has no local item, and it
			// survives only for a non-Free user whose popup service is active; in that case the
			// preference store is launched instead of the primary action. Example: an article
			// whose issue has a local item always goes to onPrimaryAction.
			boolean flag4;
			if(article != null)
			{
			    Issue issue = article.publication;
			    if(issue != null && issue.getLocalItem() != null)
			        flag4 = false;
			    else
			        flag4 = true;
			} else
			{
			    flag4 = true;
			}
			AppConfig appconfig = ServiceLocator.getInstance().getAppSettings();
			if(flag4 && appconfig.userInfo.userType != AppConfig.UserType.Free && articlecontextpopup.service.isActive())
			    flag4 = true;
			else
			    flag4 = false;
			
			if(flag4){
				ServiceLocator.getInstance().getPreferenceStore().launch(articlecontextpopup.context);
				return;
			}
			articlecontextpopup.listener.onPrimaryAction();
			break;
        }
    }
}
