/*
 * Static helpers for ad and page code: size and URI checks, sending script statements to a
 * MessageSink, building Request objects, deferring work on a view until it is laid out, and
 * reading the state of an app.core.Resource. The methods share no state, and none of them needs to
 * be called in any particular order.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.internal.ads.xe_2;

import checks.NullChecks;

import kotlin.jvm.functions.Function1;

import java.util.Collections;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import observers.LayoutChangeObserver;
import ui.view.ViewAnimatorHelper;
import ui.view.ViewTags;
import ui.view.ViewUtils;

import kotlin.Unit;

import internal.AsyncResult;
import internal.CallableAdapter;
import internal.Executor2;
import internal.MessageSink;
import ads.internal.Priority;

import logging.Logger2;

import requests.Request;

public final class AdUtils {

    /**
     * Integer.MIN_VALUE stands for an unset size, so both sides must be set and fit within 512 by
     * 384. For example, 600 by 300 fails on width, while other negative values pass.
     */
    public static boolean isValidSize(int inputWidth, int inputHeight) {
        return inputWidth != Integer.MIN_VALUE && inputHeight != Integer.MIN_VALUE && inputWidth <= 512 && inputHeight <= 384;
    }

    /**
     * A null URI gives false. Otherwise both the scheme "content" and the authority "media" must
     * match exactly.
     */
    public static boolean isMediaContentUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * The call falls back to an empty function, so a page without AFMA_ReceiveMessage ignores the
     * event instead of throwing. For example, eventType "x" with {"a":1} sends
     * (window.AFMA_ReceiveMessage || function() {})('x',{"a":1});.
     */
    public static void dispatchAfmaEvent(MessageSink msgSink, String eventType, JSONObject eventData) {
        StringBuilder sb = Concat.of("(window.AFMA_ReceiveMessage || function() {})('", eventType, "',", eventData.toString(), ");");
        String lgEvtTnsStmt = String.valueOf(sb.toString());
        Logger2.log(lgEvtTnsStmt.length() != 0 ? "Dispatching AFMA event: ".concat(lgEvtTnsStmt) : new String("Dispatching AFMA event: "));
        msgSink.send(sb.toString());
    }

    /**
     * The request always gets Priority.DEFAULT and an empty list, and the given jsCore goes in as
     * its first argument.
     */
    public static final <O> Request newRequest(AsyncResult<O> result, Object jsObject, Priority jsCore) {
        return new Request(jsCore, jsObject, Priority.DEFAULT, Collections.emptyList(), result);
    }

    /**
     * The task is submitted to state2 as soon as the request is built, not when the request is
     * later used.
     */
    public static final <O> Request newCallableRequest(Callable<O> task, Executor2 state2, Object jsObject, Priority jsCore) {
        return new Request(jsCore, jsObject, Priority.DEFAULT, Collections.emptyList(), state2.submit(task));
    }

    public static final Request newRequestFromXe(xe_2 xe, Executor2 state2, Object jsObject, Priority jsCore) {
        return newCallableRequest(new CallableAdapter(xe), state2, jsObject, jsCore);
    }

    public static final LayoutInflater layoutInflaterOf(View view) {
        Context context = view.getContext();
        NullChecks.checkValue(context, "context");
        return ViewUtils.layoutInflater(context);
    }

    /**
     * If the view is already laid out and has no pending layout, block runs at once on this
     * thread. Otherwise it is handed to a LayoutChangeObserver that is registered on the view.
     */
    public static final void whenLaidOut(View view, Function1<? super View, Unit> block) {
        WeakHashMap<View, ViewAnimatorHelper> weakHashMap = ViewTags.viewRefs;
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            block.invoke(view);
        } else {
            view.addOnLayoutChangeListener(new LayoutChangeObserver(block));
        }
    }

    /*
     * Sends a call statement of the form name(args); to the sink.
     *
     * @param msgSink the sink that receives the statement.
     * @param eventName the name of the function to call.
     * @param eventData the argument text.
     */
    public static void dispatchCall(MessageSink msgSink, String eventName, String eventData) {
        // The capacity counts the 3 added characters "(" and ");". String.valueOf counts a null
        // eventData as "null", so eventName "f" with "1" sends "f(1);".
        StringBuilder builder = new StringBuilder(eventName.length() + 3 + String.valueOf(eventData).length());
        msgSink.send(StringParts.concat(builder, eventName, "(", eventData, ");"));
    }

    /** A list may load its data unless a load is already running (a null state counts as idle). */
    public static boolean canLoad(app.core.Resource resource) {
        return !ResourceHelper.isLoading(resource);
    }

    /** The article search has no result to show: it failed, or there is none yet. */
    public static boolean isArticleSearchJsonError(app.core.Resource resource) {
        return resource == null || ResourceHelper.isError(resource);
    }

    /**
     * Looks the class up by name through the bootstrap loader without initialising it, and takes
     * any Exception to mean the class is not available.
     */
    public static boolean isAndroidAvailable() {
        boolean androidAvailable;
        try {
            Class.forName("android.app.Application", false, null);
            androidAvailable = true;
        } catch (Exception e) {
            androidAvailable = false;
        }
        return androidAvailable;
    }

    /** The resource has finished loading successfully. */
    public static boolean isLoaded(app.core.Resource<?> resource) {
        // Loading and error states give false, and so does null, because instanceof is false for
        // null.
        return resource instanceof app.core.Resource.Success;
    }
}
