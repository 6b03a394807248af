/*
 * Gson adapter for Boolean that never reads or writes a JSON null: a null token is read as false,
 * and a null value is written as false.
 */
package app.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader in) throws IOException {

        return readBoolean(in);
    }


    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        writeBoolean(out,value);
    }


    public Boolean readBoolean(JsonReader in) throws IOException {
        // a JSON null is read as false
        Boolean value ;
        if(in.peek() == JsonToken.NULL){
            in.nextNull();
            value = false;
        }else {
            // nextBoolean throws an IllegalStateException for any non-boolean token, such as the
            // string "true" or the number 1.
            value = in.nextBoolean();
        }
        return value;
    }

    public void writeBoolean(JsonWriter out, Boolean value) throws IOException {
        // A null value is written as false, so the output always holds a boolean literal.
        out.value(value == null ? Boolean.valueOf(false) : value);
    }
}
