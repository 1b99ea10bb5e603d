/*
 * Top-level helpers of two kinds: readers and rewriters for Kotlin metadata and compiler types,
 * and small app utilities. The protobuf getters share one lookup order: use the type stored
 * inline, else resolve its id through the given TypeTable, else return null or throw. Type
 * rewriting starts at replaceArgumentsAndBounds, which unwraps the type and sends each bound of a
 * flexible type, or the simple type itself, to replaceArgumentsAndAnnotations. Accessor names
 * become property names through propertyNameFromAccessor, which toSetterName calls with the "set"
 * prefix. No function keeps shared state, so they can be called in any order.
 */
@file:JvmName("TypeUtilsKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package app.ads

import android.os.Binder
import androidx.recyclerview.widget.GridLayoutManager
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import app.NetworkSource
import app.collections.ui.FeedAdapter
import app.handlers.IdleTimeoutActivity
import builtins.JavaCollectionMapper
import kotlin.jvm.internal.iterator
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import grid.spans.HeaderSpanSizeLookup
import grid.spans.MediaSpanSizeLookup
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import requests.RequestExecutor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Property as BookmarkAdapter
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Function as ProfileMapper
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type as ProtoType
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.ValueParameter as ProtoValueParameter
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.types.KotlinType as ConfigKeys
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt
import util.Capitalization
import kotlin.coroutines.Continuation

/**
 * 扩展方法：将 ConfigKeys 对象转换为 SimpleType
 * 要求当前对象的底层类型必须是 SimpleType，否则抛出异常
 * */
fun ConfigKeys.asSimpleType(): SimpleType {
    // unwrap yields the underlying unwrapped type, so a flexible type is never a SimpleType here
    // and falls through to the error.
    val type = unwrap()

    if (type is SimpleType) return type

    // error throws IllegalStateException, so callers must already know the type is simple.
    error("This is should be simple type: $this")
}

/**
 * Reads only the first i entries of each array, so i must not exceed any of their lengths; for
 * example scopes [1, 3] with pathIndices[0] = 0 and pathNames[1] = "id" appends "[0]" and then
 * ".id".
 */
fun describePath( i: Int, scopes: IntArray, pathNames: Array<String?>,
                 pathIndices: IntArray): String {
    val builder = StringBuilders.newBuilderWith('$')

    for (j in 0..<i) {
        val s = scopes[j]

        // Scopes 1 and 2 append an index, scopes 3 to 5 a name
        if (s == 1 || s == 2) {
            builder.append('[')
            builder.append(pathIndices[j])
            builder.append(']')
        } else if (s == 3 || s == 4 || s == 5) {
            builder.append('.')
            // A null name still leaves its dot, so an unnamed name scope shows as a bare "."; any
            // scope outside 1 to 5 appends nothing.
            if (pathNames[j] != null) {
                builder.append(pathNames[j])
            }
        }
    }

    return builder.toString()
}

/**
 * Only the media lookup uses spanCount; with useSpanCount false the value is ignored.
 */
fun createSpanSizeLookup(useSpanCount: Boolean, dataset: FeedAdapter,
                         spanCount: Int): GridLayoutManager.SpanSizeLookup {
    return if (useSpanCount) MediaSpanSizeLookup(dataset, spanCount) else HeaderSpanSizeLookup(dataset)
}

/**
 * True when the metadata holds a receiver type in either form, inline or as an id into a type
 * table.
 */
val ProfileMapper.hasSetterOrGetter: Boolean
    get() = hasReceiverType() || hasReceiverTypeId()

val BookmarkAdapter.hasSetterOrGetterProperty: Boolean
    get() = hasReceiverType() || hasReceiverTypeId()

fun isKnownCollectionClass(collectionMapper:JavaCollectionMapper,
                           classDescriptor: ClassDescriptor): Boolean {
    // Both checks must hold: the class must be a built-in, and its fully qualified name must be in
    // JavaCollectionMapper.collectionNames; a null class id gives a null name, which is then
    // looked up as is.
    return KotlinBuiltIns.isBuiltIn(classDescriptor)
            && JavaCollectionMapper.collectionNames
        .contains(DescriptorUtilsKt.getClassId(classDescriptor)?.asSingleFqName())
}

fun <T> arrayIterator(array: Array<T>): Iterator<T> = iterator(array)

/**
 * Copies only client id, date and service name into a new NewspaperInfo; a missing service leaves
 * serviceName null.
 */
fun openIssueInfo(activity: IdleTimeoutActivity, issue: GetIssuesResponse, launchedFromDeepLink: Boolean) {
    val info = NewspaperInfo()
    info.clientId = issue.clientId
    info.date = issue.date
    info.serviceName = issue.service?.name
    RequestExecutor.openInfo(activity, info, issue.allowed, launchedFromDeepLink)
}

fun getExpandedType( type:kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeAlias,
                     typeTable: TypeTable): ProtoType? {
    // The inline type wins over the id; with neither one the alias has no expanded type and null
    // is returned.
    if (type.hasExpandedType()) {
        return type.expandedType
    } else if (type.hasExpandedTypeId()) {
        return typeTable[type.expandedTypeId]
    } else {
        return null
    }
}

/**
 * If [this] is a `set-name` corresponding
 * this method returns a `name`, else — null
 */
fun Name.toSetterName(isBoolean: Boolean): Name? = propertyNameFromAccessor(
    prefix = "set",
    prefixReplacement = if (isBoolean) "is" else null
)

/**
 * If [this] is a `get-name` or `is-name` corresponding
 * property name (`name`) is constructed.
 *
 * @param prefix expected accessor prefix (e.g. get or is)
 * @param isPrefixFromUpper whether the rest of the name is decapitalized; if false, [this] is returned unchanged
 * @param prefixReplacement string that should be used instead of given `prefix`
 * @return `name` for `get-name` or `is-name` and null otherwise
 */
fun Name.propertyNameFromAccessor(prefix: String,
                                  isPrefixFromUpper: Boolean = true,
                                  prefixReplacement: String? = null): Name? {
    // Special names carry no plain identifier, so they never map to a property.
    if (isSpecial) {
        return null
    }

    val identifier = identifier

    // A name that is exactly the prefix, such as "get", has nothing after it and is rejected.
    if (!identifier.startsWith(prefix) || identifier.length == prefix.length) {
        return null
    }

    val char = identifier[prefix.length]

    // A lowercase letter right after the prefix, as in "getter", means the prefix is part of a
    // word; digits and other characters pass this check.
    if (char in 'a'..'z') {
        return null
    }

    // With a replacement the rest of the name is kept as is and not checked as an identifier:
    // toSetterName with isBoolean true turns "setOpen" into "isOpen".
    if (prefixReplacement != null) {
        return Name.identifier(prefixReplacement + identifier.removePrefix(prefix))
    }
    // Returns the receiver unchanged, for example "isOpen" with prefix "is" stays "isOpen".
    if (!isPrefixFromUpper) return this

    var propertyName = identifier.removePrefix(prefix)

    // Rewrites only when the remainder starts with an uppercase letter; otherwise it goes to the
    // identifier check as is.
    if (propertyName.isNotEmpty() && Capitalization.isUpperAt(propertyName, 0, true)) {
        propertyName = if (propertyName.length != 1 && Capitalization.isUpperAt(propertyName, 1, true)) {
            // Index 0 and 1 are already known to be uppercase, so the first non-uppercase index is
            // at least 2 and the substring before it is never empty.
            val allUppercaseCount = (propertyName.indices).firstOrNull { !Capitalization.isUpperAt(propertyName, it, true) }

            // All but the last letter of an uppercase run are decapitalized and the last letter
            // starts the next word: "URLPath" has its first non-uppercase letter at index 4, so
            // "URL" is decapitalized and "Path" is kept; an all-uppercase remainder is
            // decapitalized whole.
            if (allUppercaseCount == null) Capitalization.decapitalize(propertyName,
                true) else Capitalization.decapitalize(
                propertyName.substring(0, allUppercaseCount - 1),
                true) + propertyName.substring(allUppercaseCount - 1)
        } else {
            // A single leading capital lowers only ASCII A to Z: "Name" becomes "name", while
            // other uppercase letters are kept.
            if (propertyName[0] in 'A'..'Z') {
                propertyName[0].lowercaseChar() + propertyName.substring(1)
            } else {
                propertyName
            }
        }
    }

    // The final check turns a result that is not a valid identifier into null rather than an
    // invalid Name.
    return if (Name.isValidIdentifier(propertyName)) Name.identifier(propertyName) else null
}

fun getReceiverType( profile: ProfileMapper,
                     typeTable: TypeTable): ProtoType? {
    // Same lookup order as getExpandedType: the inline receiver first, then the id through
    // typeTable, else null.
    if (profile.hasReceiverType()) {
        return profile.receiverType
    } else if (profile.hasReceiverTypeId()) {
        return typeTable[profile.receiverTypeId]
    } else {
        return null
    }
}

fun SimpleType.replaceArgumentsAndAnnotations(
    newArguments: List<TypeProjection>,
    newAnnotations: Annotations): SimpleType {
    // An empty argument list means "keep the current arguments"; with annotations that are also
    // the same object, nothing changes and this is returned.
    if (newArguments.isEmpty() && newAnnotations === annotations) return this
    // Only the attributes are rebuilt, so constructor, arguments and nullability stay as they
    // were.
    if (newArguments.isEmpty()) return replaceAttributes(TypeAttributesKt.replaceAnnotations(attributes, newAnnotations))

    // New arguments need a fresh type built from the same constructor and nullability with the
    // updated attributes.
    return KotlinTypeFactory.simpleType(
        TypeAttributesKt.replaceAnnotations(attributes, newAnnotations), constructor, newArguments, isMarkedNullable
    )
}

fun ConfigKeys.replaceArgumentsAndBounds(
    newArguments: List<TypeProjection> = arguments,
    newAnnotations: Annotations = annotations,
    newArgumentsForUpperBound: List<TypeProjection> = newArguments): ConfigKeys {
    // Compares by identity: it rebuilds only when a non-empty argument list is a different object
    // or the annotations differ; otherwise this is returned untouched.
    if ((newArguments.isNotEmpty() && newArguments !== arguments) || newAnnotations !== annotations) {
        // The lower bound takes newArguments and the upper bound takes newArgumentsForUpperBound,
        // which defaults to the same list; any other unwrapped kind is an error.
        return when (val unwrappedType = unwrap()) {
            is FlexibleType -> KotlinTypeFactory.flexibleType(
                unwrappedType.lowerBound.replaceArgumentsAndAnnotations(newArguments, newAnnotations),
                unwrappedType.upperBound.replaceArgumentsAndAnnotations(newArgumentsForUpperBound, newAnnotations)
            )

            is SimpleType -> unwrappedType.replaceArgumentsAndAnnotations(newArguments, newAnnotations)
            else -> error("Unexpected unwrapped type: $unwrappedType")
        }
    }

    return this
}

/**
 * Defaults are the type's own arguments and annotations; non-empty current arguments still go
 * through a rebuild, because only an empty list takes the shortcut.
 */
fun SimpleType.replaceArgumentsOrAnnotations(
    newArguments: List<TypeProjection> = arguments,
    newAnnotations: Annotations = annotations): SimpleType =
    replaceArgumentsAndAnnotations(newArguments, newAnnotations)

fun <T> resumeDispatched(dispatchedTask: DispatchedTask<in T>,
                         delegate: Continuation<in T>, undispatched: Boolean) {
    // Takes the task's state once and turns it into a failure if it holds an exception, else into
    // a success.
    val state = dispatchedTask.takeState()
    val exception = dispatchedTask.getExceptionalResult(state)
    val result = if (exception != null) Result.failure(exception) else Result.success(dispatchedTask.getSuccessfulResult<T>(state))
    if (undispatched) {
        // Resume in place with the continuation's thread context installed
        val dispatchedContinuation = delegate as DispatchedContinuation<T>
        val continuation = dispatchedContinuation.continuation
        val countOrElement = dispatchedContinuation.countOrElement
        val context = continuation.context
        // Installs the continuation's thread context elements and returns the previous values to
        // restore later.
        val oldValue = updateThreadContext(context, countOrElement)
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            continuation.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        try {
            dispatchedContinuation.continuation.resumeWith(result)
        } finally {
            // Runs in finally so the old context comes back even if resumeWith throws; if an
            // undispatched completion exists, it is restored only when clearThreadContext returns
            // true.
            if (undispatchedCompletion === null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

/**
 * Same order as the getters above, but a function must have a return type, so finding neither form
 * throws.
 */
fun getFunctionReturnType(function: ProfileMapper, typeTable: TypeTable): ProtoType {
    if (function.hasReturnType()) {
        return function.returnType
    } else if (function.hasReturnTypeId()) {
        return typeTable[function.returnTypeId]
    } else {
        throw IllegalStateException("No returnType in ProtoBuf.Function")
    }
}

/**
 * A property missing both return type forms throws instead of returning null.
 */
fun getPropertyReturnType(property: BookmarkAdapter, typeTable: TypeTable): ProtoType {
    if (property.hasReturnType()) {
        return property.returnType
    } else if (property.hasReturnTypeId()) {
        return typeTable[property.returnTypeId]
    } else {
        throw IllegalStateException("No returnType in ProtoBuf.Property")
    }
}

/**
 * A value parameter missing both type forms throws instead of returning null.
 */
fun getValueParameterType(valueParameter: ProtoValueParameter, typeTable: TypeTable): ProtoType {
    if (valueParameter.hasType()) {
        return valueParameter.type
    } else if (valueParameter.hasTypeId()) {
        return typeTable[valueParameter.typeId]
    } else {
        throw IllegalStateException("No type in ProtoBuf.ValueParameter")
    }
}

/**
 * Calls the source once; only a SecurityException leads to a second call with the Binder calling
 * identity cleared, and any other exception propagates.
 */
fun callWithClearedIdentity(source: NetworkSource): Any? {
    return try {
        source.call()
    } catch (e: SecurityException) {
        // Retry with the calling identity cleared
        val identity = Binder.clearCallingIdentity()
        try {
            source.call()
        } finally {
            // Restored in finally so the caller's identity comes back even when the retry throws,
            // including a second SecurityException that then propagates.
            Binder.restoreCallingIdentity(identity)
        }
    }
}

fun isSpecialVisibility(visibility: Int): Boolean {
    // True only for the values 1 and 2.
    return visibility == 1 || visibility == 2
}

fun nullToEmpty(str: String?): String {
    return str ?: ""
}
