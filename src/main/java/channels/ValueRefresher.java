/*
 * Kotlin one-argument function that stores the Resource it receives as the view model's
 * channelsResult and then calls publishChannels. A newly arrived favourites result is therefore
 * combined with the newspapers state at once.
 */
package channels;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import app.core.Resource;

public final class ValueRefresher extends Lambda implements Function1
{
    public final ChannelsViewModel viewModel;
    
    public ValueRefresher(final ChannelsViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
    
    @Override
    public Object invoke(final Object o) {
        final Resource channelsResult = (Resource)o;
        final ChannelsViewModel viewModel = this.viewModel;
        // Stored before publishing, because publishChannels reads channelsResult from the view
        // model rather than taking it as an argument.
        viewModel.channelsResult = channelsResult;
        ChannelsViewModel.publishChannels(viewModel);
        return Unit.INSTANCE;
    }
}
