package app.bookmark.edit;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import actions.ActionEvents;
import app.di2.ServiceLocator;
import app.payment.form.ResultConsumer;
import app.reading2.Article;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.ErrorLogger;

/**
 * Offers the languages an article can be read in and hands the reader's pick on. The list comes
 * from the service once per run and is shared by every host; the reader's default languages come
 * first, and "show original" heads the list when the article is shown translated. In the PelriDor
 * preview the article dialog opens at once, untranslated.
 */
public class ArticleDialogHost {

    /** Told of the language picked; each implementer handles the call it cares about. */
    public interface ArticleDialogCallback {
        /** Shows the article in a dialog, in the language picked (null: as it is). */
        default void showDialog(ActionEvents.ActionEvent actionEvent) {
        }

        default void onResult(ActionEvents.ActionEvent result) {
            showDialog(result);
        }
    }

    /** Told of the language picked. */
    public interface OnTranslationSelected {
        void onTranslationSelected(ActionEvents.ActionEvent option);
    }

    /** The languages the service translates into; null until loaded. */
    public static ActionEvents translations;
    /** The reader's default language codes, from the configuration; null until known. */
    public static Set<String> defaultLanguages;

    public final Context context;
    /** The "show original" choice, or null when the article is shown in its own language. */
    public final ActionEvents.ActionEvent originalOption;
    public Article article;
    public PreviewMode mode;
    public Publication newspaper;
    public LibraryItem libraryItem;
    public ArticleDialogCallback listener;
    public ArticleDialogCallback callback;
    public OnTranslationSelected onTranslationSelected;
    public Disposable loading;

    public ArticleDialogHost(Context context, ActionEvents.ActionEvent originalOption) {
        this.context = context;
        this.originalOption = originalOption;
    }

    /** Shows the choice once the languages are known, loading them first when needed. */
    public void show() {
        if (translations != null || (mode == PreviewMode.PelriDor && listener != null)) {
            onTranslationsLoaded();
            return;
        }
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        if (service == null) {
            onTranslationsLoaded();
            return;
        }
        loading = new ServiceRequest(service, "articles/GetTranslationLanguages").get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(this), new ErrorLogger(this));
    }

    public void onTranslationsLoaded() {
        if (mode == PreviewMode.PelriDor && listener != null) {
            listener.showDialog(originalOption);
            return;
        }
        final List<ActionEvents.ActionEvent> options = buildOptions();
        if (options.isEmpty()) {
            return;
        }
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).displayName;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(newspaper != null && newspaper.title != null ? newspaper.title : context.getString(R.string.translate));
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                select(options.get(which));
            }
        });
        builder.show();
    }

    public void select(ActionEvents.ActionEvent option) {
        if (callback != null) {
            callback.onResult(option);
        }
        if (listener != null) {
            listener.showDialog(option);
        }
        if (onTranslationSelected != null) {
            onTranslationSelected.onTranslationSelected(option);
        }
    }

    // "Show original" first, then the default languages, then the others; the article's own
    // language and languages it cannot be translated into from its language are left out.
    private List<ActionEvents.ActionEvent> buildOptions() {
        List<ActionEvents.ActionEvent> options = new ArrayList<>();
        if (originalOption != null) {
            options.add(originalOption);
        }
        if (translations == null) {
            return options;
        }
        String from = article != null ? article.language : null;
        List<ActionEvents.ActionEvent> others = new ArrayList<>();
        for (ActionEvents.ActionEvent event : translations.events) {
            if (event.languageCode.equals(from)) {
                continue;
            }
            if (from != null && event.sourceLanguages.length > 0 && !Arrays.asList(event.sourceLanguages).contains(from)) {
                continue;
            }
            if (defaultLanguages != null && defaultLanguages.contains(event.languageCode)) {
                options.add(event);
            } else {
                others.add(event);
            }
        }
        options.addAll(others);
        return options;
    }
}
