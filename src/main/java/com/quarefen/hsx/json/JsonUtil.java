/*
 * Turns a JSON array string into a List of Course objects through Gson.
 */
package com.quarefen.hsx.json;

import com.example.deleteletter.Course;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {
    public List<Course> StringFromJson(String jsondata){
        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // otherwise lose.
        @SuppressWarnings("serial")
        Type listType= new TypeToken<List<Course>>() {
        }.getType();


        Gson gson=new Gson();
        return gson.fromJson(jsondata,listType);
    }

}
