/*
 * Menu click listener with two modes set by the constructor. For a NewspaperView it closes the
 * options popup and opens the options UI that matches the reading view; for an ArticleContextPopup
 * it closes the popup and runs its secondary action.
 */
package app.handlers;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot;

import app.bookmark.edit.OptionsSheet;
import app.flow.ArticleFlowView;
import menu.MenuAction;

public final class MenuItemClickListener implements MenuAction.OnClickListener {
    public final int kind;
    public final Object target;

    public MenuItemClickListener(NewspaperView newspaperview)
    {
        kind = 0;
        target = newspaperview;
    }

    public MenuItemClickListener(ArticleContextPopup articlecontextpopup)
    {
        kind = 1;
        target = articlecontextpopup;
    }

    @Override
    public final void onClick(View view, MenuAction action, int i)
    {
    	NewspaperView newspaperview;
    	OptionsSheet optionSmartSheet;
    	ArticleContextPopup articlecontextpopup;
    	switch(kind) {
    	case 0:
    		newspaperview = (NewspaperView)target;
            newspaperview.dismissPopup(newspaperview.optionsPopup);
            ArticleFlowView readingView = newspaperview.readingView;
            // An HTML web view root shows its own options and a native reading view gets a new
            // OptionsSheet; any other reading view gets nothing once the popup closes.
            if(readingView instanceof ArticleHtmlWebViewRoot)
                ((ArticleHtmlWebViewRoot)readingView).showOptions();
            else
                if(readingView instanceof NativePelriDor)
                {
                    optionSmartSheet = new OptionsSheet(newspaperview);
                    optionSmartSheet.show();
                }
            break;
    	default:
    		articlecontextpopup = (ArticleContextPopup)target;
            int j = ArticleContextPopup.popupStyle;
             // The popup is dismissed before its listener runs, so the secondary action starts
             // with the popup closed.
             articlecontextpopup.dismiss();
             articlecontextpopup.listener.onSecondaryAction();
             break;
    	}
    }
}
