/*
 * Covers the Gson-based Json helper: round trips through a string and a JsonObject, null and empty
 * input, rethrown parse errors, and DateAdapter storing dates as whole seconds.
 */
package com.owen.base.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonTest {

  static class Sound {
    /**
     * The fields are declared name then length, which fixes the key order in the expected JSON
     * text.
     */
    String name;
    int length;
  }

  @Test
  public void objectToJsonAndBack() {
    Sound sound = new Sound();
    sound.name = "Robot";
    sound.length = 12;
    String json = Json.toJson(sound);
    assertEquals("{\"name\":\"Robot\",\"length\":12}", json);
    assertEquals("Robot", Json.fromJson(json, Sound.class).name);
    assertEquals(12, Json.fromJson(Json.toJsonObject(sound), Sound.class).length);
    JsonObject object = Json.toJsonObject(sound);
    assertEquals("Robot", object.get("name").getAsString());
    List<Integer> list = Json.fromJson("[1,2]", new TypeToken<List<Integer>>() {}.getType());
    assertEquals(2, list.size());
  }

  @Test
  public void nullAndEmptyInput() {
    // Null serializes to an empty string rather than the text null.
    assertEquals("", Json.toJson(null));
    assertNull(Json.toJsonObject(null));
    assertNull(Json.fromJson("", Sound.class));
    assertNull(Json.fromJson((String) null, Sound.class));
    // A null target type gives null.
    assertNull(Json.fromJson("[1]", (java.lang.reflect.Type) null));
    assertNull(Json.fromJson((com.google.gson.JsonElement) null, Sound.class));
  }

  @Test
  public void parseErrorsAreRethrown() {
    try {
      // The input stops after a key and a colon, so parsing fails. The test passes only if a
      // JsonParseException comes out.
      Json.fromJson("{name:", new TypeToken<Sound>() {}.getType());
      fail();
    } catch (JsonParseException expected) {
      // logged with the input, then rethrown
    }
  }

  @Test
  public void dateAdapterStoresWholeSeconds() {
    Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new Json.DateAdapter()).create();
    // 1500 ms is written as 1 because the sub-second part is dropped, so 1 reads back as 1000 ms,
    // not 1500.
    assertEquals("1", gson.toJson(new Date(1500)));
    assertEquals(new Date(1000), gson.fromJson("1", Date.class));
  }
}
