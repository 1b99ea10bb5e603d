package com.appboy;

import android.net.Uri;

/**
 * Stand-in for the Braze SDK's endpoint provider: maps an API endpoint to the one to use.
 */
public interface IAppboyEndpointProvider {

    Uri getApiEndpoint(Uri uri);
}
