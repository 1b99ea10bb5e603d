/*
 * Hub tile for a book. Opening it pushes the book's details screen onto the router found for the
 * given context, and the book reaches BookDetailsFragment as a serializable argument.
 */
package app.publications.hub;

import android.content.Context;
import android.os.Bundle;

import java.util.Objects;

import app.book.model.Book;

import app.books.ui.BookDetailsFragment;

import app.core.ServiceDetails;

import app.navigation2.ActivityRegistry;

import subscriptions.SubscriptionContainer;

import tiles.HubTile;

public final class HubItemTab extends HubTile {

    public final HubTabContext owner;
    public final Book book;

    public HubItemTab(HubTabContext controller, Book book, ServiceDetails serviceDetails, SubscriptionContainer subscriptions, String deepLinkDataUrl, int dayLimit, int downloadMode) {
        super(serviceDetails, subscriptions, deepLinkDataUrl, dayLimit, downloadMode, false, false, false, null, 480);

        this.owner = controller;
        this.book = book;
    }

    @Override
    public void open(Context context, boolean z) {
        com.bluelinelabs.conductor.Router router = ActivityRegistry.findRouter(context);
        // With no router found for the context, opening does nothing.
        if (router != null) {
            HubTabContext owner = this.owner;
            Book book = this.book;
            // A tab built with a null owner throws NullPointerException here, before any
            // navigation.
            Objects.requireNonNull(owner);
            Bundle args = new Bundle();
            // The details screen receives the book under the key ITEM_ID. The putSerializable call
            // also requires Book to be Serializable.
            args.putSerializable("ITEM_ID", book);

            BookDetailsFragment controller = new BookDetailsFragment(args);
            router.pushController(com.bluelinelabs.conductor.RouterTransaction.with(controller));
        }
    }

}
