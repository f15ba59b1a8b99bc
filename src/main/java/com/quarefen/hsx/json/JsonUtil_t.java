/*
 * Turns a JSON array string into a List of Timetable objects through Gson.
 */
package com.quarefen.hsx.json;

import com.example.deleteletter.Timetable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil_t {
    public List<Timetable> StringFromJson(String jsondata){
        @SuppressWarnings("serial")
        Type listType= new TypeToken<List<Timetable>>() {
        }.getType();

        Gson gson=new Gson();
        // A null string gives null, and malformed JSON makes Gson throw JsonSyntaxException.
        return gson.fromJson(jsondata,listType);
    }
}
