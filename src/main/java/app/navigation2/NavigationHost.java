/*
 * Host contract exposing active and root Conductor routers and forwarding activity results.
 */
package app.navigation2;

import android.content.Intent;

import com.bluelinelabs.conductor.Router;

public interface NavigationHost {
    Router getActiveRouter();
    Router getRootRouter();
    void dispatchActivityResult(int requestCode, int resultCode, Intent data);
}
