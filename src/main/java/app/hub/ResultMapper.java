/*
 * Reacts to a latest-issues Resource. Only a success with a non-empty issue list, while a
 * newspaper is selected, leads anywhere. In edition mode the issues go to PostResultsAction
 * through runWhenReady. Otherwise the issues are paired with supplements and regional editions
 * loaded together. Every other case just returns Unit.
 */
package app.hub;

import app.ads.ResourceChecks;
import app.core.Resource;

import com.evsanor.pressreader.android.core.catalog.Publication;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import java.util.List;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Single;

public final class ResultMapper extends Lambda implements Function1 {
    public final PublicationDetailsViewModel owner;

    public ResultMapper(PublicationDetailsViewModel owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        Resource it = (Resource) o;
        Intrinsics.checkNotNullParameter(it, "it");
        if (ResourceChecks.isSuccess(it)) {
            PublicationDetailsViewModel viewModel = owner;
            List latestIssues = (List) it.getData();
            if (latestIssues != null && !latestIssues.isEmpty()) {
                Publication selected = viewModel.currentNewspaper.getValue();
                if (selected != null) {
                    if (viewModel.editionMode) {
                        viewModel.runWhenReady(new PostResultsAction(viewModel, latestIssues));
                    } else {
                        // Loads supplements and regional editions together before showing the issues.
                        viewModel.disposables.add(Single.zip(
                                viewModel.loadRelatedNewspapers(selected, PublicationDetailsViewModel.FilterMode.SUPPLEMENTS),
                                viewModel.loadRelatedNewspapers(selected, PublicationDetailsViewModel.FilterMode.REGIONAL_EDITIONS),
                                SupplementsRegionalZipper.instance)
                                .subscribe(new ResultsConsumer<>(viewModel, latestIssues), Functions.ON_ERROR_MISSING));
                    }
                    // Called once the posting or the zip has been started, in both branches.
                    viewModel.onIssuesLoaded();
                }
            }
        }

        return Unit.INSTANCE;
    }
}
