package com.appboy.ui.inappmessage.listeners;

/**
 * Stand-in for the Braze SDK's web client state listener.
 */
public interface IWebViewClientStateListener {

    void g();
}
