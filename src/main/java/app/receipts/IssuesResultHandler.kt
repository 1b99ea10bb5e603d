package app.receipts

import app.lorlavia.DqError
import app.lorlavia.DqResponse
import com.evsanor.pressreader.android.network.request.Success
import io.reactivex.functions.Consumer
import app.core.ErrorResult
import model.Loaded

class IssuesResultHandler<T : Any>(val viewModel: PaymentViewModel) : Consumer<DqResponse<T>> {

    /**
     * Any response that is not a DqError is cast to Success, and that cast throws for any other
     * type.
     */
    override fun accept(dqResponse: DqResponse<T>) = viewModel.subscriptionStatus.postValue(
            when (dqResponse.response) {
                is DqError -> ErrorResult((dqResponse.response as DqError).exception)
                else -> {
                    (dqResponse.response as Success).xml.getChild("receipts").children.firstOrNull { "1" == it.attributes["is-new-order"] }?.let {
                        Loaded(when {
                            viewModel.issuesResponse.downloadable -> PaymentFlow.Result.Found(viewModel.issuesResponse)
                            else -> PaymentFlow.Result.Other(viewModel.issuesResponse)
                        })
                    } ?: Loaded(PaymentFlow.Result.Empty)
                }
            })
}
