package com.evsanor.pressreader.android.accounts.registration.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sign-up form. It follows the state of the reader's subscription, which decides what the
 * form offers after the account is created.
 */
public class CreateAccountView extends BaseUserInfoView {
    public int subscriptionState;

    public CreateAccountView(Context context) {
        super(context);
    }

    public CreateAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onSubscriptionStateChanged(int state) {
        subscriptionState = state;
    }
}
