package com.appboy.ui.widget;

import android.view.View;
import com.appboy.models.cards.ShortNewsCard;

/**
 * Stand-in for the Braze SDK's content card view, with the static body of its click listener. It logs
 * nothing, sends nothing and shows no in-app messages: each call does nothing.
 */
public class ShortNewsCardView {

    public static void b(ShortNewsCardView view, ShortNewsCard card, View clicked) { }
}
