package com.google.gson.b.a;

import com.google.gson.o;
import com.google.gson.q;
import com.google.gson.r;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adapter that uses a and b when they are set and otherwise hands the work to an adapter fetched
 * lazily from c.
 */
public final class l<T> extends q<T> {
   private final o<T> a;
   private final com.google.gson.i<T> b;
   private final com.google.gson.e c;
   private final com.google.gson.c.a<T> d;
   private final r e;
   private final l<T>.a f = new a();
   private q<T> g;

   public l(o<T> a, com.google.gson.i<T> b, com.google.gson.e c, com.google.gson.c.a<T> d, r e) {
      this.a = a;
      this.b = b;
      this.c = c;
      this.d = d;
      this.e = e;
   }

   public T b(JsonReader in) {
      if(this.b == null) {
         // With no b, reading goes to the adapter from b().
         return this.b().b(in);
      } else {
         com.google.gson.j value = com.google.gson.b.j.a(in);
         // A JSON null in the tree reads as null without calling b.
         return value.j()?null:this.b.a(value, this.d.b(), this.f);
      }
   }

   public void a(JsonWriter out, T value) throws IOException {
      if(this.a == null) {
         this.b().a(out, value);
      } else if(value == null) {
         out.nullValue();
      } else {
         com.google.gson.j tree = this.a.a(value, this.d.b(), this.f);
         com.google.gson.b.j.a(tree, out);
      }

   }

   private q<T> b() {
      q g = this.g;
      // Fetched once and kept in g; there is no locking, so two threads may both fetch on first
      // use.
      return g != null?g:(this.g = this.c.a(this.e, this.d));
   }

   private final class a implements com.google.gson.h, com.google.gson.n {
   }
}
