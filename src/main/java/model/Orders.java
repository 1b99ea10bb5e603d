package model;

import android.app.Activity;

import app.core.OrderHelper;

/**
 * The order screen's name for the order types: Orders.OrderState is OrderHelper.OrderState (a
 * member class is inherited), so one state object serves the order helper and the order screen.
 * Never instantiated.
 */
public abstract class Orders extends OrderHelper {

    private Orders() {
        super((Activity) null, null, null, null, null, null, null, null, null, null);
    }
}
