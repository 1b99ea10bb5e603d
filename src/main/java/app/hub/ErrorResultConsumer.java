package app.hub;

import app.ads.AdUtils;
import app.core.Resource;

public final class ErrorResultConsumer<T> implements yl.e_2 {
    public final PublicationDetailsViewModel viewModel;

    public ErrorResultConsumer(PublicationDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        androidx.lifecycle.q_2<Resource<String>> titleResult = viewModel.titleResult;
        // Turns every failure into an error resource through AdUtils.toErrorResource with the view
        // model's app.
        titleResult.l(AdUtils.toErrorResource(throwable, viewModel.app));
    }
}
