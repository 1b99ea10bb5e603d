/*
 * Fluent builder that extends q1_2 and works on an l0_2 message kept in the inherited field b.
 * Every mutator first runs the same guard: when the inherited flag c is true, it calls the
 * inherited e() and sets c to false. Most mutators then pass b, cast to l0_2, and their argument
 * to one static l0_2 method, returning this for chaining. Adders that take a builder first turn it
 * into an element by calling k(). Getters read b directly.
 */
package app;

import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.q1_2;
import common.Dimens;
import java.util.Collections;
import java.util.List;

public final class MeasurementEventBuilder extends q1_2 {
    /**
     * Seeds the q1_2 superclass with l0_2.y1(); no field of the message is set here.
     */
    public MeasurementEventBuilder() {
        super(l0_2.y1());
    }

    /**
     * Forwards j unchanged to l0_2.N. No range or sign check is made at this level, and the same
     * holds for every other long and int setter below.
     */
    public final MeasurementEventBuilder setUptimeMillis(long j) {
        // The guard runs before b is read, so the static call always receives b as it stands after
        // e().
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.N((l0_2) this.b, j);
        return this;
    }

    /**
     * Forwards i to l0_2.t0 as given.
     */
    public final MeasurementEventBuilder setSequenceNumber(int i) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.t0((l0_2) this.b, i);
        return this;
    }

    public final MeasurementEventBuilder setTimestampMillis(long j) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.z0((l0_2) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setPriority(int i) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.w0((l0_2) this.b, i);
        return this;
    }

    /**
     * Converts messageBuilder through k() and a cast to g0_2 only after the guard has run. A null
     * builder, or a k() result of another type, therefore throws after e() may already have been
     * called.
     */
    public final MeasurementEventBuilder setItemBuilderAt(int i, MessageBuilder messageBuilder) {
        if (this.c) {
            e();
            this.c = false;
        }
        // Index i is passed to l0_2.I without any bounds check here.
        l0_2.I((l0_2) this.b, i, (g0_2) messageBuilder.k());
        return this;
    }

    /**
     * The dimens argument is never read, so the builder starts exactly as with the no-argument
     * constructor.
     */
    public MeasurementEventBuilder(Dimens dimens) {
        super(l0_2.y1());
    }

    public final MeasurementEventBuilder setSourceName(String str) {
        if (this.c) {
            e();
            this.c = false;
        }
        // The string goes to l0_2.J as given, with no null or empty check here; the other String
        // setters behave the same way.
        l0_2.J((l0_2) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setOriginName(String str) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.d0((l0_2) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setCountValue(long j) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.F((l0_2) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setDestinationName(String str) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.Z((l0_2) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setTotalBytes(long j) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.N0((l0_2) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setAppInstanceId(String str) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.X((l0_2) this.b, str);
        return this;
    }

    /**
     * The boolean goes to l0_2.R unchanged; setDebugFlag does the same through l0_2.a0.
     */
    public final MeasurementEventBuilder setConsentEnabled(boolean z) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.R((l0_2) this.b, z);
        return this;
    }

    public final MeasurementEventBuilder setUserIdValue(String str) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.G0((l0_2) this.b, str);
        return this;
    }

    /**
     * Takes no argument and passes only b to l0_2.F0.
     */
    public final MeasurementEventBuilder clearUserId() {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.F0((l0_2) this.b);
        return this;
    }

    public final MeasurementEventBuilder setSessionId(long j) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.C0((l0_2) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setRetryCount(long j) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.A0((l0_2) this.b, j);
        return this;
    }

    /**
     * Takes no argument; only b reaches l0_2.f0.
     */
    public final MeasurementEventBuilder clearParams() {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.f0((l0_2) this.b);
        return this;
    }

    /**
     * Readers such as this one skip the guard and call b directly, so they never trigger e() and
     * never reset c.
     */
    public final int getCount() {
        return ((l0_2) this.b).g1();
    }

    public final MeasurementEventBuilder setName(String str) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.P0((l0_2) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setLevel(int i) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.H((l0_2) this.b, i);
        return this;
    }

    public final MeasurementEventBuilder setDebugFlag(boolean z) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.a0((l0_2) this.b, z);
        return this;
    }

    public final MeasurementEventBuilder setDurationNanos(long j) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.y0((l0_2) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setVersion(int i) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.J0((l0_2) this.b, i);
        return this;
    }

    public final MeasurementEventBuilder setStartOffset(long j) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.x0((l0_2) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder clearHistory() {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.O0((l0_2) this.b);
        return this;
    }

    public final MeasurementEventBuilder setParamAt(int i, p0_2 param) {
        if (this.c) {
            e();
            this.c = false;
        }
        // Index i and param go straight to l0_2.u0; nothing here validates either.
        l0_2.u0((l0_2) this.b, i, param);
        return this;
    }

    public final MeasurementEventBuilder setLanguage(String str) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.I0((l0_2) this.b, str);
        return this;
    }

    /**
     * No bounds check happens here; i is handed to z1 as is.
     */
    public final p0_2 getParamAt(int i) {
        return ((l0_2) this.b).z1(i);
    }

    public final String getName() {
        return ((l0_2) this.b).B1();
    }

    /**
     * Reads w() from b directly, without the guard.
     */
    public final String getToken() {
        return ((l0_2) this.b).w();
    }

    /**
     * Returns an unmodifiable view rather than a copy. Callers cannot change the list through it,
     * but later changes to the list D() returned stay visible.
     */
    public final List getItemsList() {
        return Collections.unmodifiableList(((l0_2) this.b).D());
    }

    /**
     * Same view behaviour as getItemsList, over E().
     */
    public final List getValuesList() {
        return Collections.unmodifiableList(((l0_2) this.b).E());
    }

    /**
     * Returns k1() from b; getCount uses g1(), which is a separate call.
     */
    public final int getSize() {
        return ((l0_2) this.b).k1();
    }

    /**
     * Returns p1() straight from b; getLastTimestamp does the same with t1().
     */
    public final long getFirstTimestamp() {
        return ((l0_2) this.b).p1();
    }

    public final long getLastTimestamp() {
        return ((l0_2) this.b).t1();
    }

    /**
     * Returns the g0_2 element from w1(i) itself, not a builder; bounds are not checked here.
     */
    public final g0_2 getItemAt(int i) {
        return ((l0_2) this.b).w1(i);
    }

    /**
     * The iterable goes to l0_2.b0 without being copied or inspected here.
     */
    public final MeasurementEventBuilder addAllItems(Iterable iterable) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.b0((l0_2) this.b, iterable);
        return this;
    }

    /**
     * Passes the iterable to l0_2.r0 without copying or inspecting it.
     */
    public final MeasurementEventBuilder addAllValues(Iterable iterable) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.r0((l0_2) this.b, iterable);
        return this;
    }

    public final MeasurementEventBuilder setTag(String str) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.L0((l0_2) this.b, str);
        return this;
    }

    /**
     * Passes the iterable to l0_2.K, whereas addParam and addValue add one element at a time
     * through l0_2.v0.
     */
    public final MeasurementEventBuilder addAllParams(Iterable iterable) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.K((l0_2) this.b, iterable);
        return this;
    }

    public final MeasurementEventBuilder setOrigin(String str) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.T((l0_2) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder addItem(MessageBuilder messageBuilder) {
        if (this.c) {
            e();
            this.c = false;
        }
        // Uses the same k() call and g0_2 cast as setItemBuilderAt, but the result goes to l0_2.L
        // with no index.
        l0_2.L((l0_2) this.b, (g0_2) messageBuilder.k());
        return this;
    }

    public final MeasurementEventBuilder setCategory(String str) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.K0((l0_2) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder addValue(BuilderWrapper builderWrapper) {
        if (this.c) {
            e();
            this.c = false;
        }
        // Reaches the same l0_2.v0 call as addParam; only the source of the p0_2 differs. Example:
        // if w.k() returns p, addValue(w) and addParam(p) both end in v0(b, p).
        l0_2.v0((l0_2) this.b, (p0_2) builderWrapper.k());
        return this;
    }

    public final MeasurementEventBuilder setAction(String str) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.M0((l0_2) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder addParam(p0_2 param) {
        if (this.c) {
            e();
            this.c = false;
        }
        // Takes an already built p0_2, so no k() call or cast is involved.
        l0_2.v0((l0_2) this.b, param);
        return this;
    }

    public final MeasurementEventBuilder setCode(int i) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.e0((l0_2) this.b, i);
        return this;
    }

    public final MeasurementEventBuilder clearDeviceInfo() {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.U((l0_2) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearOrigin() {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.c0((l0_2) this.b);
        return this;
    }

    public final MeasurementEventBuilder setSlot(int i) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.W((l0_2) this.b, i);
        return this;
    }

    public final MeasurementEventBuilder clearSession() {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.G((l0_2) this.b);
        return this;
    }

    public final MeasurementEventBuilder setSizeBytes(long j) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.O((l0_2) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder clearName() {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.s0((l0_2) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearSource() {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.Y((l0_2) this.b);
        return this;
    }

    public final MeasurementEventBuilder setIntervalMillis(long j) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.h0((l0_2) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder clearToken() {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.S((l0_2) this.b);
        return this;
    }

    public final MeasurementEventBuilder setValue(String str) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.P((l0_2) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder clearItems() {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.D0((l0_2) this.b);
        return this;
    }

    public final MeasurementEventBuilder setMinDuration(long j) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.V((l0_2) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder clearValues() {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.B0((l0_2) this.b);
        return this;
    }

    public final MeasurementEventBuilder setReferrer(String str) {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.H0((l0_2) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder clearCount() {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2.Q0((l0_2) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearBuffer() {
        if (this.c) {
            e();
            this.c = false;
        }
        l0_2 message = (l0_2) this.b;
        int flags = l0_2.zza;
        // Always fails with a NullPointerException.
        throw null;
    }

    public final MeasurementEventBuilder clearFlags() {
        if (this.c) {
            e();
            this.c = false;
        }
        // Passes only b to l0_2.g0, after the usual guard.
        l0_2.g0((l0_2) this.b);
        return this;
    }
}
