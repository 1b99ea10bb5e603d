package com.appboy.models.cards;

/**
 * Stand-in for the Braze SDK's content card. None is ever received.
 */
public class BannerImageCard {
}
