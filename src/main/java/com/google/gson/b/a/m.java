package com.google.gson.b.a;

import com.google.gson.c.a;
import com.google.gson.q;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class m<T> extends q<T> {
   private final com.google.gson.e a_4;
   private final q<T> b;
   private final Type c;

   m(com.google.gson.e a_4, q<T> b, Type c) {
      this.a_4 = a_4;
      this.b = b;
      this.c = c;
   }

   public T b(JsonReader in) {
      return this.b.b(in);
   }

   public void a(JsonWriter out, T value) throws IOException {
      q chosen = this.b;
      Type runtimeType = this.a(this.c, value);
      // Only non-null values declared as Object, a type variable or a Class are looked up by their
      // runtime class.
      if(runtimeType != this.c) {
         chosen = this.a_4.a(a.a(runtimeType));
         // Keeps b when the runtime lookup gives an i.a and b is not one.
         if(chosen instanceof i.a && !(this.b instanceof i.a)) {
            chosen = this.b;
         }
      }

      chosen.a(out, value);
   }

   private Type a(Type type, Object value) {
      return value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)?value.getClass():type;
   }
}
