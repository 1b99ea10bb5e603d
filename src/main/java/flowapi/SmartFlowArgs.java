package flowapi;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/**
 * What a reading flow is set up with: the library item it reads (PelriDor mode) and the title of
 * the home feed it shows (TopNews mode).
 */
public class SmartFlowArgs {
    public LibraryItem libraryItem;
    public String title;
}
