/*
 * Turns a DqResponse into a status and posts it to viewModel.subscriptionStatus. An error becomes
 * ErrorResult. A success is searched for a new order among its receipts and becomes a Download,
 * Open or NothingToRestore action.
 */
package app.receipts

import app.lorlavia.DqError
import app.lorlavia.DqResponse
import app.lorlavia.DqSuccess
import io.reactivex.functions.Consumer
import app.core.ErrorResult
import app.core.BecauseState

class IssuesResultHandler<T : Any>(val viewModel: PaymentViewModel) : Consumer<DqResponse> {

    /**
     * Any response that is not a DqError is cast to DqSuccess, and that cast throws for any other
     * type.
     */
    override fun accept(dqResponse: DqResponse) = viewModel.subscriptionStatus.postValue(
            when (dqResponse.result) {
                is DqError -> ErrorResult((dqResponse.result as DqError).exception)
                else -> {
                    (dqResponse.result as DqSuccess).xml.getChild("receipts").children.firstOrNull { "1" == it.attributes["is-new-order"] }?.let {
                        // The first receipt child whose is-new-order attribute equals "1" decides
                        // the result. When none matches, or the receipts list is empty,
                        // NothingToRestore is posted.
                        BecauseState(when {
                            // Downloadable issues get Download and all others get Open, and both
                            // carry the view model's current issuesResponse.
                            viewModel.issuesResponse.downloadable -> IssueHubDelegate.Action.Download(viewModel.issuesResponse)
                            else -> IssueHubDelegate.Action.Open(viewModel.issuesResponse)
                        })
                    } ?: BecauseState(IssueHubDelegate.Action.NothingToRestore.INSTANCE)
                }
            })
}
