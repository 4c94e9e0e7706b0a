/*
 * Wraps Gson's serializer, parser and JSON tree types so callers can work with JSON through
 * null-tolerant holders instead of the Gson objects directly. MyGson and MyJsonParser turn text,
 * readers and Java objects into MyJsonElement trees and back. MyJsonElement hands out
 * MyJsonObject, MyJsonArray and MyJsonPrimitive views over the same underlying Gson nodes, so
 * edits made through one view show up in the others. Each wrapper keeps its Gson object in a
 * public field; when that field is null, most methods return null, false or a numeric default
 * instead of throwing. Every guarded method first asks PatchProxy whether to dispatch the call
 * elsewhere and runs its own body only when it does not.
 */
package com.meituan.android.common.locate.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Reader;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static nested wrapper classes and its own redirect field, so it is never used as an
 * instance and keeps no JSON state of its own.
 */
public class GoogleJsonWrapper {
    /**
     * Each nested class declares its own changeQuickRedirect, which hides this one inside its
     * bodies, so a value set here reaches none of the nested classes' methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Facade over one Gson instance: objects go to JSON text or MyJsonElement trees, and text,
     * readers or trees come back as typed objects. Methods whose result is a reference return null
     * when no Gson is held; void ones do nothing.
     */
    public static class MyGson {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set only by the constructor's normal path; if construction is dispatched through
         * PatchProxy it stays null, and every method below then falls through to its no-Gson
         * branch.
         */
        public Gson myGson = null;

        public MyGson() {
            // Every guarded method in this file starts this way: when PatchProxy.isSupport accepts
            // the arguments, receiver, redirect field, key string and parameter types,
            // accessDispatch runs instead and its result, cast to the declared return type,
            // replaces the body.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e30def12fbfcc6669fe187af13ddd884", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e30def12fbfcc6669fe187af13ddd884", new Class[0], Void.TYPE);
            } else {
                // A default-configured Gson, so serialization uses Gson's standard rules with no
                // custom type adapters registered here.
                this.myGson = new Gson();
            }
        }

        /**
         * Looks up the adapter Gson would use for the type while passing over the given factory,
         * which lets a custom factory delegate to the next adapter in line instead of finding
         * itself again.
         */
        public <T> TypeAdapter<T> getDelegateAdapter(TypeAdapterFactory skipPast, TypeToken<T> type) {
            if (PatchProxy.isSupport(new Object[]{skipPast, type}, this, changeQuickRedirect, false, "160c960d64ed3c5cafcf5b83c94eda3f", 4611686018427387904L, new Class[]{TypeAdapterFactory.class, TypeToken.class}, TypeAdapter.class)) {
                return (TypeAdapter) PatchProxy.accessDispatch(new Object[]{skipPast, type}, this, changeQuickRedirect, false, "160c960d64ed3c5cafcf5b83c94eda3f", new Class[]{TypeAdapterFactory.class, TypeToken.class}, TypeAdapter.class);
            } else if (this.myGson == null) {
                return null;
            } else {
                // The factory must already be registered with this Gson for skipping to have any
                // effect; the default Gson built above has none of the caller's factories.
                return this.myGson.getDelegateAdapter(skipPast, type);
            }
        }

