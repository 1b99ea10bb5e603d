package app.order;

import io.reactivex.rxjava3.functions.Consumer;
import order.OrderViewModel;

/** Keeps the image address the thumbnail URL lookup found, for the order screen's covers. */
public final class OrderViewModelAction<T> implements Consumer<String> {

    public final OrderViewModel viewModel;

    public OrderViewModelAction(OrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(String url) {
        viewModel.thumbnailUrl = url != null ? url : "";
    }
}
