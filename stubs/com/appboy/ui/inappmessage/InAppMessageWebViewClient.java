package com.appboy.ui.inappmessage;

/**
 * Stand-in for the Braze SDK's in-app message web client. It logs nothing, sends nothing and shows no in-app
 * messages: each call does nothing.
 */
public class InAppMessageWebViewClient {

    public static void a(InAppMessageWebViewClient client) { }
}
