/*
 * Kotlin one-argument function that ignores its argument, calls publishChannels for the view model
 * and returns Unit. loadChannels passes it to both the success and the error consumer of the
 * services load.
 */
package channels;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

public final class ResultRefresher extends Lambda implements Function1
{
    public final ChannelsViewModel viewModel;
    
    public ResultRefresher(final ChannelsViewModel viewModel) {
        // super(1) declares the lambda's arity as one argument.
        super(1);
        this.viewModel = viewModel;
    }
    
    @Override
    public Object invoke(final Object o) {
        ChannelsViewModel.publishChannels(this.viewModel);
        return Unit.INSTANCE;
    }
}
