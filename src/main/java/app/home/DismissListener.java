/*
 * Dialog button handler that only dismisses the dialog. It holds no state, so one shared INSTANCE
 * serves every caller.
 */
package app.home;

import android.content.DialogInterface;

public final class DismissListener  implements DialogInterface.OnClickListener {


    public static final DismissListener INSTANCE=new DismissListener();
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
