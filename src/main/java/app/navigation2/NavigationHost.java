package app.navigation2;

import android.content.Intent;

import com.bluelinelabs.conductor.Router;

public interface NavigationHost {
    Router getActiveRouter();
    Router getRootRouter();
    void onActivityResult2(int requestCode, int resultCode, Intent data);
}
