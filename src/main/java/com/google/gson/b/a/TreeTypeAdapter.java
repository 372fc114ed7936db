/*
 * Bridges tree-style JsonSerializer and JsonDeserializer callbacks into gson's streaming
 * TypeAdapter. For reading, read parses the whole current value into a JsonElement and passes it
 * to the deserializer. For writing, write has the serializer build a tree and then streams that
 * tree out. Whichever side has no callback falls back to the adapter gson returns past skipPast,
 * which delegate() fetches on first need. The inner context lets a callback serialize or
 * deserialize nested values through the same gson instance.
 */
package com.google.gson.b.a;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Adapter that uses serializer and deserializer when they are set and otherwise hands the work to
 * an adapter fetched lazily from gson.
 */
public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
   private final JsonSerializer<T> serializer;
   private final JsonDeserializer<T> deserializer;
   private final Gson gson;
   private final TypeToken<T> typeToken;
   /**
    * The factory that gson's getDelegateAdapter skips, so the fallback lookup returns the next
    * adapter in line rather than one from that factory again.
    */
   private final TypeAdapterFactory skipPast;
   /**
    * One context serves both directions; it holds no state of its own beyond the outer gson.
    */
   private final TreeTypeAdapter<T>.GsonContextImpl context = new GsonContextImpl();
   private TypeAdapter<T> delegate;

   public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
      this.serializer = serializer;
      this.deserializer = deserializer;
      this.gson = gson;
      this.typeToken = typeToken;
      this.skipPast = skipPast;
   }

   public T read(JsonReader in) throws IOException {
      if(this.deserializer == null) {
         // With no deserializer, reading goes to the adapter from delegate().
         return this.delegate().read(in);
      } else {
         // Streams.parse consumes the whole current value, so the reader is positioned after it
         // whatever the deserializer then does.
         JsonElement value = Streams.parse(in);
         // A JSON null in the tree reads as null without calling the deserializer.
         return value.isJsonNull()?null:this.deserializer.deserialize(value, this.typeToken.getType(), this.context);
      }
   }

   public void write(JsonWriter out, T value) throws IOException {
      if(this.serializer == null) {
         this.delegate().write(out, value);
      } else if(value == null) {
         out.nullValue();
      } else {
         JsonElement tree = this.serializer.serialize(value, this.typeToken.getType(), this.context);
         Streams.write(tree, out);
      }

   }

   private TypeAdapter<T> delegate() {
      TypeAdapter<T> delegate = this.delegate;
      // Fetched once and kept in delegate; there is no locking, so two threads may both fetch on
      // first use.
      return delegate != null?delegate:(this.delegate = this.gson.getDelegateAdapter(this.skipPast, this.typeToken));
   }

   /**
    * Every call goes through the gson instance's normal adapter lookup rather than through
    * delegate().
    */
   private final class GsonContextImpl implements JsonSerializationContext, JsonDeserializationContext {
      public JsonElement serialize(Object src) {
         return gson.toJsonTree(src);
      }

      public JsonElement serialize(Object src, Type typeOfSrc) {
         return gson.toJsonTree(src, typeOfSrc);
      }

      public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
         return gson.fromJson(json, typeOfT);
      }
   }
}
