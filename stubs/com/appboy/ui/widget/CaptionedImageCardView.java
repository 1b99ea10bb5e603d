package com.appboy.ui.widget;

import android.view.View;
import com.appboy.models.cards.CaptionedImageCard;

/**
 * Stand-in for the Braze SDK's content card view, with the static body of its click listener. It logs
 * nothing, sends nothing and shows no in-app messages: each call does nothing.
 */
public class CaptionedImageCardView {

    public static void b(CaptionedImageCardView view, CaptionedImageCard card, View clicked) { }
}
