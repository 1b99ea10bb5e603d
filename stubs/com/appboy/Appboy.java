/*
 * Each method returns nothing, null or its own Uri argument unchanged, so any caller that reads a
 * result from a, o or y gets null.
 */
package com.appboy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import bo.app.c2_2;
import bo.app.s_2;
import com.appboy.events.IValueCallback;
import com.appboy.models.outgoing.AppboyProperties;
import org.json.JSONObject;

/**
 * Stand-in for the Braze SDK's entry point, with the static bodies of its background tasks that the app's
 * shared task classes call. It logs nothing, sends nothing and shows no in-app messages: each call does
 * nothing.
 */
public class Appboy {

    public static Object a(Appboy appboy) { return null; }

    /** The endpoint provider's answer: the URI unchanged. */
    public static Uri a(String endpoint, Uri uri) { return uri; }

    public static void b(Appboy appboy, String value) { }

    public static void c(Appboy appboy, String value) { }

    public static void d(Appboy appboy) { }

    public static void e(Appboy appboy, String first, String second, String third) { }

    public static void f(Appboy appboy, String first, String second) { }

    public static void g(Appboy appboy, c2_2 value) { }

    public static void i(Appboy appboy, String value, s_2 extra) { }

    public static void j(Appboy appboy) { }

    public static void k(Appboy appboy, String value) { }

    public static void l(Appboy appboy, String first, String second) { }

    public static void n(Appboy appboy, Activity activity) { }

    public static Object o(Appboy appboy) { return null; }

    public static void p(Appboy appboy) { }

    public static void q(Appboy appboy) { }

    public static void r(Appboy appboy) { }

    public static void s(Appboy appboy, String value, boolean flag) { }

    public static void t(Appboy appboy, String value) { }

    public static void u(Appboy appboy, boolean flag) { }

    public static void v(Appboy appboy, boolean flag) { }

    public static void x(Appboy appboy) { }

    public static Object y(Appboy appboy, JSONObject json) { return null; }

    public static void z(Appboy appboy, Intent intent) { }

    public static void A(Appboy appboy, c2_2 value) { }

    public static void B(Appboy appboy, String value, AppboyProperties properties) { }

    public static void C(Appboy appboy, boolean flag) { }

    public static void D(Appboy appboy) { }

    public static void G(Appboy appboy, IValueCallback callback) { }

    public static void H(Appboy appboy, Context context) { }
}
