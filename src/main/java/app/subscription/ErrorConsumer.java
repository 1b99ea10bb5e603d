/*
 * Rx consumer that ignores the value it receives and asks the presenter to show its network error
 * dialog, for every kind.
 */
package app.subscription;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the network error dialog when a request fails.
 */
public final class ErrorConsumer implements Consumer {

  public final int kind;
  public final PremiumTrialPresenter owner;

  /**
   * The value t is never read; both branches behave the same.
   */
  @Override
  public final void accept(final Object t) {
      switch (kind) {
          case 0:
              this.owner.showNetworkErrorDialog();
              break;
          default:
              this.owner.showNetworkErrorDialog();
              break;
      }
  }

  public ErrorConsumer(PremiumTrialPresenter presenter, int kind) {
    this.kind = kind;
    this.owner = presenter;
  }
}