        /**
         * Converts the Class to a TypeToken and routes through the TypeToken overload, so the
         * null-Gson check and the actual lookup live in one place.
         */
        public <T> TypeAdapter<T> getAdapter(Class<T> type) {
            if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "9fad0f74751da7243b1659d2babea161", 4611686018427387904L, new Class[]{Class.class}, TypeAdapter.class)) {
                return (TypeAdapter) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "9fad0f74751da7243b1659d2babea161", new Class[]{Class.class}, TypeAdapter.class);
            }
            // The raw Class cast lets TypeToken.get accept the generic parameter; the returned
            // adapter is for exactly this class, so String.class yields Gson's String adapter.
            return getAdapter(TypeToken.get((Class) type));
        }

        /**
         * Gson caches adapters by TypeToken, so repeated calls for the same type reuse one adapter
         * instead of building a new one each time.
         */
        public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
            if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "172345b46b2c6b0cf485c59b5c8f5a6f", 4611686018427387904L, new Class[]{TypeToken.class}, TypeAdapter.class)) {
                return (TypeAdapter) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "172345b46b2c6b0cf485c59b5c8f5a6f", new Class[]{TypeToken.class}, TypeAdapter.class);
            } else if (this.myGson == null) {
                return null;
            } else {
                return this.myGson.getAdapter(type);
            }
        }

        /**
         * Serializes src into a tree using its runtime class and wraps the root. The wrapper holds
         * the same JsonElement Gson built, so edits through the returned views change that tree.
         */
        public MyJsonElement toJsonTree(Object src) {
            if (PatchProxy.isSupport(new Object[]{src}, this, changeQuickRedirect, false, "37f070754f69be54fb41b9577daf7343", 4611686018427387904L, new Class[]{Object.class}, MyJsonElement.class)) {
                return (MyJsonElement) PatchProxy.accessDispatch(new Object[]{src}, this, changeQuickRedirect, false, "37f070754f69be54fb41b9577daf7343", new Class[]{Object.class}, MyJsonElement.class);
            } else if (this.myGson == null) {
                return null;
            } else {
                // Gson gives JsonNull for a null src, so the wrapper is non-null and isJsonNull()
                // reports true rather than the empty-wrapper false.
                return new MyJsonElement(this.myGson.toJsonTree(src));
            }
        }

        /**
         * Uses typeOfSrc rather than the runtime class, which matters for generic values such as a
         * List of custom objects, where the runtime class alone loses the element type.
         */
        public MyJsonElement toJsonTree(Object src, Type typeOfSrc) {
            if (PatchProxy.isSupport(new Object[]{src, typeOfSrc}, this, changeQuickRedirect, false, "45a389ce51b226b05078a728f6782fc0", 4611686018427387904L, new Class[]{Object.class, Type.class}, MyJsonElement.class)) {
                return (MyJsonElement) PatchProxy.accessDispatch(new Object[]{src, typeOfSrc}, this, changeQuickRedirect, false, "45a389ce51b226b05078a728f6782fc0", new Class[]{Object.class, Type.class}, MyJsonElement.class);
            } else if (this.myGson == null) {
                return null;
            } else {
                return new MyJsonElement(this.myGson.toJsonTree(src, typeOfSrc));
            }
        }

        /**
         * Because overloads are chosen at compile time, this version runs only when the argument's
         * static type is MyJsonElement; the same object typed as Object goes to toJson(Object) and
         * is serialized field by field as a wrapper.
         */
        public String toJson(MyJsonElement jsonElement) {
            if (PatchProxy.isSupport(new Object[]{jsonElement}, this, changeQuickRedirect, false, "ba933c41ce1e247a547b4230657f8dfd", 4611686018427387904L, new Class[]{MyJsonElement.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{jsonElement}, this, changeQuickRedirect, false, "ba933c41ce1e247a547b4230657f8dfd", new Class[]{MyJsonElement.class}, String.class);
            } else if (this.myGson == null) {
                // The Java null returned here differs from the text "null" that Gson writes for a
                // JSON null, so callers can tell a missing Gson from a null value.
                return null;
            } else {
                // serialize the wrapped element, not the wrapper object
                return this.myGson.toJson(jsonElement == null ? null : jsonElement.getJsonElement());
            }
        }

        /**
         * Serializes any object by its runtime class into a JSON string; a MyJsonElement passed in
         * as an Object takes this path rather than the unwrapping overload above.
         */
        public String toJson(Object src) {
            if (PatchProxy.isSupport(new Object[]{src}, this, changeQuickRedirect, false, "ea87b43c2e177363e6f12d805d4877bf", 4611686018427387904L, new Class[]{Object.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{src}, this, changeQuickRedirect, false, "ea87b43c2e177363e6f12d805d4877bf", new Class[]{Object.class}, String.class);
            } else if (this.myGson == null) {
                return null;
            } else {
                return this.myGson.toJson(src);
            }
        }

        /**
         * Passing the declared type lets Gson use the generic parameters of collections and maps,
         * which the runtime class alone cannot supply.
         */
        public String toJson(Object src, Type typeOfSrc) {
            if (PatchProxy.isSupport(new Object[]{src, typeOfSrc}, this, changeQuickRedirect, false, "5eac85c45a97cc7e88a65c8a09ad39f1", 4611686018427387904L, new Class[]{Object.class, Type.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{src, typeOfSrc}, this, changeQuickRedirect, false, "5eac85c45a97cc7e88a65c8a09ad39f1", new Class[]{Object.class, Type.class}, String.class);
            } else if (this.myGson == null) {
                return null;
            } else {
                return this.myGson.toJson(src, typeOfSrc);
            }
        }

        /**
         * Writes to the given Appendable instead of returning a string; Gson reports write
         * failures from the Appendable as JsonIOException.
         */
        public void toJson(MyJsonElement jsonElement, Appendable writer) throws JsonIOException {
            if (PatchProxy.isSupport(new Object[]{jsonElement, writer}, this, changeQuickRedirect, false, "b21273d1b8a14d75d331ca6bb6c70aeb", 4611686018427387904L, new Class[]{MyJsonElement.class, Appendable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{jsonElement, writer}, this, changeQuickRedirect, false, "b21273d1b8a14d75d331ca6bb6c70aeb", new Class[]{MyJsonElement.class, Appendable.class}, Void.TYPE);
            } else if (this.myGson != null) {
                // serialize the wrapped element, not the wrapper object
                this.myGson.toJson(jsonElement == null ? null : jsonElement.getJsonElement(), writer);
            }
        }

        /**
         * Same streaming path as the previous method, but src is serialized reflectively by its
         * runtime class rather than unwrapped.
         */
        public void toJson(Object src, Appendable writer) throws JsonIOException {
            if (PatchProxy.isSupport(new Object[]{src, writer}, this, changeQuickRedirect, false, "615611599af0a248fcc181624c03b147", 4611686018427387904L, new Class[]{Object.class, Appendable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{src, writer}, this, changeQuickRedirect, false, "615611599af0a248fcc181624c03b147", new Class[]{Object.class, Appendable.class}, Void.TYPE);
            } else if (this.myGson != null) {
                this.myGson.toJson(src, writer);
            }
        }

        /**
         * Combines streaming output with an explicit declared type; the writer is neither flushed
         * nor closed here, which leaves that to the caller.
         */
        public void toJson(Object src, Type typeOfSrc, Appendable writer) throws JsonIOException {
            if (PatchProxy.isSupport(new Object[]{src, typeOfSrc, writer}, this, changeQuickRedirect, false, "017e97cb57a87c6dcc119d2f661fd89d", 4611686018427387904L, new Class[]{Object.class, Type.class, Appendable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{src, typeOfSrc, writer}, this, changeQuickRedirect, false, "017e97cb57a87c6dcc119d2f661fd89d", new Class[]{Object.class, Type.class, Appendable.class}, Void.TYPE);
            } else if (this.myGson != null) {
                this.myGson.toJson(src, typeOfSrc, writer);
            }
        }

        /**
         * Parses text into an instance of typeOfT; Gson returns null for null or empty text, so
         * callers must null-check the result even when a Gson is present.
         */
        public <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
            if (PatchProxy.isSupport(new Object[]{json, typeOfT}, this, changeQuickRedirect, false, "a60ae549424b962ef445df2d1234a24f", 4611686018427387904L, new Class[]{String.class, Type.class}, Object.class)) {
                return (T) PatchProxy.accessDispatch(new Object[]{json, typeOfT}, this, changeQuickRedirect, false, "a60ae549424b962ef445df2d1234a24f", new Class[]{String.class, Type.class}, Object.class);
            } else if (this.myGson == null) {
                return null;
            } else {
                // The unchecked cast to T matches Gson's own generic signature; a mismatch between
                // T and typeOfT appears only as a ClassCastException at the caller's use site.
                return (T) this.myGson.fromJson(json, typeOfT);
            }
        }

        /**
         * Class overload for non-generic targets; malformed JSON or a value that cannot be bound
         * to classOfT surfaces as JsonSyntaxException from Gson.
         */
        public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
            if (PatchProxy.isSupport(new Object[]{json, classOfT}, this, changeQuickRedirect, false, "36bc5dee771a57e7397e96de0e9c9de7", 4611686018427387904L, new Class[]{String.class, Class.class}, Object.class)) {
                return (T) PatchProxy.accessDispatch(new Object[]{json, classOfT}, this, changeQuickRedirect, false, "36bc5dee771a57e7397e96de0e9c9de7", new Class[]{String.class, Class.class}, Object.class);
            } else if (this.myGson == null) {
                return null;
            } else {
                return (T) this.myGson.fromJson(json, classOfT);
            }
        }

        /**
         * Reads the whole document from the Reader; read errors arrive as JsonIOException, and the
         * Reader is not closed here.
         */
        public <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
            if (PatchProxy.isSupport(new Object[]{json, typeOfT}, this, changeQuickRedirect, false, "240d49a4a059c50607363a92723eecfa", 4611686018427387904L, new Class[]{Reader.class, Type.class}, Object.class)) {
                return (T) PatchProxy.accessDispatch(new Object[]{json, typeOfT}, this, changeQuickRedirect, false, "240d49a4a059c50607363a92723eecfa", new Class[]{Reader.class, Type.class}, Object.class);
            } else if (this.myGson == null) {
                return null;
            } else {
                return (T) this.myGson.fromJson(json, typeOfT);
            }
        }

        /**
         * Same as the Type-based Reader overload but with a concrete class, so the cast back to T
         * is exact.
         */
        public <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
            if (PatchProxy.isSupport(new Object[]{json, classOfT}, this, changeQuickRedirect, false, "a834e5d9f62126b706ed315cf215accf", 4611686018427387904L, new Class[]{Reader.class, Class.class}, Object.class)) {
                return (T) PatchProxy.accessDispatch(new Object[]{json, classOfT}, this, changeQuickRedirect, false, "a834e5d9f62126b706ed315cf215accf", new Class[]{Reader.class, Class.class}, Object.class);
            } else if (this.myGson == null) {
                return null;
            } else {
                return (T) this.myGson.fromJson(json, classOfT);
            }
        }

        /**
         * Reads one value from a JsonReader the caller already positioned, so several values can
         * be pulled from a single stream by calling this repeatedly.
         */
        public <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
            if (PatchProxy.isSupport(new Object[]{reader, typeOfT}, this, changeQuickRedirect, false, "52f11578cb562ac30726616eed77b864", 4611686018427387904L, new Class[]{JsonReader.class, Type.class}, Object.class)) {
                return (T) PatchProxy.accessDispatch(new Object[]{reader, typeOfT}, this, changeQuickRedirect, false, "52f11578cb562ac30726616eed77b864", new Class[]{JsonReader.class, Type.class}, Object.class);
            } else if (this.myGson == null) {
                return null;
            } else {
                return (T) this.myGson.fromJson(reader, typeOfT);
            }
        }

        /**
         * json must be non-null, because its wrapped element is taken before Gson is called; a
         * wrapper holding JsonNull gives back a null object.
         */
        public <T> T fromJson(MyJsonElement json, Class<T> classOfT) throws JsonSyntaxException {
            if (PatchProxy.isSupport(new Object[]{json, classOfT}, this, changeQuickRedirect, false, "8ab686eb7c30890915ee68b09a26fdd6", 4611686018427387904L, new Class[]{MyJsonElement.class, Class.class}, Object.class)) {
                return (T) PatchProxy.accessDispatch(new Object[]{json, classOfT}, this, changeQuickRedirect, false, "8ab686eb7c30890915ee68b09a26fdd6", new Class[]{MyJsonElement.class, Class.class}, Object.class);
            } else if (this.myGson == null) {
                return null;
            } else {
                // Binds from the existing tree instead of reparsing text, so a tree built with
                // toJsonTree and edited through MyJsonObject can be turned straight back into an
                // object.
                return (T) this.myGson.fromJson(json.getJsonElement(), classOfT);
            }
        }

        /**
         * Type-based version of the tree binding above, needed when the target is generic such as
         * a List of custom objects.
         */
        public <T> T fromJson(MyJsonElement json, Type typeOfT) throws JsonSyntaxException {
            if (PatchProxy.isSupport(new Object[]{json, typeOfT}, this, changeQuickRedirect, false, "4a0c5f7938bd261e8b4282bfbb010583", 4611686018427387904L, new Class[]{MyJsonElement.class, Type.class}, Object.class)) {
                return (T) PatchProxy.accessDispatch(new Object[]{json, typeOfT}, this, changeQuickRedirect, false, "4a0c5f7938bd261e8b4282bfbb010583", new Class[]{MyJsonElement.class, Type.class}, Object.class);
            } else if (this.myGson == null) {
                return null;
            } else {
                return (T) this.myGson.fromJson(json.getJsonElement(), typeOfT);
            }
        }

        /**
         * Delegates to Gson's own description of its configuration rather than producing any JSON;
         * null when no Gson is held.
         */
        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b89f30f10100e13eea565369e89976a", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b89f30f10100e13eea565369e89976a", new Class[0], String.class);
            } else if (this.myGson == null) {
                return null;
            } else {
                return this.myGson.toString();
            }
        }
    }

    /**
     * Null-tolerant view over any JsonElement. It converts the element into its object, array or
     * primitive view and reads scalar values, returning false, zero or null when it holds nothing.
     */
    public static class MyJsonElement {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * May legitimately be null, for example when built from a null element, and every guarded
         * accessor below checks it before use.
         */
        public JsonElement jsonElement = null;

        /**
         * Stores the given element without copying, so the wrapper and any other holder of that
         * element share one node.
         */
        public MyJsonElement(JsonElement jsonElement) {
            if (PatchProxy.isSupport(new Object[]{jsonElement}, this, changeQuickRedirect, false, "a26734f5e216b66a0750134ba66a88e3", 4611686018427387904L, new Class[]{JsonElement.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{jsonElement}, this, changeQuickRedirect, false, "a26734f5e216b66a0750134ba66a88e3", new Class[]{JsonElement.class}, Void.TYPE);
            } else {
                this.jsonElement = jsonElement;
            }
        }

        /**
         * Plain accessor with no redirect guard; the other wrappers call it to unwrap elements
         * before handing them to Gson.
         */
        public JsonElement getJsonElement() {
            return this.jsonElement;
        }

        /**
         * Returns Gson's compact JSON text for the element, such as {"a":1}, or null for an empty
         * wrapper rather than the text "null".
         */
        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40c8d4d1b4d69c7181f54e58c2012318", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40c8d4d1b4d69c7181f54e58c2012318", new Class[0], String.class);
            } else if (this.jsonElement == null) {
                return null;
            } else {
                return this.jsonElement.toString();
            }
        }

        /**
         * False for an empty wrapper as well as for any non-array element, so a true result
         * guarantees getAsJsonArray() will succeed.
         */
        public boolean isJsonArray() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b15faa35e73fd9cd88300140f956b438", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b15faa35e73fd9cd88300140f956b438", new Class[0], Boolean.TYPE)).booleanValue();
            } else if (this.jsonElement == null) {
                return false;
            } else {
                return this.jsonElement.isJsonArray();
            }
        }

        /**
         * Checking this first avoids the IllegalStateException that Gson's getAsJsonObject raises
         * for a non-object element.
         */
        public boolean isJsonObject() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f22404e76db5393c3acda1b9852bf24b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f22404e76db5393c3acda1b9852bf24b", new Class[0], Boolean.TYPE)).booleanValue();
            } else if (this.jsonElement == null) {
                return false;
            } else {
                return this.jsonElement.isJsonObject();
            }
        }

        /**
         * True for strings, numbers and booleans; JSON null is not a primitive in Gson and is
         * reported by isJsonNull instead.
         */
        public boolean isJsonPrimitive() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "feb59f50aaa617f5b8d250e20e5b1d24", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "feb59f50aaa617f5b8d250e20e5b1d24", new Class[0], Boolean.TYPE)).booleanValue();
            } else if (this.jsonElement == null) {
                return false;
            } else {
                return this.jsonElement.isJsonPrimitive();
            }
        }

        /**
         * An empty wrapper gives false here, so an absent value and an explicit JSON null stay
         * distinguishable.
         */
        public boolean isJsonNull() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25b3ddb808d03ea25f21ff2e2772122a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25b3ddb808d03ea25f21ff2e2772122a", new Class[0], Boolean.TYPE)).booleanValue();
            } else if (this.jsonElement == null) {
                return false;
            } else {
                return this.jsonElement.isJsonNull();
            }
        }

        /**
         * Returns a new MyJsonObject on each call, but every one shares the same underlying
         * JsonObject, so members added through one appear in the others and in this element.
         */
        public MyJsonObject getAsJsonObject() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33a2539be91b9dc21e0195d0df179d85", 4611686018427387904L, new Class[0], MyJsonObject.class)) {
                return (MyJsonObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33a2539be91b9dc21e0195d0df179d85", new Class[0], MyJsonObject.class);
            } else if (this.jsonElement == null) {
                return null;
            } else {
                // Gson throws IllegalStateException when the element is not an object; only the
                // empty-wrapper case is turned into null.
                return new MyJsonObject(this.jsonElement.getAsJsonObject());
            }
        }

        /**
         * Like getAsJsonObject, a fresh wrapper over the shared JsonArray; Gson throws when the
         * element is some other kind.
         */
        public MyJsonArray getAsJsonArray() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0eb43f603ca35ba1747eca0945f1df2c", 4611686018427387904L, new Class[0], MyJsonArray.class)) {
                return (MyJsonArray) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0eb43f603ca35ba1747eca0945f1df2c", new Class[0], MyJsonArray.class);
            } else if (this.jsonElement == null) {
                return null;
            } else {
                return new MyJsonArray(this.jsonElement.getAsJsonArray());
            }
        }

        /**
         * Wraps the primitive so the conversion rules of MyJsonPrimitive apply; Gson throws when
         * the element is an object, array or JSON null.
         */
        public MyJsonPrimitive getAsJsonPrimitive() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7da670df305d092ee18d7215f7f4ff5", 4611686018427387904L, new Class[0], MyJsonPrimitive.class)) {
                return (MyJsonPrimitive) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7da670df305d092ee18d7215f7f4ff5", new Class[0], MyJsonPrimitive.class);
            } else if (this.jsonElement == null) {
                return null;
            } else {
                return new MyJsonPrimitive(this.jsonElement.getAsJsonPrimitive());
            }
        }

        /**
         * An empty wrapper yields the boxed Integer 0, not null, so callers cannot tell a missing
         * value from a real zero by this result alone.
         */
        public Number getAsNumber() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a280fb7c46a7e51230e6adf31f5cc976", 4611686018427387904L, new Class[0], Number.class)) {
                return (Number) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a280fb7c46a7e51230e6adf31f5cc976", new Class[0], Number.class);
            } else if (this.jsonElement == null) {
                return 0;
            } else {
                return this.jsonElement.getAsNumber();
            }
        }

        /**
         * Unlike the numeric getters, an empty wrapper yields null here; for a number Gson returns
         * its text form, so 1.50 comes back as "1.50".
         */
        public String getAsString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "648e5c058a1e1918e9d544cf4412b233", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "648e5c058a1e1918e9d544cf4412b233", new Class[0], String.class);
            } else if (this.jsonElement == null) {
                return null;
            } else {
                return this.jsonElement.getAsString();
            }
        }

        /**
         * Defaults to 0.0 when empty; otherwise Gson converts, parsing strings such as "2.5" and
         * throwing NumberFormatException for non-numeric text.
         */
        public double getAsDouble() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d5716acda7adf746ccee50b97f74542", 4611686018427387904L, new Class[0], Double.TYPE)) {
                return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d5716acda7adf746ccee50b97f74542", new Class[0], Double.TYPE)).doubleValue();
            } else if (this.jsonElement == null) {
                return 0.0;
            } else {
                return this.jsonElement.getAsDouble();
            }
        }

        /**
         * Same rules as getAsDouble with float precision, so 0.1 becomes the nearest float rather
         * than the exact double value.
         */
        public float getAsFloat() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edf05cef0e078cda206ae4b40b6a07e8", 4611686018427387904L, new Class[0], Float.TYPE)) {
                return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edf05cef0e078cda206ae4b40b6a07e8", new Class[0], Float.TYPE)).floatValue();
            } else if (this.jsonElement == null) {
                return 0.0f;
            } else {
                return this.jsonElement.getAsFloat();
            }
        }

        /**
         * Gson narrows numbers to long, so a stored 3.9 becomes 3; an empty wrapper gives 0.
         */
        public long getAsLong() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "836a6f80b51139598a08944c48795350", 4611686018427387904L, new Class[0], Long.TYPE)) {
                return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "836a6f80b51139598a08944c48795350", new Class[0], Long.TYPE)).longValue();
            } else if (this.jsonElement == null) {
                return 0;
            } else {
                return this.jsonElement.getAsLong();
            }
        }

        /**
         * An empty wrapper gives 0; values beyond int range wrap on narrowing rather than failing,
         * as the byte example in MyJsonPrimitive shows.
         */
        public int getAsInt() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "009079064ca7b739199e9e9495f6a663", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "009079064ca7b739199e9e9495f6a663", new Class[0], Integer.TYPE)).intValue();
            } else if (this.jsonElement == null) {
                return 0;
            } else {
                return this.jsonElement.getAsInt();
            }
        }

        /**
         * Narrowing keeps only the low eight bits, so 300 becomes 44; an empty wrapper gives 0.
         */
        public byte getAsByte() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2486f00c898f7b6b521e822df4b751d5", 4611686018427387904L, new Class[0], Byte.TYPE)) {
                return ((Byte) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2486f00c898f7b6b521e822df4b751d5", new Class[0], Byte.TYPE)).byteValue();
            } else if (this.jsonElement == null) {
                return 0;
            } else {
                return this.jsonElement.getAsByte();
            }
        }

        /**
         * The zero char returned for an empty wrapper is the NUL character, not the digit '0'.
         */
        public char getAsCharacter() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d1319c0d4ae3e31cfff18c642c36253", 4611686018427387904L, new Class[0], Character.TYPE)) {
                return ((Character) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d1319c0d4ae3e31cfff18c642c36253", new Class[0], Character.TYPE)).charValue();
            } else if (this.jsonElement == null) {
                return 0;
            } else {
                return this.jsonElement.getAsCharacter();
            }
        }

        /**
         * Returns null rather than BigDecimal.ZERO when empty, unlike the primitive numeric
         * getters just above.
         */
        public BigDecimal getAsBigDecimal() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77e38699fe3e050715e14b5a8f41feba", 4611686018427387904L, new Class[0], BigDecimal.class)) {
                return (BigDecimal) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77e38699fe3e050715e14b5a8f41feba", new Class[0], BigDecimal.class);
            } else if (this.jsonElement == null) {
                return null;
            } else {
                return this.jsonElement.getAsBigDecimal();
            }
        }

        /**
         * Returns null when empty; Gson parses string primitives such as "123" into the
         * BigInteger.
         */
        public BigInteger getAsBigInteger() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13b127603039733a57209b51ed8e11cd", 4611686018427387904L, new Class[0], BigInteger.class)) {
                return (BigInteger) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13b127603039733a57209b51ed8e11cd", new Class[0], BigInteger.class);
            } else if (this.jsonElement == null) {
                return null;
            } else {
                return this.jsonElement.getAsBigInteger();
            }
        }

        /**
         * Narrowing keeps the low sixteen bits, so 70000 becomes 4464; an empty wrapper gives 0.
         */
        public short getAsShort() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6e463b0d2604935cf2ef1ee11cde902", 4611686018427387904L, new Class[0], Short.TYPE)) {
                return ((Short) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6e463b0d2604935cf2ef1ee11cde902", new Class[0], Short.TYPE)).shortValue();
            } else if (this.jsonElement == null) {
                return 0;
            } else {
                return this.jsonElement.getAsShort();
            }
        }

        /**
         * An empty wrapper reads as false, the same as an explicit false, so use isJsonPrimitive
         * first when the difference matters.
         */
        public boolean getAsBoolean() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5543c9865a3570281c95bd61c641d284", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5543c9865a3570281c95bd61c641d284", new Class[0], Boolean.TYPE)).booleanValue();
            } else if (this.jsonElement == null) {
                return false;
            } else {
                return this.jsonElement.getAsBoolean();
            }
        }
    }

    /**
     * View over a single JsonPrimitive. The check methods and several getters defer to Gson, while
     * the narrowing getters convert here either from the numeric value or by parsing the string
     * form.
     */
    public static class MyJsonPrimitive {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null when built from an absent member, such as via MyJsonObject.getAsJsonPrimitive for a
         * missing name; the guarded methods then return their defaults.
         */
        public JsonPrimitive jsonPrimitive = null;

        /**
         * Keeps the reference as given, so equality and hashing below reflect later changes to the
         * same primitive.
         */
        public MyJsonPrimitive(JsonPrimitive jsonPrimitive) {
            if (PatchProxy.isSupport(new Object[]{jsonPrimitive}, this, changeQuickRedirect, false, "dffe28a83ac4a99284318df736fb6e91", 4611686018427387904L, new Class[]{JsonPrimitive.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{jsonPrimitive}, this, changeQuickRedirect, false, "dffe28a83ac4a99284318df736fb6e91", new Class[]{JsonPrimitive.class}, Void.TYPE);
            } else {
                this.jsonPrimitive = jsonPrimitive;
            }
        }

        /**
         * False both for an empty wrapper and for string or number primitives; the string "true"
         * is not a boolean here.
         */
        public boolean isBoolean() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e8a4f8968612b5d9e3341a139ba0c73", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e8a4f8968612b5d9e3341a139ba0c73", new Class[0], Boolean.TYPE)).booleanValue();
            } else if (this.jsonPrimitive == null) {
                return false;
            } else {
                return this.jsonPrimitive.isBoolean();
            }
        }

        /**
         * Drives the narrowing getters below: when true they convert from getAsNumber(), and when
         * false they parse getAsString() instead.
         */
        public boolean isNumber() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c49460febfbab38dd03ed6753116f814", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c49460febfbab38dd03ed6753116f814", new Class[0], Boolean.TYPE)).booleanValue();
            } else if (this.jsonPrimitive == null) {
                return false;
            } else {
                return this.jsonPrimitive.isNumber();
            }
        }

        /**
         * A quoted number such as "12" is a string here, so isNumber is false for it and the
         * getters parse its text.
         */
        public boolean isString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "299bd64baa159594d614fffe922fdfbb", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "299bd64baa159594d614fffe922fdfbb", new Class[0], Boolean.TYPE)).booleanValue();
            } else if (this.jsonPrimitive == null) {
                return false;
            } else {
                return this.jsonPrimitive.isString();
            }
        }

        /**
         * Defaults to -1 when empty, unlike MyJsonElement.getAsNumber, which returns 0, so the two
         * views differ for missing values.
         */
        public Number getAsNumber() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5736eb0c4af728d1a14b5a9cdba773ee", 4611686018427387904L, new Class[0], Number.class)) {
                return (Number) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5736eb0c4af728d1a14b5a9cdba773ee", new Class[0], Number.class);
            } else if (this.jsonPrimitive == null) {
                return -1;
            } else {
                return this.jsonPrimitive.getAsNumber();
            }
        }

        /**
         * Gson gives the text form of any primitive, so booleans become "true" or "false" and
         * numbers keep their written digits.
         */
        public String getAsString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28ce2ccfe73ec0858515e3608fa16c3f", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28ce2ccfe73ec0858515e3608fa16c3f", new Class[0], String.class);
            } else if (this.jsonPrimitive == null) {
                return null;
            } else {
                return this.jsonPrimitive.getAsString();
            }
        }

        /**
         * Delegates to Gson, which parses string primitives; an empty wrapper gives 0.0.
         */
        public double getAsDouble() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "506f06d9b371bd81ddf56575f880fa06", 4611686018427387904L, new Class[0], Double.TYPE)) {
                return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "506f06d9b371bd81ddf56575f880fa06", new Class[0], Double.TYPE)).doubleValue();
            } else if (this.jsonPrimitive == null) {
                return 0.0;
            } else {
                return this.jsonPrimitive.getAsDouble();
            }
        }

        /**
         * Converted here rather than delegated: a number uses floatValue, and anything else is
         * parsed from getAsString(), so the string "2.5" becomes 2.5f while the boolean true fails
         * parsing with NumberFormatException.
         */
        public float getAsFloat() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1846b6535069cb3e0e81f792db32b230", 4611686018427387904L, new Class[0], Float.TYPE)) {
                return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1846b6535069cb3e0e81f792db32b230", new Class[0], Float.TYPE)).floatValue();
            } else if (isNumber()) {
                return getAsNumber().floatValue();
            } else {
                return Float.parseFloat(getAsString());
            }
        }

        /**
         * A number is truncated toward zero, so 3.9 gives 3 and -3.9 gives -3; a string such as
         * "-7" is parsed to -7.
         */
        public long getAsLong() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0729237401f7526dc4fdda0d2020069c", 4611686018427387904L, new Class[0], Long.TYPE)) {
                return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0729237401f7526dc4fdda0d2020069c", new Class[0], Long.TYPE)).longValue();
            } else if (isNumber()) {
                return getAsNumber().longValue();
            } else {
                return Long.parseLong(getAsString());
            }
        }

        /**
         * Non-number primitives go through Integer.parseInt, which accepts only whole numbers, so
         * the string "3.5" throws NumberFormatException while the number 3.5 gives 3.
         */
        public int getAsInt() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a32948a5e591d52a3326156122f6660", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a32948a5e591d52a3326156122f6660", new Class[0], Integer.TYPE)).intValue();
            } else if (isNumber()) {
                return getAsNumber().intValue();
            } else {
                return Integer.parseInt(getAsString());
            }
        }

        /**
         * From a number, byteValue keeps the low eight bits, so 300 gives 44 and 128 gives -128;
         * from a string, Byte.parseByte range-checks and throws for "300".
         */
        public byte getAsByte() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7da5be18845a765c0e7dce34c5eeb2c7", 4611686018427387904L, new Class[0], Byte.TYPE)) {
                return ((Byte) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7da5be18845a765c0e7dce34c5eeb2c7", new Class[0], Byte.TYPE)).byteValue();
            } else if (isNumber()) {
                return getAsNumber().byteValue();
            } else {
                return Byte.parseByte(getAsString());
            }
        }

        /**
         * Takes the first character of the string form, so the string "abc" gives 'a' and the
         * number 42 gives '4'.
         */
        public char getAsCharacter() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c6d1bb60bb10430955e0375b6d0e261", 4611686018427387904L, new Class[0], Character.TYPE)) {
                return ((Character) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c6d1bb60bb10430955e0375b6d0e261", new Class[0], Character.TYPE)).charValue();
            } else {
                String jsonPrimitiveStr = getAsString();
                return jsonPrimitiveStr.charAt(0);
            }
        }

        /**
         * Delegates to Gson, which builds the BigDecimal from the primitive's value; null when
         * empty.
         */
        public BigDecimal getAsBigDecimal() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30412e489df1e9b077a2e0b574ff68d2", 4611686018427387904L, new Class[0], BigDecimal.class)) {
                return (BigDecimal) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30412e489df1e9b077a2e0b574ff68d2", new Class[0], BigDecimal.class);
            } else if (this.jsonPrimitive == null) {
                return null;
            } else {
                return this.jsonPrimitive.getAsBigDecimal();
            }
        }

        /**
         * Same approach for whole numbers; Gson parses fractional text such as "1.5" with a
         * NumberFormatException.
         */
        public BigInteger getAsBigInteger() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41f4a87ddf229dd3cd9c2a238ca089dc", 4611686018427387904L, new Class[0], BigInteger.class)) {
                return (BigInteger) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41f4a87ddf229dd3cd9c2a238ca089dc", new Class[0], BigInteger.class);
            } else if (this.jsonPrimitive == null) {
                return null;
            } else {
                return this.jsonPrimitive.getAsBigInteger();
            }
        }

        /**
         * A number narrows to its low sixteen bits, so 70000 gives 4464, while Short.parseShort
         * rejects out-of-range strings with NumberFormatException.
         */
        public short getAsShort() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "766a861b6bd742ea66e640328d318731", 4611686018427387904L, new Class[0], Short.TYPE)) {
                return ((Short) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "766a861b6bd742ea66e640328d318731", new Class[0], Short.TYPE)).shortValue();
            } else if (isNumber()) {
                return getAsNumber().shortValue();
            } else {
                return Short.parseShort(getAsString());
            }
        }

        /**
         * Gson returns the boolean value or, for a string primitive, parses it, so the string
         * "TRUE" reads true; an empty wrapper gives false.
         */
        public boolean getAsBoolean() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19bb8020ba474c4e96f7ccd8c1e9eed8", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19bb8020ba474c4e96f7ccd8c1e9eed8", new Class[0], Boolean.TYPE)).booleanValue();
            } else if (this.jsonPrimitive == null) {
                return false;
            } else {
                return this.jsonPrimitive.getAsBoolean();
            }
        }

        /**
         * Compares the wrapped primitives: the same instance or two wrappers sharing one primitive
         * are equal, and otherwise Gson's JsonPrimitive.equals decides.
         */
        @Override
        public boolean equals(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "3c2c0ea7ac05fd32dea0f5c94174e3ea", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "3c2c0ea7ac05fd32dea0f5c94174e3ea", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
            } else if (obj == this) {
                return true;
            } else {
                if (obj == null || !(obj instanceof MyJsonPrimitive)) {
                    return false;
                }
                JsonPrimitive temp = ((MyJsonPrimitive) obj).jsonPrimitive;
                // Also covers two empty wrappers, which compare equal because both fields are
                // null; after this check a null own field means only the other side holds a value.
                if (temp == this.jsonPrimitive) {
                    return true;
                }
                if (this.jsonPrimitive == null) {
                    return false;
                }
                return this.jsonPrimitive.equals(temp);
            }
        }

        /**
         * Matches equals: wrappers around equal primitives share Gson's hash, and every empty
         * wrapper hashes to 0.
         */
        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "125169028ee5f5823902ae2cf8a96276", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "125169028ee5f5823902ae2cf8a96276", new Class[0], Integer.TYPE)).intValue();
            } else if (this.jsonPrimitive == null) {
                return 0;
            } else {
                return this.jsonPrimitive.hashCode();
            }
        }
    }

    /**
     * Mutable view over a JsonObject. Lookups give wrapped members, adders write straight into the
     * underlying object, and most guards fall back to null or false when no object is held.
     */
    public static class MyJsonObject {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The no-argument constructor fills this with a new empty object; the other constructor
         * stores whatever it is given, including null.
         */
        public JsonObject jsonObject = null;

        /**
         * Starts with a fresh empty JsonObject, so members can be added at once without first
         * building a Gson object.
         */
        public MyJsonObject() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa99e0cbd2051a56bb1658c37ab7f761", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa99e0cbd2051a56bb1658c37ab7f761", new Class[0], Void.TYPE);
            } else {
                this.jsonObject = new JsonObject();
            }
        }

        /**
         * Shares the given object, so changes through this wrapper also change the tree it came
         * from.
         */
        public MyJsonObject(JsonObject jsonObject) {
            if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "73916d3473d59ac2a9489189f9fe7e88", 4611686018427387904L, new Class[]{JsonObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "73916d3473d59ac2a9489189f9fe7e88", new Class[]{JsonObject.class}, Void.TYPE);
            } else {
                this.jsonObject = jsonObject;
            }
        }

        /**
         * Returns null for a missing member, so callers can test absence without calling has(); a
         * member holding JSON null still gives a wrapper, whose isJsonNull() is true.
         */
        public MyJsonElement get(String memberName) {
            if (PatchProxy.isSupport(new Object[]{memberName}, this, changeQuickRedirect, false, "151ac3f7719d9f408ba77870f86a75ee", 4611686018427387904L, new Class[]{String.class}, MyJsonElement.class)) {
                return (MyJsonElement) PatchProxy.accessDispatch(new Object[]{memberName}, this, changeQuickRedirect, false, "151ac3f7719d9f408ba77870f86a75ee", new Class[]{String.class}, MyJsonElement.class);
            } else if (this.jsonObject == null) {
                return null;
            } else {
                JsonElement jsonElement = this.jsonObject.get(memberName);
                if (jsonElement == null) {
                    return null;
                }
                return new MyJsonElement(jsonElement);
            }
        }

        /**
         * Never returns null while an object is held: a missing member gives a wrapper holding
         * null, whose getters then return their defaults, and Gson's cast throws
         * ClassCastException when the member is not a primitive.
         */
        public MyJsonPrimitive getAsJsonPrimitive(String memberName) {
            if (PatchProxy.isSupport(new Object[]{memberName}, this, changeQuickRedirect, false, "155c35ee9aa99fac0a5221633e18a032", 4611686018427387904L, new Class[]{String.class}, MyJsonPrimitive.class)) {
                return (MyJsonPrimitive) PatchProxy.accessDispatch(new Object[]{memberName}, this, changeQuickRedirect, false, "155c35ee9aa99fac0a5221633e18a032", new Class[]{String.class}, MyJsonPrimitive.class);
            } else if (this.jsonObject == null) {
                return null;
            } else {
                return new MyJsonPrimitive(this.jsonObject.getAsJsonPrimitive(memberName));
            }
        }

        /**
         * For a missing member this returns a wrapper holding null, whose size() is 0; a member of
         * another kind fails Gson's cast.
         */
        public MyJsonArray getAsJsonArray(String memberName) {
            if (PatchProxy.isSupport(new Object[]{memberName}, this, changeQuickRedirect, false, "7620b1bb8bc85837df55326c9562813b", 4611686018427387904L, new Class[]{String.class}, MyJsonArray.class)) {
                return (MyJsonArray) PatchProxy.accessDispatch(new Object[]{memberName}, this, changeQuickRedirect, false, "7620b1bb8bc85837df55326c9562813b", new Class[]{String.class}, MyJsonArray.class);
            } else if (this.jsonObject == null) {
                return null;
            } else {
                return new MyJsonArray(this.jsonObject.getAsJsonArray(memberName));
            }
        }

        /**
         * A missing member yields a wrapper holding null, so a chained call such as get on the
         * result returns null instead of throwing.
         */
        public MyJsonObject getAsJsonObject(String memberName) {
            if (PatchProxy.isSupport(new Object[]{memberName}, this, changeQuickRedirect, false, "732de3b9d88b29b05f4fdca80d86a192", 4611686018427387904L, new Class[]{String.class}, MyJsonObject.class)) {
                return (MyJsonObject) PatchProxy.accessDispatch(new Object[]{memberName}, this, changeQuickRedirect, false, "732de3b9d88b29b05f4fdca80d86a192", new Class[]{String.class}, MyJsonObject.class);
            } else if (this.jsonObject == null) {
                return null;
            } else {
                return new MyJsonObject(this.jsonObject.getAsJsonObject(memberName));
            }
        }

        /**
         * member must be non-null because its element is taken before adding; a wrapper holding
         * null is stored by Gson as JSON null, and an existing name is replaced.
         */
        public void add(String memberName, MyJsonElement member) {
            if (PatchProxy.isSupport(new Object[]{memberName, member}, this, changeQuickRedirect, false, "ce3f03794027c531a032fad5df95e40b", 4611686018427387904L, new Class[]{String.class, MyJsonElement.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{memberName, member}, this, changeQuickRedirect, false, "ce3f03794027c531a032fad5df95e40b", new Class[]{String.class, MyJsonElement.class}, Void.TYPE);
            } else if (this.jsonObject != null) {
                this.jsonObject.add(memberName, member.getJsonElement());
            }
        }

        /**
         * Takes the array view directly, so arrays built with MyJsonArray can be attached without
         * first converting them to a MyJsonElement.
         */
        public void add(String memberName, MyJsonArray jsonArray) {
            if (PatchProxy.isSupport(new Object[]{memberName, jsonArray}, this, changeQuickRedirect, false, "cec21d8a23d357bdc2ccff785ac5afd5", 4611686018427387904L, new Class[]{String.class, MyJsonArray.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{memberName, jsonArray}, this, changeQuickRedirect, false, "cec21d8a23d357bdc2ccff785ac5afd5", new Class[]{String.class, MyJsonArray.class}, Void.TYPE);
            } else if (this.jsonObject != null) {
                this.jsonObject.add(memberName, jsonArray.getJsonArray());
            }
        }

        /**
         * Unlike get, a missing name still returns a wrapper, holding null, so callers check
         * isJsonNull or the wrapped element rather than comparing with null.
         */
        public MyJsonElement remove(String memberName) {
            if (PatchProxy.isSupport(new Object[]{memberName}, this, changeQuickRedirect, false, "a9ee420ce0550bdd024e928c39b73604", 4611686018427387904L, new Class[]{String.class}, MyJsonElement.class)) {
                return (MyJsonElement) PatchProxy.accessDispatch(new Object[]{memberName}, this, changeQuickRedirect, false, "a9ee420ce0550bdd024e928c39b73604", new Class[]{String.class}, MyJsonElement.class);
            } else if (this.jsonObject == null) {
                return null;
            } else {
                return new MyJsonElement(this.jsonObject.remove(memberName));
            }
        }

        /**
         * Stores the value as a string primitive, replacing any member of the same name; Gson
         * stores a null value as JSON null.
         */
        public void addProperty(String property, String value) {
            if (PatchProxy.isSupport(new Object[]{property, value}, this, changeQuickRedirect, false, "f3bb2ec47de2a4b99dac8b90e7a58310", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{property, value}, this, changeQuickRedirect, false, "f3bb2ec47de2a4b99dac8b90e7a58310", new Class[]{String.class, String.class}, Void.TYPE);
            } else if (this.jsonObject != null) {
                this.jsonObject.addProperty(property, value);
            }
        }

        /**
         * Keeps the Number as given, so a Long stays a Long when later read with getAsNumber.
         */
        public void addProperty(String property, Number value) {
            if (PatchProxy.isSupport(new Object[]{property, value}, this, changeQuickRedirect, false, "9048754a0cf28720d8a954265a14411c", 4611686018427387904L, new Class[]{String.class, Number.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{property, value}, this, changeQuickRedirect, false, "9048754a0cf28720d8a954265a14411c", new Class[]{String.class, Number.class}, Void.TYPE);
            } else if (this.jsonObject != null) {
                this.jsonObject.addProperty(property, value);
            }
        }

        /**
         * Stored by Gson as a one-character string primitive, so reading it back with
         * getAsCharacter gives the same char.
         */
        public void addProperty(String property, Character value) {
            if (PatchProxy.isSupport(new Object[]{property, value}, this, changeQuickRedirect, false, "85bf2a2986adee86c4e19d2103b51a61", 4611686018427387904L, new Class[]{String.class, Character.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{property, value}, this, changeQuickRedirect, false, "85bf2a2986adee86c4e19d2103b51a61", new Class[]{String.class, Character.class}, Void.TYPE);
            } else if (this.jsonObject != null) {
                this.jsonObject.addProperty(property, value);
            }
        }

        /**
         * Writes a boolean primitive; the boxed parameter allows null, which Gson stores as JSON
         * null.
         */
        public void addProperty(String property, Boolean value) {
            if (PatchProxy.isSupport(new Object[]{property, value}, this, changeQuickRedirect, false, "49729e71e6642494a9ecfc80e41378a0", 4611686018427387904L, new Class[]{String.class, Boolean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{property, value}, this, changeQuickRedirect, false, "49729e71e6642494a9ecfc80e41378a0", new Class[]{String.class, Boolean.class}, Void.TYPE);
            } else if (this.jsonObject != null) {
                this.jsonObject.addProperty(property, value);
            }
        }

        /**
         * Returns the raw Gson entries, not wrappers, so callers iterate JsonElement values
         * directly; Gson's set is a live view of the object.
         */
        public Set<Map.Entry<String, JsonElement>> entrySet() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fe2874e29423ee2e1a73c6bf5c7343a", 4611686018427387904L, new Class[0], Set.class)) {
                return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fe2874e29423ee2e1a73c6bf5c7343a", new Class[0], Set.class);
            } else if (this.jsonObject == null) {
                return null;
            } else {
                return this.jsonObject.entrySet();
            }
        }

        /**
         * True for a member explicitly set to JSON null, unlike get followed by a null check,
         * which returns a non-null wrapper for it.
         */
        public boolean has(String str) {
            if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "143fa95aecf8a1154bf43355df3c7729", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "143fa95aecf8a1154bf43355df3c7729", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
            } else if (this.jsonObject == null) {
                return false;
            } else {
                return this.jsonObject.has(str);
            }
        }

        /**
         * Equal when both wrappers share the same object or when Gson finds the objects equal by
         * their members; two empty wrappers are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "89452906be35a0e95d6f62658fa8cd34", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "89452906be35a0e95d6f62658fa8cd34", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
            } else if (obj == this) {
                return true;
            } else {
                if (obj == null || !(obj instanceof MyJsonObject)) {
                    return false;
                }
                JsonObject temp = ((MyJsonObject) obj).jsonObject;
                if (temp == this.jsonObject) {
                    return true;
                }
                if (this.jsonObject == null) {
                    return false;
                }
                return this.jsonObject.equals(temp);
            }
        }

        /**
         * Compact JSON text of the object, or null when no object is held.
         */
        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a01f296eb512a106b5d6ea9ede857e38", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a01f296eb512a106b5d6ea9ede857e38", new Class[0], String.class);
            } else if (this.jsonObject == null) {
                return null;
            } else {
                return this.jsonObject.toString();
            }
        }

        /**
         * Empty wrappers hash to -1, not 0 as the other wrappers do; equal wrappers still hash
         * alike, which is all equals needs.
         */
        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3274002837114d6ee9ba5c5aae19d54d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3274002837114d6ee9ba5c5aae19d54d", new Class[0], Integer.TYPE)).intValue();
            } else if (this.jsonObject == null) {
                return -1;
            } else {
                return this.jsonObject.hashCode();
            }
        }
    }

    /**
     * Mutable view over a JsonArray for appending, indexed access and iteration; the scalar
     * getters read the array as a single value.
     */
    public static class MyJsonArray {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The no-argument constructor creates an empty array here; the other stores the given one,
         * which may be null.
         */
        public JsonArray jsonArray = null;

        /**
         * Starts with a new empty JsonArray, so elements can be added at once.
         */
        public MyJsonArray() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22ad489cae58407860b97cb7710dcfb5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22ad489cae58407860b97cb7710dcfb5", new Class[0], Void.TYPE);
            } else {
                this.jsonArray = new JsonArray();
            }
        }

        /**
         * Shares the given array, so additions through this wrapper change the source tree too.
         */
        public MyJsonArray(JsonArray jsonArray) {
            if (PatchProxy.isSupport(new Object[]{jsonArray}, this, changeQuickRedirect, false, "ef76281e4d96102ce7421a3bb210f2f7", 4611686018427387904L, new Class[]{JsonArray.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{jsonArray}, this, changeQuickRedirect, false, "ef76281e4d96102ce7421a3bb210f2f7", new Class[]{JsonArray.class}, Void.TYPE);
            } else {
                this.jsonArray = jsonArray;
            }
        }

        /**
         * element must be non-null because it is unwrapped first; a wrapper holding null becomes
         * JSON null in the array, since Gson stores null elements that way.
         */
        public void add(MyJsonElement element) {
            if (PatchProxy.isSupport(new Object[]{element}, this, changeQuickRedirect, false, "d082306dfad376ab8197a93acfcf5f96", 4611686018427387904L, new Class[]{MyJsonElement.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{element}, this, changeQuickRedirect, false, "d082306dfad376ab8197a93acfcf5f96", new Class[]{MyJsonElement.class}, Void.TYPE);
            } else if (this.jsonArray != null) {
                // Appends at the end, so indexes of existing elements stay the same.
                this.jsonArray.add(element.getJsonElement());
            }
        }

        /**
         * Appends every element of the other array in order; array must be non-null because its
         * Gson array is read before the call.
         */
        public void addAll(MyJsonArray array) {
            if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, "050d31842d0ab82c43b1734db20dd8d3", 4611686018427387904L, new Class[]{MyJsonArray.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, "050d31842d0ab82c43b1734db20dd8d3", new Class[]{MyJsonArray.class}, Void.TYPE);
            } else if (this.jsonArray != null) {
                this.jsonArray.addAll(array.getJsonArray());
            }
        }

        /**
         * Wraps the element at position i; Gson's list throws IndexOutOfBoundsException for a bad
         * index, so check size() first.
         */
        public MyJsonElement get(int i) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "4d4bfcebe10a498c26eee92337911a22", 4611686018427387904L, new Class[]{Integer.TYPE}, MyJsonElement.class)) {
                return (MyJsonElement) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "4d4bfcebe10a498c26eee92337911a22", new Class[]{Integer.TYPE}, MyJsonElement.class);
            } else if (this.jsonArray == null) {
                return null;
            } else {
                return new MyJsonElement(this.jsonArray.get(i));
            }
        }

        /**
         * Returns 0 for an empty wrapper as well as for an empty array, so loops over 0..size()-1
         * simply do nothing.
         */
        public int size() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b62b519da2a4dd88959d6b16246713d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b62b519da2a4dd88959d6b16246713d", new Class[0], Integer.TYPE)).intValue();
            } else if (this.jsonArray == null) {
                return 0;
            } else {
                return this.jsonArray.size();
            }
        }

        /**
         * Gson reads an array as a number only when it has exactly one element, so [5] gives 5,
         * while [] or [1,2] throws IllegalStateException.
         */
        public Number getAsNumber() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02bf74cb03b7d1b3d1ac79ff46b2e9b5", 4611686018427387904L, new Class[0], Number.class)) {
                return (Number) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02bf74cb03b7d1b3d1ac79ff46b2e9b5", new Class[0], Number.class);
            } else if (this.jsonArray == null) {
                return null;
            } else {
                return this.jsonArray.getAsNumber();
            }
        }

        /**
         * Same one-element rule as getAsNumber: ["x"] gives "x", and any other size throws.
         */
        public String getAsString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28f0d3bc76b54ddde6cc6543032c461c", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28f0d3bc76b54ddde6cc6543032c461c", new Class[0], String.class);
            } else if (this.jsonArray == null) {
                return null;
            } else {
                return this.jsonArray.getAsString();
            }
        }

        /**
         * Defaults to 0.0 only for an empty wrapper; an array with other than one element makes
         * Gson throw.
         */
        public double getAsDouble() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5486bbae2601209de3015313a42783b", 4611686018427387904L, new Class[0], Double.TYPE)) {
                return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5486bbae2601209de3015313a42783b", new Class[0], Double.TYPE)).doubleValue();
            } else if (this.jsonArray == null) {
                return 0.0;
            } else {
                return this.jsonArray.getAsDouble();
            }
        }

        /**
         * Follows the one-element rule, converting that single element as a float.
         */
        public float getAsFloat() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fc72e415152a2add141059b2fb35b22", 4611686018427387904L, new Class[0], Float.TYPE)) {
                return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fc72e415152a2add141059b2fb35b22", new Class[0], Float.TYPE)).floatValue();
            } else if (this.jsonArray == null) {
                return 0.0f;
            } else {
                return this.jsonArray.getAsFloat();
            }
        }

        /**
         * For a one-element array such as [7] this gives 7; an empty wrapper gives 0.
         */
        public long getAsLong() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b8ed4768fb91589ae12b26580c71147", 4611686018427387904L, new Class[0], Long.TYPE)) {
                return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b8ed4768fb91589ae12b26580c71147", new Class[0], Long.TYPE)).longValue();
            } else if (this.jsonArray == null) {
                return 0;
            } else {
                return this.jsonArray.getAsLong();
            }
        }

        /**
         * One-element arrays only; the single element is converted by Gson's own int rules.
         */
        public int getAsInt() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25f3ac1f5bc045eb07737c49ea25eefa", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25f3ac1f5bc045eb07737c49ea25eefa", new Class[0], Integer.TYPE)).intValue();
            } else if (this.jsonArray == null) {
                return 0;
            } else {
                return this.jsonArray.getAsInt();
            }
        }

        /**
         * Reads the sole element narrowed to a byte; any other size throws.
         */
        public byte getAsByte() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "272802fd2d3d3b6c7988b47028a3b901", 4611686018427387904L, new Class[0], Byte.TYPE)) {
                return ((Byte) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "272802fd2d3d3b6c7988b47028a3b901", new Class[0], Byte.TYPE)).byteValue();
            } else if (this.jsonArray == null) {
                return 0;
            } else {
                return this.jsonArray.getAsByte();
            }
        }

        /**
         * An empty wrapper gives the NUL character; otherwise the sole element's character is
         * used.
         */
        public char getAsCharacter() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e27c50e231f92abc46666e044013b363", 4611686018427387904L, new Class[0], Character.TYPE)) {
                return ((Character) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e27c50e231f92abc46666e044013b363", new Class[0], Character.TYPE)).charValue();
            } else if (this.jsonArray == null) {
                return 0;
            } else {
                return this.jsonArray.getAsCharacter();
            }
        }

        /**
         * Null when no array is held, and otherwise the sole element as a BigDecimal.
         */
        public BigDecimal getAsBigDecimal() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "840ccb93652f501475aeeb9f04e9ff8a", 4611686018427387904L, new Class[0], BigDecimal.class)) {
                return (BigDecimal) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "840ccb93652f501475aeeb9f04e9ff8a", new Class[0], BigDecimal.class);
            } else if (this.jsonArray == null) {
                return null;
            } else {
                return this.jsonArray.getAsBigDecimal();
            }
        }

        /**
         * Null when no array is held, and otherwise the sole element as a BigInteger.
         */
        public BigInteger getAsBigInteger() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22f78d46cdeb46d004839a26b65898a9", 4611686018427387904L, new Class[0], BigInteger.class)) {
                return (BigInteger) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22f78d46cdeb46d004839a26b65898a9", new Class[0], BigInteger.class);
            } else if (this.jsonArray == null) {
                return null;
            } else {
                return this.jsonArray.getAsBigInteger();
            }
        }

        /**
         * For [true] this gives true; an empty wrapper gives false.
         */
        public boolean getAsBoolean() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff6a3c7d975edc048f7700ac4acd8cc3", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff6a3c7d975edc048f7700ac4acd8cc3", new Class[0], Boolean.TYPE)).booleanValue();
            } else if (this.jsonArray == null) {
                return false;
            } else {
                return this.jsonArray.getAsBoolean();
            }
        }

        /**
         * Narrows the sole element to a short, so [70000] gives 4464.
         */
        public short getAsShort() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89b2731137455ddba42e169ca743625f", 4611686018427387904L, new Class[0], Short.TYPE)) {
                return ((Short) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89b2731137455ddba42e169ca743625f", new Class[0], Short.TYPE)).shortValue();
            } else if (this.jsonArray == null) {
                return 0;
            } else {
                return this.jsonArray.getAsShort();
            }
        }

        /**
         * Builds a snapshot list of wrappers rather than iterating the array directly, so elements
         * added to the array afterwards are not seen, and removing through the iterator changes
         * only the copy.
         */
        public Iterator<MyJsonElement> iterator() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e83198ad73465a9e2119063a316d7e11", 4611686018427387904L, new Class[0], Iterator.class)) {
                return (Iterator) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e83198ad73465a9e2119063a316d7e11", new Class[0], Iterator.class);
            }
            // The list is filled completely before an iterator over it is returned.
            List<MyJsonElement> myJsonElementList = new ArrayList<>();
            if (myJsonElementList == null) {
                return null;
            }
            if (this.jsonArray == null) {
                return null;
            }
            // copying stops at the first null element; what was copied so far is returned
            Iterator it = this.jsonArray.iterator();
            // Each element is wrapped once, in array order, so the iterator yields elements in the
            // same order as get(0), get(1) and so on.
            while (it.hasNext()) {
                JsonElement element = (JsonElement) it.next();
                if (element == null) {
                    break;
                }
                MyJsonElement myJsonElement = new MyJsonElement(element);
                if (myJsonElement == null) {
                    break;
                }
                myJsonElementList.add(myJsonElement);
            }
            // For an array [1,2,3] this iterator yields three wrappers whose getAsInt values are
            // 1, 2 and 3.
            return myJsonElementList.iterator();
        }

        /**
         * Equal when both hold the same array or Gson finds the arrays equal element by element;
         * two empty wrappers compare equal through the reference check.
         */
        @Override
        public boolean equals(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "3eecf7b9a6b1008d98d1701fa37e8298", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "3eecf7b9a6b1008d98d1701fa37e8298", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
            } else if (this == obj) {
                return true;
            } else {
                if (obj == null || !(obj instanceof MyJsonArray)) {
                    return false;
                }
                JsonArray temp = ((MyJsonArray) obj).getJsonArray();
                if (temp == this.jsonArray) {
                    return true;
                }
                if (this.jsonArray == null) {
                    return false;
                }
                return this.jsonArray.equals(((MyJsonArray) obj).getJsonArray());
            }
        }

        /**
         * Hashes the underlying array so that equal arrays hash alike; empty wrappers give 0.
         */
        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10c85b0dd87f1a3cb301fb3bd95fe47d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10c85b0dd87f1a3cb301fb3bd95fe47d", new Class[0], Integer.TYPE)).intValue();
            } else if (this.jsonArray == null) {
                return 0;
            } else {
                return this.jsonArray.hashCode();
            }
        }

        /**
         * Compact JSON text such as [1,2], or null when no array is held.
         */
        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71bfc16bf266be009f763aa28dd886b8", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71bfc16bf266be009f763aa28dd886b8", new Class[0], String.class);
            } else if (this.jsonArray == null) {
                return null;
            } else {
                return this.jsonArray.toString();
            }
        }

        /**
         * Plain unguarded accessor; MyJsonObject.add and addAll use it to unwrap arrays before
         * handing them to Gson.
         */
        public JsonArray getJsonArray() {
            return this.jsonArray;
        }
    }

    /**
     * Turns JSON text or streams into MyJsonElement trees without binding them to Java classes,
     * for code that walks the structure through the wrapper views.
     */
    public static class MyJsonParser {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Filled by the constructor's normal path; when that path is dispatched elsewhere it stays
         * null and every parse returns null.
         */
        public JsonParser jsonParser = null;

        public MyJsonParser() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6741a9c0c714e1d028c9a3833a906607", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6741a9c0c714e1d028c9a3833a906607", new Class[0], Void.TYPE);
            } else {
                this.jsonParser = new JsonParser();
            }
        }

        /**
         * Parses a complete document and wraps its root; malformed text surfaces as
         * JsonSyntaxException from Gson.
         */
        public MyJsonElement parse(String json) throws JsonSyntaxException {
            if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "2b4e6849ace7e8a444de158eebebc5ad", 4611686018427387904L, new Class[]{String.class}, MyJsonElement.class)) {
                return (MyJsonElement) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "2b4e6849ace7e8a444de158eebebc5ad", new Class[]{String.class}, MyJsonElement.class);
            } else if (this.jsonParser == null) {
                return null;
            } else {
                return new MyJsonElement(this.jsonParser.parse(json));
            }
        }

        /**
         * Reads the whole Reader as one document, so trailing non-whitespace after the first value
         * is rejected; read errors arrive as JsonIOException.
         */
        public MyJsonElement parse(Reader json) throws JsonIOException, JsonSyntaxException {
            if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "3f4295e4cf4510680e0c8d98cd8d99b9", 4611686018427387904L, new Class[]{Reader.class}, MyJsonElement.class)) {
                return (MyJsonElement) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "3f4295e4cf4510680e0c8d98cd8d99b9", new Class[]{Reader.class}, MyJsonElement.class);
            } else if (this.jsonParser == null) {
                return null;
            } else {
                return new MyJsonElement(this.jsonParser.parse(json));
            }
        }

        /**
         * Reads only the next value from an already positioned JsonReader, leaving the stream
         * after it for further reads.
         */
        public MyJsonElement parse(JsonReader json) throws JsonIOException, JsonSyntaxException {
            if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "ca5c3f9be59bded8d7490f2817e94f1a", 4611686018427387904L, new Class[]{JsonReader.class}, MyJsonElement.class)) {
                return (MyJsonElement) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "ca5c3f9be59bded8d7490f2817e94f1a", new Class[]{JsonReader.class}, MyJsonElement.class);
            } else if (this.jsonParser == null) {
                return null;
            } else {
                return new MyJsonElement(this.jsonParser.parse(json));
            }
        }
    }
}
