package app.navigation2;

import android.content.Intent;

import com.bluelinelabs.conductor.i_2;

public interface NavigationHost {
    i_2 getActiveRouter();
    i_2 getRootRouter();
    void onActivityResult2(int requestCode, int resultCode, Intent data);
}
