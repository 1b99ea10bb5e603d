/*
 * Dialog click handler that turns a CalendarEvent into a calendar edit Intent. The Intent carries
 * the event's title, location, description and any set times, and is passed with the event's own
 * context to AppGlobals.instance.utils.k.
 */
package ads.internal;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

import ads.runtime.AppGlobals;

public final class CalendarEventListener implements DialogInterface.OnClickListener
{
    public final CalendarEvent eventData;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        CalendarEvent event = this.eventData;
        Intent editIntent = (new Intent("android.intent.action.EDIT")).setData(CalendarContract.Events.CONTENT_URI);
        editIntent.putExtra("title", event.title);
        editIntent.putExtra("eventLocation", event.location);
        editIntent.putExtra("description", event.description);
        // Only times above -1 are added, so -1 marks an unset time. An event with startTime -1
        // opens with no beginTime extra.
        if (event.startTime > -1L)
        {
            editIntent.putExtra("beginTime", event.startTime);
        }

        if (event.endTime > -1L)
        {
            editIntent.putExtra("endTime", event.endTime);
        }

        // A new task is needed to start an activity from a context that is not an activity.
        editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the context stored in the event rather than the dialog, and the clicked button
        // index plays no part.
        AppGlobals.instance.utils.k(this.eventData.context, editIntent);
    }

    public CalendarEventListener(CalendarEvent eventData)
    {
        this.eventData = eventData;
    }
}
